/*
 * Lists the user's groups with the same row layout as the conversation list. Each group's last
 * message, time and unread count come from ChatHistoryAdapter.conversationTexts. Groups have no
 * avatar, so view 4 always gets the default icon.
 */
package com.belvolor.chatui.adapter;

import android.content.Context;

import com.belvolor.customer.R;
import com.easemob.chat.EMGroup;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;

import java.util.List;

/**
 * The user's groups: name, last message with its time, unread count.
 */
public class GroupAdapter extends SingleTypeAdapter<EMGroup> {

    public GroupAdapter(Context context, List<EMGroup> items) {
        super(context, R.layout.row_chat_history);
        setItems(items);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.tv_name, R.id.tv_message, R.id.tv_time, R.id.tv_unread, R.id.iv_avatar};
    }

    @Override
    protected void update(int position, EMGroup item) {
        setText(0, item.getGroupName());
        // A group's conversation id is its group id, the same id ChatActivity uses for group
        // chats.
        String[] texts = ChatHistoryAdapter.conversationTexts(item.getGroupId());
        for (int i = 0; i < texts.length; i++) {
            setText(i + 1, texts[i]);
        }
        imageView(4).setImageResource(R.drawable.gravatar_icon);
    }
}
