/*
 * Robolectric tests of the main screen: tab switching and the double back press that leaves,
 * unread counts driven by messages handed straight to the chat manager, and the sign-out that a
 * login conflict causes, whether a connection listener reports it or a new intent does.
 */
package com.belvolor.customer.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapApplication;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.activity.LoginEntryFragment;
import com.belvolor.common.activity.PagerFragment;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * A fragment counts only if it is of the type, subclasses included, and visible, so a tab that
     * is attached but hidden gives false.
     */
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
        // The click's fragment transactions run on the main looper, so the looper is idled before
        // visibility is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity, PagerFragment.class));
        activity.findViewById(R.id.btn_me).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity, LoginEntryFragment.class));
        assertFalse(shown(activity, PagerFragment.class));

        // The first back press only shows the press-again-to-exit hint and keeps the activity; the
        // second finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(screenText(activity).contains("再按一次退出程序"));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    /** A message that the chat service delivers to the signed-in user. */
    public static void deliver(String from, String to, boolean group, String text) {
        // The group flag picks the chat type, and to is the user's id for a direct chat or the
        // group id for a group chat, as the tests pass them. The message enters as incoming
        // through receiveMessage, not as a send.
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        reply.setFrom(from);
        reply.setTo(to);
        reply.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().receiveMessage(reply);
    }

    @Test
    public void deliveredMessagesCountPerConversationAndListTheirGroup() throws Exception {
        signInNewCustomer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey("item_new_friends"));
        String zhang = server.findUser("zhanglawyer").get("id").getAsString();
        String li = server.findUser("lilawyer").get("id").getAsString();
        String me = PreferenceUtils.getInstance().getUser().getId();
        TextView badge = (TextView) main.get().findViewById(R.id.unread_msg_number);

        // The badge counts unread messages over all conversations: two from the first lawyer give
        // 2, and one from the second gives 3.
        deliver(zhang, me, false, "您好");
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey(zhang));
        deliver(zhang, me, false, "请讲");
        waitFor(() -> "2".equals(badge.getText().toString()));
        deliver(li, me, false, "在吗");
        waitFor(() -> "3".equals(badge.getText().toString()));
        // Opening the first lawyer's chat while main is paused marks those two messages read, so
        // on resume the badge falls from 3 to 1. Nothing is counted under the user's own id,
        // though each message was addressed to it.
        main.pause();
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", zhang)).setup().pause();
        main.resume();
        assertEquals("1", badge.getText().toString());
        assertEquals(0, EMChatManager.getInstance().getConversation(me).getMsgCount());

        // The id of a question asked on the server is used as a group chat id; one group message
        // brings the conversation list to five rows, with that group second.
        String groupId = askOnServer("房子漏水谁来修", "房屋土地");
        deliver(li, groupId, true, "请说明情况");
        ListView list = (ListView) main.get().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals(groupId, ((EMContact) list.getItemAtPosition(1)).getUsername());
    }

    @Test
    public void conflictLogsOutAndLeadsToLogin() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first registered connection listener is told of a conflict. Sign-out happens at
        // once, before the dialog is answered, and the dialog's positive button leads to the login
        // screen.
        EMChatManager.getInstance().getConnectionListeners().get(0).onDisConnected("conflict");
        assertFalse(PreferenceUtils.getInstance().isSignIn());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(started(activity, LoginActivity.class));
    }

    @Test
    public void conflictIntentShowsTheDialogAndDestroyRemovesTheListeners() throws Exception {
        signInNewCustomer();
        // Setup adds one connection listener and destroy removes it. A conflict flag on a new
        // intent signs out and shows the dialog, as a listener conflict does.
        int listeners = EMChatManager.getInstance().getConnectionListeners().size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(listeners + 1, EMChatManager.getInstance().getConnectionListeners().size());
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("conflict", true));
        assertFalse(PreferenceUtils.getInstance().isSignIn());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        main.pause().stop().destroy();
        assertEquals(listeners, EMChatManager.getInstance().getConnectionListeners().size());
    }
}
