/*
 * Checks that a new User with no role is neither lawyer, pending lawyer nor user, and how avatar
 * paths resolve. An empty avatar gives the server url, a full url is kept as it is, and the static
 * form builds /users/{id}/avatar under the server url.
 */
package com.belvolor.common.core;

import com.belvolor.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The user's role and avatar rules, which log in and the lawyer pages rest on. */
public class UserTest extends AppTestCase {

    @Test
    public void noRoleIsNoLawyerAndAvatarsLiveUnderTheHost() {
        User user = new User("7");
        assertFalse(user.isLawyer());
        assertFalse(user.isPendingLawyer());
        assertFalse(user.isUser());

        user.setAvatar("");
        assertEquals(server.getUrl(), user.getAvatar());
        user.setAvatar("https://cdn.example/7.png");
        assertEquals("https://cdn.example/7.png", user.getAvatar());
        assertEquals(server.getUrl() + "/users/7/avatar", User.getAvatar("7"));
    }
}
