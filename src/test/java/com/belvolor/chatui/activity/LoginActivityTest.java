/*
 * Tests LoginActivity by filling the username and password fields and calling login directly.
 * Results are read from the sign-in state in PreferenceUtils, from the stored cookies, from the
 * chat client's current user and from the activity started next. The cases cover a correct
 * customer account, local field rules, a wrong password, a lawyer account that this app refuses,
 * and guest entry.
 */
package com.belvolor.chatui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.belvolor.AppTestCase;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    /**
     * Builds a fresh activity for each attempt, so field errors from an earlier try do not carry
     * over. login is called with a null View, so it must not rely on its argument. The method
     * returns without waiting, and callers wait for the outcome.
     */
    private LoginActivity tryLogin(String name, String password) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.login(null);
        return activity;
    }

    @Test
    public void rightAccountSignsInToChatAndOpensMain() throws Exception {
        LoginActivity activity = tryLogin("customer", "customer123");
        // Sign-in finishes asynchronously, so the test waits for the flag before reading the
        // stored user.
        waitFor(() -> PreferenceUtils.getInstance().isSignIn());
        User user = PreferenceUtils.getInstance().getUser();
        assertEquals("customer", user.getName());
        // The stored cookies must include the server's _belvolor_session cookie.
        assertTrue(PreferenceUtils.getInstance().getCookies().contains("_belvolor_session="));
        // The chat client's current user must be the user's id, not the name.
        assertEquals(user.getId(), EMChatManager.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fieldRulesFailWithTheirMessages() throws Exception {
        // A three-character password fails the four-character minimum and sets the field error at
        // once, with no wait.
        LoginActivity activity = tryLogin("customer", "abc");
        assertEquals("密码最少4个字符", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        // With both fields empty, the username error is the one checked.
        activity = tryLogin("", "");
        assertEquals("请输入用户名", ((EditText) activity.findViewById(R.id.username)).getError().toString());
        assertFalse(PreferenceUtils.getInstance().isSignIn());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity activity = tryLogin("customer", "wrongpass");
        // The server's rejection appears as on-screen text, and no sign-in is stored.
        waitFor(() -> screenText(activity).contains("登录失败：用户名或密码错误"));
        assertFalse(PreferenceUtils.getInstance().isSignIn());
    }

    @Test
    public void lawyerAccountIsRefused() throws Exception {
        LoginActivity activity = tryLogin("zhanglawyer", "lawyer123");
        // Correct lawyer credentials still end signed out, with the refusal message shown on
        // screen.
        waitFor(() -> screenText(activity).contains("律师账号请使用好问(律师版)登录"));
        assertFalse(PreferenceUtils.getInstance().isSignIn());
    }

    @Test
    public void guestEntryOpensMain() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Guest entry needs no fields and starts MainActivity straight away.
        activity.onGuest(null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
