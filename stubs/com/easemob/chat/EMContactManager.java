// Stand-in for the Easemob chat SDK (not the real SDK): the contacts of the signed-in user.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<String>();
    private EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Makes the user a contact and tells the contact listener. */
    public void addContact(String username, String reason) throws EaseMobException {
        if (username == null) {
            throw new EaseMobException("no user name");
        }
        synchronized (contacts) {
            if (contacts.contains(username)) {
                return;
            }
            // The user becomes a contact at once and onContactAdded fires, while the real SDK only
            // sends an invitation that the other user must accept.
            contacts.add(username);
        }
        if (contactListener != null) {
            contactListener.onContactAdded(Collections.singletonList(username));
        }
    }

    /** The other side removed the contact. */
    public void deleteContact(String username) {
        synchronized (contacts) {
            contacts.remove(username);
        }
        if (contactListener != null) {
            contactListener.onContactDeleted(Collections.singletonList(username));
        }
    }

    public List<String> getContactUserNames() {
        synchronized (contacts) {
            return new ArrayList<String>(contacts);
        }
    }

    public void setContactListener(EMContactListener contactListener) {
        this.contactListener = contactListener;
    }

    public EMContactListener getContactListener() {
        return contactListener;
    }

    void reset() {
        synchronized (contacts) {
            contacts.clear();
        }
    }
}
