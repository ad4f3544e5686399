package com.belvolor.chatui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.belvolor.AppTestCase;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        assertEquals(activity, GroupsActivity.instance);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("group42", chat.getStringExtra("groupId"));
    }
}
