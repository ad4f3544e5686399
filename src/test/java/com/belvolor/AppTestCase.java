package com.belvolor;

import android.os.Looper;

import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.server.BackendServer;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the back-end stand-in on loopback: the host-name
 * setting points at it, and each test starts with a new event bus and no chat state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EMChatManager.getInstance().logout();
        PreferenceUtils.getInstance().setHostName(server.getUrl());
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
