/*
 * Shows one chat SDK conversation as plain text lines and sends text messages into it. onCreate
 * reads the chat type and target id from the intent, opens the conversation and fills the list.
 * While the screen is resumed, an ordered-broadcast receiver redraws the list when a message of
 * this chat arrives. A send adds the message locally, redraws, and posts ChatHistoryRefreshEvent
 * so the history list updates. A red packet goes through RedPackageActivity and then a pay call on
 * the REST service; on success a text message carrying the packet's note is sent.
 */
package com.belvolor.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.ApiError;
import com.belvolor.common.core.Payment;
import com.belvolor.common.core.User;
import com.belvolor.common.events.ChatHistoryRefreshEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.RedPackageActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A chat with one user (extras userId, userName) or a question's group (chatType 2, groupId):
 * its messages, oldest first, the text box and the red packet.
 */
public class ChatActivity extends BootstrapActivity {
    /**
     * Only the value 2 in the chatType extra selects a group chat. Any other value, or no extra
     * (read as 1), means a one-to-one chat.
     */
    public static final int CHATTYPE_GROUP = 2;
    private static final int REQUEST_RED_PACKAGE = 1;

    @Inject protected BootstrapServiceProvider serviceProvider;

    private boolean group;
    private String toChatId;
    private EMConversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        group = getIntent().getIntExtra("chatType", 1) == CHATTYPE_GROUP;
        // The SDK keys a group conversation by the group id and a one-to-one conversation by the
        // peer's user id. The receiver below matches incoming messages the same way.
        toChatId = group ? getIntent().getStringExtra("groupId") : getIntent().getStringExtra("userId");
        EMGroup chatGroup = EMGroupManager.getInstance().getGroup(toChatId);
        // A group title falls back to the raw id when the SDK has no local group for it. A
        // one-to-one title comes only from the userName extra.
        setTitle(group ? (chatGroup != null ? chatGroup.getGroupName() : toChatId) : getIntent().getStringExtra("userName"));
        conversation = EMChatManager.getInstance().getConversation(toChatId);
        et_message = (EditText) findViewById(R.id.et_message);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(adapter);
        // The adapter must be set before this call, because showMessages clears and refills it.
        showMessages();
    }

    /**
     * Ahead of the main screen's receiver (priority 3) while shown: a message of this chat is
     * listed at once, as read, and goes no further; any other goes on to the main screen.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
            // Group messages are addressed to the group, so they are matched on the recipient.
            // One-to-one messages are matched on the sender.
            String chatId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            if (toChatId.equals(chatId)) {
                showMessages();
                // This consumes the ordered broadcast so lower-priority receivers never see a
                // message this screen has already shown.
                abortBroadcast();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 5 runs this receiver before lower-priority receivers of the same ordered
        // broadcast.
        filter.setPriority(5);
        registerReceiver(msgReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering when paused lets messages that arrive while the chat is hidden reach the
        // other receivers and keep their unread count.
        unregisterReceiver(msgReceiver);
    }

    private void showMessages() {
        // Each redraw marks the whole conversation as read, so the history list shows no unread
        // count for it after it has been displayed.
        conversation.resetUnsetMsgCount();
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            // Only text bodies are listed; messages with any other body type are skipped.
            if (message.getBody() instanceof TextMessageBody) {
                // Each row reads as name, colon, text; for example, a sender named Alice who wrote
                // hi shows as "Alice: hi".
                adapter.add(senderName(message) + ": " + ((TextMessageBody) message.getBody()).getMessage());
            }
        }
    }

    /** The readable_name attribute, else the contact's nick, else the sender's id. */
    private String senderName(EMMessage message) {
        // The readable_name attribute is set on every message sent from this screen (see
        // sendText), so the contact lookup is only needed for messages that lack it.
        String name = message.getStringAttribute("readable_name", null);
        if (name == null) {
            ChatUser contact = BootstrapApplication.getInstance().getContactList().get(message.getFrom());
            name = contact != null ? contact.getNick() : message.getFrom();
        }
        return name;
    }

    public void onSend(View view) {
        String text = et_message.getText().toString().trim();
        // Input that is empty after trimming sends nothing and leaves the box unchanged.
        if (text.length() > 0) {
            sendText(text);
            et_message.setText("");
        }
    }

    private void sendText(String text) {
        User user = PreferenceUtils.getInstance().getUser();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        message.setReceipt(toChatId);
        // The sender's name and avatar URL travel with the message, so a receiver can show the
        // name without a contact entry.
        message.setAttribute("readable_name", user.getName());
        message.setAttribute("avatar_url", user.getAvatar());
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().sendMessage(message);
        // Adding the message to the local conversation lets showMessages list it at once.
        conversation.addMessage(message);
        showMessages();
        EventBus.getDefault().post(new ChatHistoryRefreshEvent());
    }

    public void onRedPackage(View view) {
        startActivityForResult(new Intent(this, RedPackageActivity.class), REQUEST_RED_PACKAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it comes from the red-packet screen and was confirmed.
        if (requestCode != REQUEST_RED_PACKAGE || resultCode != RESULT_OK) {
            return;
        }
        try {
            // The amount comes from money_number (0 if absent) and is paid as type red_package to
            // the current chat id. Only after the payment succeeds is the packet's note sent as an
            // ordinary text.
            serviceProvider.getService(this).pay(data.getDoubleExtra("money_number", 0), "red_package", toChatId,
                    new Callback<Payment>() {
                        @Override
                        public void success(Payment payment, Response response) {
                            sendText(data.getStringExtra("money_msg"));
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            ApiError err = (ApiError) error.getBodyAs(ApiError.class);
                            // When the error body cannot be read as an ApiError, the toast shows
                            // the failure prefix with nothing after it.
                            SuperToaster.showLong(ChatActivity.this, "红包发送失败：" + (err != null ? err.getError() : ""));
                        }
                    });
        } catch (Exception e) {
            // This catches getService's IOException and AccountsException. It only prints the
            // stack trace, and the user sees no message.
            e.printStackTrace();
        }
    }
}
