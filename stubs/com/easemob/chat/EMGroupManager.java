// Stand-in for the Easemob chat SDK (not the real SDK): the groups that the user takes part in.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    /** A group the device knows, or the group of that id as the service names it. */
    public synchronized EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        if (groupId == null) {
            throw new EaseMobException("no group id");
        }
        EMGroup group = groups.get(groupId);
        return group != null ? group : new EMGroup(groupId);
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
