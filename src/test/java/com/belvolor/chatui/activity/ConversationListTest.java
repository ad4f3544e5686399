/*
 * Drives the conversation list on MainActivity and the footer of featured lawyers, all through
 * Robolectric. The first test seeds two local group conversations with set message times and
 * checks several things: the rows come newest first, a click starts ChatActivity, and the clear
 * and delete context actions each empty a conversation. The second test waits for the footer names
 * and opens a lawyer's page. The static menuItem helper builds a context-menu choice tied to a
 * list position, and GroupsActivityTest reuses it.
 */
package com.belvolor.chatui.activity;

import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.User;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversation list of ChatHistoryFragment and its featured lawyers. */
public class ConversationListTest extends AppTestCase {

    /**
     * Registers the group locally and sends one text message into it, so a group conversation
     * exists. The time is set on the same message object after sendMessage returns, and the
     * newest-first ordering asserted later relies on these times.
     */
    private static void groupWithMessage(String groupId, String text, long time) {
        EMGroupManager.getInstance().createOrUpdateLocalGroup(new EMGroup(groupId));
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setReceipt(groupId);
        message.addBody(new TextMessageBody(text));
        EMChatManager.getInstance().sendMessage(message);
        message.setMsgTime(time);
    }

    @Test
    public void newestFirstOpenClearAndDelete() throws Exception {
        signInNewCustomer();
        // Older gets time 1000 and newer gets 2000, so newer must sort above older.
        groupWithMessage("older", "第一个问题", 1000);
        groupWithMessage("newer", "第二个问题", 2000);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The count of 4 includes rows besides the two seeded conversations. The assertions below
        // find the conversations at positions 1 and 2.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("newer", ((EMContact) list.getItemAtPosition(1)).getUsername());
        assertEquals("older", ((EMContact) list.getItemAtPosition(2)).getUsername());

        // Position 1 is the newer group, and clicking it must start ChatActivity.
        list.performItemClick(null, 1, 1);
        assertTrue(started(activity, ChatActivity.class));

        // Opening the context menu on that row must leave its one message in place.
        list.showContextMenuForChild(list.getChildAt(1));
        assertEquals(1, EMChatManager.getInstance().getConversation("newer").getMsgCount());

        // The cast depends on ChatHistoryFragment being the first fragment in the support manager.
        ChatHistoryFragment fragment = (ChatHistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // menuItem carries position 1 in its menu info, so the clear action acts on the newer
        // conversation.
        fragment.onContextItemSelected(menuItem(R.id.clear_message, 1));
        assertEquals(0, EMChatManager.getInstance().getConversation("newer").getMsgCount());
        // Position 2 is the older conversation, and deleting it empties its messages.
        fragment.onContextItemSelected(menuItem(R.id.delete_message, 2));
        assertTrue(EMChatManager.getInstance().getConversation("older").getMsgCount() == 0);
    }

    /** A context menu choice on the row at that list position. */
    static RoboMenuItem menuItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
    }

    @Test
    public void featuredLawyersFillTheFooterAndOpenTheirPage() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView first = (TextView) activity.findViewById(R.id.tv_lawyer1);
        // The first footer slot must show 张律师 once loaded. The sixth slot is checked only after
        // that, so both come from the same load.
        waitFor(() -> "张律师".equals(first.getText().toString()));
        assertEquals("孙律师", ((TextView) activity.findViewById(R.id.tv_lawyer6)).getText().toString());
        activity.findViewById(R.id.ll_goodlawyer1).performClick();
        // The clicked row's tag carries the User shown in it, so the page opened is for the
        // account named zhanglawyer.
        User lawyer = (User) activity.findViewById(R.id.ll_goodlawyer1).getTag();
        assertEquals("zhanglawyer", lawyer.getName());
        assertTrue(started(activity, WebViewActivity.class));
    }
}
