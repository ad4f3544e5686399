package com.belvolor.customer.ui;

import android.widget.ListView;

import com.belvolor.AppTestCase;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.chatui.activity.ContactlistActivity;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.activity.SystemSettingsActivity;
import com.belvolor.common.core.UserInfo;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab: MineListFragment signed in, LoginEntryFragment signed out. */
public class MeTabTest extends AppTestCase {

    @Test
    public void signedInTabShowsTheUserAndOpensEachEntry() throws Exception {
        String name = signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        started(activity, UserInfoActivity.class);
        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.ll_history).getParent().getParent();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(name, ((UserInfo) list.getAdapter().getItem(1)).value);

        Object[][] entries = {{R.id.iv_avatar, UserInfoActivity.class}, {R.id.ll_history, ClosedQuestionsActivity.class},
                {R.id.ll_my_lawyer, ContactlistActivity.class}, {R.id.ll_my_remain, AccountActivity.class},
                {R.id.ll_settings, SystemSettingsActivity.class}};
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            assertTrue(started(activity, (Class<?>) entry[1]));
        }
        activity.findViewById(R.id.ll_contact).performClick();
        waitFor(() -> started(activity, ChatActivity.class));
    }

    @Test
    public void signedOutTabOpensLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        activity.findViewById(R.id.bt_login).performClick();
        assertTrue(started(activity, LoginActivity.class));
        assertTrue(!PreferenceUtils.getInstance().isSignIn());
    }
}
