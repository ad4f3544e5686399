/*
 * Binds each conversation contact to a row_chat_history row. The row shows the nick, then the
 * three strings from conversationTexts, then an avatar loaded through Picasso. GroupAdapter also
 * calls conversationTexts, so both lists show the last message, its time and the unread count the
 * same way. The child views are indexed 0 for name, 1 for message, 2 for time, 3 for unread and 4
 * for avatar. update writes texts[i] to view i + 1, so getChildViewIds and the text array must
 * stay in the same order.
 */
package com.belvolor.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.customer.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversations: name, last message with its time, unread count and avatar.
 */
public class ChatHistoryAdapter extends SingleTypeAdapter<EMContact> {
    private final Context context;

    public ChatHistoryAdapter(Context context, List<EMContact> items) {
        super(context, R.layout.row_chat_history);
        this.context = context;
        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.tv_name, R.id.tv_message, R.id.tv_time, R.id.tv_unread, R.id.iv_avatar};
    }

    @Override
    protected void update(int position, EMContact item) {
        setText(0, item.getNick());
        String[] texts = conversationTexts(item.getUsername());
        for (int i = 0; i < texts.length; i++) {
            setText(i + 1, texts[i]);
        }
        // Only ChatUser contacts carry an avatar. A plain EMContact or an empty URL loads null,
        // and Picasso then shows only the placeholder.
        String avatar = item instanceof ChatUser ? ((ChatUser) item).getAvatar() : null;
        Picasso.with(context).load(TextUtils.isEmpty(avatar) ? null : avatar)
                .placeholder(R.drawable.gravatar_icon).into(imageView(4));
    }

    /** The conversation's last message, its time and the unread count. */
    static String[] conversationTexts(String conversationId) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(conversationId);
        EMMessage last = conversation.getLastMessage();
        // Blank defaults mean a conversation with no message, or whose last message is not text,
        // shows no text or time but still shows its unread count.
        String[] texts = {"", "", ""};
        if (last != null && last.getBody() instanceof TextMessageBody) {
            texts[0] = ((TextMessageBody) last.getBody()).getMessage();
            // The time is formatted in the device's default time zone. Locale.US keeps the digits
            // Latin.
            texts[1] = new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(last.getMsgTime()));
        }
        int unread = conversation.getUnreadMsgCount();
        // Zero unread gives an empty badge text, while 3 unread gives "3".
        texts[2] = unread > 0 ? String.valueOf(unread) : "";
        return texts;
    }
}
