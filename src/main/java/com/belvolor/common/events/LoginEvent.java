/*
 * Immutable event pairing a User with a Retrofit Response; both fields are final, set once, and
 * may be null, since nothing checks them.
 */
package com.belvolor.common.events;

import com.belvolor.common.core.User;

import retrofit.client.Response;

public class LoginEvent {
    private final User user;
    private final Response response;

    public LoginEvent(User user, Response response) {
        this.user = user;
        this.response = response;
    }

    public User getUser() {
        return user;
    }

    public Response getResponse() {
        return response;
    }
}
