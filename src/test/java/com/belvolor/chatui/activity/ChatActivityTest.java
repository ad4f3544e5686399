/*
 * Covers one-to-one chat with a lawyer, sending a paid red packet, choosing a packet amount and
 * showing the balance, all against the local server. The tests edit the server's user records
 * directly to set a balance. Each test signs in a new customer, so every balance starts from the
 * server's default for a new account.
 */
package com.belvolor.chatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.customer.R;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.ui.AccountActivity;
import com.belvolor.customer.ui.MainActivity;
import com.belvolor.customer.ui.MainActivityTest;
import com.belvolor.customer.ui.RedPackageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, red packet and account balance. */
public class ChatActivityTest extends AppTestCase {

    /**
     * Starts a chat screen as the app would, with the lawyer's id in userId and a display name in
     * userName.
     */
    private ChatActivity openChat(String lawyerId) {
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", lawyerId).putExtra("userName", "张律师")).setup().get();
    }

    /**
     * This assumes the last message has a text body; any other body type throws
     * ClassCastException.
     */
    private static String last(EMConversation conversation) {
        return ((TextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void typedMessageShowsAndBecomesLastMessage() throws Exception {
        signInNewCustomer();
        String lawyerId = server.findUser("zhanglawyer").get("id").getAsString();
        ChatActivity activity = openChat(lawyerId);
        ((EditText) activity.findViewById(R.id.et_message)).setText("请问合同怎么写？");
        // The send button is tapped twice, yet the list must still hold one entry, so a second tap
        // right after a send must add nothing.
        activity.findViewById(R.id.bt_send).performClick();
        activity.findViewById(R.id.bt_send).performClick();
        ListView list = (ListView) activity.findViewById(R.id.lv_messages);
        assertEquals(1, list.getAdapter().getCount());
        // Only the end of the row text, after ": ", is compared.
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(": 请问合同怎么写？"));
        // The sent text must also be the last message of the SDK conversation keyed by the
        // lawyer's id.
        assertEquals("请问合同怎么写？", last(EMChatManager.getInstance().getConversation(lawyerId)));
    }

    @Test
    public void openChatShowsItsOwnArrivalsAndPassesOthersOn() throws Exception {
        signInNewCustomer();
        // The main screen is set up first so that its unread badge exists when a message arrives
        // from a chat that is not open.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        String zhang = server.findUser("zhanglawyer").get("id").getAsString();
        String li = server.findUser("lilawyer").get("id").getAsString();
        String me = PreferenceUtils.getInstance().getUser().getId();
        ChatActivity activity = openChat(zhang);
        ListView list = (ListView) activity.findViewById(R.id.lv_messages);

        // A message from the open chat's lawyer must appear in the list and be marked read,
        // leaving that conversation's unread count at 0.
        MainActivityTest.deliver(zhang, me, false, "合同带来了吗？");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(": 合同带来了吗？"));
        assertEquals(0, EMChatManager.getInstance().getConversation(zhang).getUnreadMsgCount());

        // A message from another lawyer must leave the open list at one entry and raise the main
        // screen's badge to 1.
        MainActivityTest.deliver(li, me, false, "在吗");
        TextView badge = (TextView) main.findViewById(R.id.unread_msg_number);
        waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void redPacketIsPaidAndSentOnlyWithEnoughBalance() throws Exception {
        String name = signInNewCustomer();
        String lawyerId = server.findUser("zhanglawyer").get("id").getAsString();
        ChatActivity activity = openChat(lawyerId);
        activity.findViewById(R.id.bt_red_package).performClick();
        // The packet button must ask RedPackageActivity for a result; the test then plays that
        // screen's answer itself.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RedPackageActivity.class.getName(), request.getComponent().getClassName());
        // 9.0 is the amount to pay, and money_msg is the text sent in the chat once payment
        // succeeds.
        Intent packet = new Intent().putExtra("money_number", 9.0).putExtra("money_msg", "送出[%%红包%%]9.0元");

        // With the new account's balance the payment must fail, show the shortage message and send
        // nothing.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, packet);
        waitFor(() -> screenText(activity).contains("红包发送失败：余额不足"));
        assertEquals(0, EMChatManager.getInstance().getConversation(lawyerId).getMsgCount());

        // The server's record is raised to 20.0 and the same result is replayed: one message goes
        // out and the balance drops to 20.0 - 9.0 = 11.0.
        server.findUser(name).addProperty("remain", 20.0);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, packet);
        waitFor(() -> EMChatManager.getInstance().getConversation(lawyerId).getMsgCount() == 1);
        assertEquals("送出[%%红包%%]9.0元", last(EMChatManager.getInstance().getConversation(lawyerId)));
        assertEquals(11.0, server.findUser(name).get("remain").getAsDouble(), 0.001);
    }

    @Test
    public void redPackageScreenChoosesAmountsAgainstTheBalance() throws Exception {
        String name = signInNewCustomer();
        // The balance is set before the screen opens, so its first fetch shows 30.00元.
        server.findUser(name).addProperty("remain", 30.0);
        RedPackageActivity activity = Robolectric.setupActivity(RedPackageActivity.class);
        TextView remain = (TextView) activity.findViewById(R.id.tv_remain);
        waitFor(() -> remain.getText().toString().equals("30.00元"));
        TextView save = (TextView) activity.findViewById(R.id.bt_save);
        assertEquals("确认", save.getText().toString());
        // With a 30.00 balance the tv_59 choice must turn the button into the top-up prompt, and
        // tapping it must open the account screen instead of returning.
        activity.findViewById(R.id.tv_59).performClick();
        assertEquals("余额不足，请充值", save.getText().toString());
        save.performClick();
        assertTrue(started(activity, AccountActivity.class));
        // The tv_29 choice fits the balance, so the save tap must finish with RESULT_OK and a
        // money_msg holding 29.0.
        activity.findViewById(R.id.tv_29).performClick();
        save.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("送出[%%红包%%]29.0元", shadowOf(activity).getResultIntent().getStringExtra("money_msg"));
    }

    @Test
    public void accountShowsTheBalance() throws Exception {
        String name = signInNewCustomer();
        // 12.5 on the server must show with two decimals and the yuan suffix, as 12.50元.
        server.findUser(name).addProperty("remain", 12.5);
        AccountActivity activity = Robolectric.setupActivity(AccountActivity.class);
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_remain)).getText().toString().equals("12.50元"));
    }
}
