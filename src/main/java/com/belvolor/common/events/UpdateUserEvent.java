/*
 * Immutable event carrying one User, set in the constructor and never changed.
 */
package com.belvolor.common.events;

import com.belvolor.common.core.User;

public class UpdateUserEvent {
    private final User user;

    public UpdateUserEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
