package com.belvolor.customer.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapApplication;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.activity.LoginEntryFragment;
import com.belvolor.common.activity.PagerFragment;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    private static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_news_list).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity, PagerFragment.class));
        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity, LoginEntryFragment.class));
        assertFalse(shown(activity, PagerFragment.class));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(screenText(activity).contains("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deliveredMessageRaisesBadgeAndMakesSenderAContact() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey("item_new_friends"));
        String lawyerId = server.findUser("zhanglawyer").get("id").getAsString();

        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom(lawyerId);
        reply.setTo(PreferenceUtils.getInstance().getUser().getId());
        reply.addBody(new TextMessageBody("您好"));
        EMChatManager.getInstance().receiveMessage(reply);
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey(lawyerId));

        TextView badge = (TextView) activity.findViewById(R.id.unread_msg_number);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void conflictLogsOutAndLeadsToLogin() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EMChatManager.getInstance().getConnectionListeners().get(0).onDisConnected("conflict");
        assertFalse(PreferenceUtils.getInstance().isSignIn());
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(started(activity, LoginActivity.class));
    }
}
