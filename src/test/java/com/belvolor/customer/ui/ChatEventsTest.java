/*
 * Signs in, opens MainActivity, then fires the chat client's contact and group callbacks directly.
 * It checks what is kept in the app's contact map, in UserDao and in InviteMessgeDao. The cases
 * cover adding and deleting a contact, a repeated invite, a group application, and an accepted
 * application that turns into a group message with an unread badge. A final case has an invite
 * arriving while the contact map is empty.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapApplication;
import com.belvolor.chatui.db.InviteMessgeDao;
import com.belvolor.chatui.db.UserDao;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.chatui.domain.InviteMessage;
import com.belvolor.customer.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What MainActivity does with the chat service's contact and group events. */
public class ChatEventsTest extends AppTestCase {

    @Test
    public void contactAndGroupEventsAreKept() throws Exception {
        signInNewCustomer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The item_new_friends entry shows MainActivity has loaded its contact map, which the
        // steps below read and change.
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey("item_new_friends"));
        InviteMessgeDao invites = new InviteMessgeDao(activity);

        // Adding a contact must update both the in-memory map and the database.
        EMContactManager.getInstance().addContact("lawyer7", "添加为我的私人律师");
        assertTrue(BootstrapApplication.getInstance().getContactList().containsKey("lawyer7"));
        assertTrue(new UserDao(activity).getContactList().containsKey("lawyer7"));

        // The same invite is fired twice and one group application follows, yet only two messages
        // are stored, so the repeated invite does not add a row.
        EMContactManager.getInstance().getContactListener().onContactInvited("lawyer7", "你好");
        EMContactManager.getInstance().getContactListener().onContactInvited("lawyer7", "你好");
        GroupChangeListener groups = EMGroupManager.getInstance().getGroupChangeListeners().get(0);
        groups.onApplicationReceived("group9", "咨询群", "lawyer8", "申请加入");
        List<InviteMessage> kept = invites.getMessagesList();
        assertEquals(2, kept.size());
        assertEquals(InviteMessage.InviteMesageStatus.BEAPPLYED, kept.get(0).getStatus());
        // The new-friends entry's unread count must be 2 after these events.
        assertEquals(2, BootstrapApplication.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount());

        // Deleting the contact removes it from the map and the database and leaves one stored
        // invite message.
        EMContactManager.getInstance().deleteContact("lawyer7");
        assertFalse(BootstrapApplication.getInstance().getContactList().containsKey("lawyer7"));
        assertFalse(new UserDao(activity).getContactList().containsKey("lawyer7"));
        assertEquals(1, invites.getMessagesList().size());

        // The acceptance must appear as a text message in the group9 conversation naming the
        // accepter, and the main badge must reach 1.
        groups.onApplicationAccept("group9", "咨询群", "lawyer8");
        assertEquals("lawyer8同意了你的群聊申请", ((TextMessageBody) EMChatManager.getInstance()
                .getConversation("group9").getLastMessage().getBody()).getMessage());
        waitFor(() -> "1".equals(((TextView) activity.findViewById(R.id.unread_msg_number)).getText().toString()));

        // An invite that comes before the contacts are loaded is still kept.
        BootstrapApplication.getInstance().setContactList(new HashMap<String, ChatUser>());
        // The stored count grows from 1 to 2 even though the contact map is empty.
        EMContactManager.getInstance().getContactListener().onContactInvited("lawyer9", "你好");
        assertEquals(2, invites.getMessagesList().size());
    }
}
