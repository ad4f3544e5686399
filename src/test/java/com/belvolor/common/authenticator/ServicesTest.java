/*
 * Covers three small parts: AccountAuthenticatorService binding only for the authenticator action,
 * WXEntryActivity finishing on launch, and BootstrapTimerActivity driving TimerService. The timer
 * test starts the service by hand from the captured intent. It then advances the main looper to
 * check elapsed time across pause, resume and stop.
 */
package com.belvolor.common.authenticator;

import android.accounts.AccountManager;
import android.content.Intent;

import com.belvolor.AppTestCase;
import com.belvolor.common.activity.BootstrapTimerActivity;
import com.belvolor.common.core.TimerService;
import com.belvolor.customer.R;
import com.belvolor.customer.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account authenticator, the WeChat callback and the timer screen over TimerService. */
public class ServicesTest extends AppTestCase {

    @Test
    public void authenticatorBindsOnlyForItsAction() {
        AccountAuthenticatorService service = Robolectric.setupService(AccountAuthenticatorService.class);
        // The authenticator action gets a binder, while any other action gets null.
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        assertNull(service.onBind(new Intent("other")));
        // The WeChat entry activity must be finishing straight after setup, with no extra data.
        assertTrue(Robolectric.setupActivity(WXEntryActivity.class).isFinishing());
    }

    @Test
    public void timerCountsPausesAndStops() {
        BootstrapTimerActivity activity = Robolectric.setupActivity(BootstrapTimerActivity.class);
        TextView elapsed = (TextView) activity.findViewById(R.id.tv_time);
        // This onStart takes a View, so it is the screen's start handler, not the lifecycle
        // method; it asks for the service.
        activity.onStart(null);
        Intent start = shadowOf(activity).getNextStartedService();
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class, start).create().startCommand(0, 0);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three running seconds show as 00:03.
        assertEquals("00:03", elapsed.getText().toString());
        activity.onPause(null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five paused seconds must not be counted.
        assertEquals("00:03", elapsed.getText().toString());
        activity.onResume(null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more running seconds give 3 + 2 = 5, shown as 00:05.
        assertEquals("00:05", elapsed.getText().toString());
        activity.onStop(null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:05", elapsed.getText().toString());
        // After stop the display stays at 00:05 and the service has stopped itself.
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());
    }
}
