/*
 * Covers GroupsActivity. The first test lists a locally stored group and opens its chat. The
 * second deletes a group conversation from the list and checks that the unread badge on
 * MainActivity is hidden once main resumes. That test keeps MainActivity alive through an
 * ActivityController and pauses it while the groups screen acts.
 */
package com.belvolor.chatui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.belvolor.customer.ui.MainActivityTest;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GroupsActivityTest extends AppTestCase {

    @Test
    public void listsTheGroupsAndOpensAGroupChat() throws Exception {
        signInNewCustomer();
        EMGroup group = new EMGroup("group42");
        group.setGroupName("劳动纠纷咨询");
        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
        GroupsActivity activity = Robolectric.setupActivity(GroupsActivity.class);
        // setupActivity must leave the static instance pointing at this activity.
        assertEquals(activity, GroupsActivity.instance);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // The chat is started for a result, and its intent must carry chatType 2 and the local
        // group's id.
        Intent chat = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("group42", chat.getStringExtra("groupId"));
    }

    @Test
    public void deletingAGroupsConversationClearsTheMainBadge() throws Exception {
        signInNewCustomer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The returned id names the group that receives the lawyer's reply and whose conversation
        // is deleted below.
        String groupId = askOnServer("工伤怎么认定", "劳动人事");
        MainActivityTest.deliver(server.findUser("zhanglawyer").get("id").getAsString(), groupId, true, "请说明情况");
        TextView badge = (TextView) main.get().findViewById(R.id.unread_msg_number);
        // One delivered message shows as badge text 1.
        waitFor(() -> "1".equals(badge.getText().toString()));
        // Main is paused while the groups screen acts, then resumed below so its resume path runs
        // before the badge is read.
        main.pause();

        GroupsActivity activity = Robolectric.setupActivity(GroupsActivity.class);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.showContextMenuForChild(list.getChildAt(0));
        assertEquals(1, EMChatManager.getInstance().getConversation(groupId).getMsgCount());
        // The fragment in the container handles a delete for row 0, using the menu item built by
        // ConversationListTest.
        activity.getSupportFragmentManager().findFragmentById(R.id.container).onContextItemSelected(ConversationListTest.menuItem(R.id.delete_message, 0));
        assertEquals(0, EMChatManager.getInstance().getConversation(groupId).getMsgCount());
        main.resume();
        // With its only unread conversation deleted, the badge is hidden as INVISIBLE instead of
        // showing a zero.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
