// Stand-in for the Easemob chat SDK (not the real SDK): the groups that the user takes part in.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();
    /** The service's side: the names that the app's back-end gave the groups it made. */
    private final Map<String, String> serviceGroupNames = new HashMap<String, String>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    /** The group of that id held on the device, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /** A group the device knows, or the group of that id as the service names it. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        if (groupId == null) {
            throw new EaseMobException("no group id");
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            group.setGroupName(serviceGroupNames.get(groupId));
        }
        return group;
    }

    /** What the app's back-end asks of the service when it makes a question's group. */
    public synchronized void createGroupOnService(String groupId, String groupName) {
        serviceGroupNames.put(groupId, groupName);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
        return getAllGroups();
    }

    public void joinGroupsAfterLogin() {
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public List<GroupChangeListener> getGroupChangeListeners() {
        synchronized (listeners) {
            return new ArrayList<GroupChangeListener>(listeners);
        }
    }

    synchronized void reset() {
        groups.clear();
        synchronized (listeners) {
            listeners.clear();
        }
    }
}
