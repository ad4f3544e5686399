/*
 * Drives the main screen's ask flow against the local server. Signed out, asking must send the
 * user to log in. Signed in, the user picks a category, the draft must survive tab switches, and
 * the asked question must appear as a chat group in the conversation list and open from there.
 * Offline, the progress dialog must close and a network error must show.
 */
package com.belvolor.chatui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask a question and the conversation list (ChatHistoryFragment). */
public class AskQuestionTest extends AppTestCase {

    @Test
    public void signedOutAskOpensLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Nobody signs in first, so the tap finds no user and must open the log in screen.
        activity.findViewById(R.id.bt_ask).performClick();
        assertTrue(started(activity, LoginActivity.class));
    }

    @Test
    public void categoryDraftAndQuestionListedAsItsGroup() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText question = (EditText) activity.findViewById(R.id.et_question);
        // The category tap must change the hint and save the category's tag in the settings.
        activity.findViewById(R.id.tv_lihun).performClick();
        assertTrue(question.getHint().toString().startsWith("结婚时间"));
        assertEquals("离婚", PreferenceUtils.getInstance().getQuestionTag());
        question.setText("离婚后孩子归谁？");
        // Switching to the me tab and back must leave the typed draft in place.
        activity.findViewById(R.id.btn_me).performClick();
        activity.findViewById(R.id.btn_conversation).performClick();
        assertEquals("离婚后孩子归谁？", question.getText().toString());

        activity.findViewById(R.id.bt_ask).performClick();
        // Asking must create exactly one chat group whose first message is the question text; the
        // wait is there because the server answers on its own threads.
        waitFor(() -> EMGroupManager.getInstance().getAllGroups().size() == 1);
        EMGroup group = EMGroupManager.getInstance().getAllGroups().get(0);
        assertEquals("离婚后孩子归谁？", ((TextMessageBody) EMChatManager.getInstance()
                .getConversation(group.getGroupId()).getAllMessages().get(0).getBody()).getMessage());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The list must reach three entries, with the new group at position 1, named by its
        // question rather than its group id.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(group.getGroupId(), ((EMContact) list.getAdapter().getItem(1)).getUsername());
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name);
        assertEquals("离婚后孩子归谁？", name.getText().toString());
        // Clicking that row must start the chat screen, whose title is the question again.
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("离婚后孩子归谁？", Robolectric.buildActivity(ChatActivity.class, chat).setup().get().getTitle().toString());
        // The service is asked directly with no context; the server's user list must start with
        // lilawyer.
        User lawyer = new BootstrapServiceProvider().getService(null).getUsers().get(0);
        assertEquals("lilawyer", lawyer.getName());
    }

    @Test
    public void offlineAskClosesItsProgressAndSaysSo() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((EditText) activity.findViewById(R.id.et_question)).setText("欠款不还怎么办？");
        // The redirect happens only after sign-in, which itself needs the server, so only the ask
        // meets the closed port.
        pointAtClosedPort();
        activity.findViewById(R.id.bt_ask).performClick();
        // The dialog must be showing right after the tap and be gone once the failure text
        // appears.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> screenText(activity).contains("网络连接失败，请重试。"));
        assertFalse(progress.isShowing());
    }
}
