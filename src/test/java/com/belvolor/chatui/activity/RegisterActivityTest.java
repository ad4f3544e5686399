/*
 * Exercises RegisterActivity in both modes chosen by the reset extra: registering a new account
 * and resetting a password. Verification codes are read back from the test server. The resend
 * countdown is driven by starting TimerService by hand from the intent the activity started, then
 * advancing the main looper's clock. Each case fills the name, password and phone through open,
 * then checks local rules, server errors, and the resulting sign-in or finish.
 */
package com.belvolor.chatui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belvolor.AppTestCase;
import com.belvolor.common.core.TimerService;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestCase {

    /**
     * Builds the activity with the reset flag in its intent and runs setup to the resumed state
     * before typing into the three fields.
     */
    private RegisterActivity open(boolean reset, String name, String password, String phone) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("reset", reset)).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        return activity;
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeCountdownThenRegistrationSignsIn() throws Exception {
        Robolectric.setupActivity(LoginActivity.class);
        // Phone and name both come from nanoTime so repeated runs do not collide with accounts
        // already on the server. The phone is 139 plus the first 8 digits, 11 digits in all.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        String name = "reg" + System.nanoTime();
        RegisterActivity activity = open(false, name, "secret1", phone);
        activity.onVerifyCode(null);
        waitFor(() -> server.verifyCodeFor(phone) != null);
        Button resend = (Button) activity.findViewById(R.id.bt_send_verify_code);
        // The resend button stays disabled while the countdown runs.
        waitFor(() -> !resend.isEnabled());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is created and
        // started from the captured intent.
        Robolectric.buildService(TimerService.class, service).create().startCommand(0, 0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 seconds the label must read 重发 followed by a two-digit count in brackets
        // starting with 8 or 9.
        assertTrue(resend.getText().toString().matches("重发\\([89]\\d\\)"));
        // Another 95 seconds, 105 in all, must end the countdown: the label returns to 重发验证码 and
        // the button is enabled again.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(95));
        assertEquals("重发验证码", resend.getText().toString());
        assertTrue(resend.isEnabled());

        type(activity, R.id.verify_code, server.verifyCodeFor(phone));
        activity.findViewById(R.id.bt_register).performClick();
        // Without the licence box checked, registration stops locally with the agreement message.
        assertTrue(screenText(activity).contains("需要同意协议"));
        ((CheckBox) activity.findViewById(R.id.cb_license)).setChecked(true);
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(() -> PreferenceUtils.getInstance().isSignIn());
        assertEquals(name, PreferenceUtils.getInstance().getUser().getName());
    }

    @Test
    public void phoneRulesAndTakenName() throws Exception {
        // A seven-digit phone fails the local phone rule even with the licence accepted.
        RegisterActivity activity = open(false, "customer", "secret1", "1390000");
        ((CheckBox) activity.findViewById(R.id.cb_license)).setChecked(true);
        activity.findViewById(R.id.bt_register).performClick();
        assertTrue(screenText(activity).contains("请输入正确的手机号"));
        // With the phone cleared, the request reaches the server, whose error for the taken name
        // customer is shown.
        type(activity, R.id.phone, "");
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(() -> screenText(activity).contains("name已被占用;"));
        assertFalse(PreferenceUtils.getInstance().isSignIn());
    }

    @Test
    public void resetPasswordNeedsTheRightCode() throws Exception {
        // Reset mode with a wrong code fails on the server with its code error.
        RegisterActivity activity = open(true, "forgetful", "newpass1", "13800000001");
        ((EditText) activity.findViewById(R.id.verify_code)).setText("wrong");
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(() -> screenText(activity).contains("密码重置失败：验证码错误"));

        // A real code is requested and typed in for the same phone.
        activity.onVerifyCode(null);
        waitFor(() -> server.verifyCodeFor("13800000001") != null);
        type(activity, R.id.verify_code, server.verifyCodeFor("13800000001"));
        activity.findViewById(R.id.bt_register).performClick();
        // A successful reset finishes the activity, and the new password then signs in.
        waitFor(activity::isFinishing);
        signIn("forgetful", "newpass1");
    }
}
