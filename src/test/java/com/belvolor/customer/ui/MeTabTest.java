/*
 * Robolectric tests of the me tab in both states. Signed in, it lists the user and each row opens
 * its screen. Signed out, its login button opens the login screen, and its register button goes
 * through the login screen to registration and ends signed in.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belvolor.AppTestCase;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.chatui.activity.ContactlistActivity;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.chatui.activity.RegisterActivity;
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
        // The list is found as the grandparent of the history row. It is ready once its adapter
        // holds four items, and the second item carries the user's name.
        ListView list = (ListView) activity.findViewById(R.id.ll_history).getParent().getParent();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(name, ((UserInfo) list.getAdapter().getItem(1)).value);

        // Each row id is paired with the activity its click must start, and the pairs are checked
        // one by one in table order.
        Object[][] entries = {{R.id.iv_avatar, UserInfoActivity.class}, {R.id.ll_history, ClosedQuestionsActivity.class},
                {R.id.ll_my_lawyer, ContactlistActivity.class}, {R.id.ll_my_remain, AccountActivity.class},
                {R.id.ll_settings, SystemSettingsActivity.class}};
        for (Object[] entry : entries) {
            activity.findViewById((Integer) entry[0]).performClick();
            assertTrue(started(activity, (Class<?>) entry[1]));
        }
        // The chat start from the contact row is polled for rather than asserted at once, since it
        // may come after the click returns.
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

    @Test
    public void signedOutRegisterEndsSignedIn() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The register button opens the login screen, which then starts registration for result;
        // the intent from each step is replayed into a newly built activity.
        activity.findViewById(R.id.bt_register).performClick();
        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), entry.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, entry).setup().get();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), request.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, request).setup().get();
        // A nanoTime suffix gives each run a new user name.
        String name = "reg" + System.nanoTime();
        ((EditText) register.findViewById(R.id.username)).setText(name);
        ((EditText) register.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) register.findViewById(R.id.cb_license)).setChecked(true);
        register.findViewById(R.id.bt_register).performClick();
        // Registration signs in under that name, and the login screen then starts the main screen.
        waitFor(() -> PreferenceUtils.getInstance().isSignIn());
        assertEquals(name, PreferenceUtils.getInstance().getUser().getName());
        assertTrue(started(login, MainActivity.class));
    }
}
