// Stand-in for the Easemob chat SDK (not the real SDK): a group is a contact named by its id.
package com.easemob.chat;

public class EMGroup extends EMContact {
    private String groupName;

    public EMGroup(String groupId) {
        super(groupId);
    }

    public String getGroupId() {
        return username;
    }

    public String getGroupName() {
        return groupName == null ? username : groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getNick() {
        return getGroupName();
    }
}
