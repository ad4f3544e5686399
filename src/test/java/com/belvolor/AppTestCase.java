package com.belvolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.customer.R;

import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.server.BackendServer;
import com.google.gson.JsonParser;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.assertEquals;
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
        Crouton.cancelAllCroutons();
        SuperActivityToast.cancelAllSuperActivityToasts();
        PreferenceUtils.getInstance().setHostName(server.getUrl());
    }

    /** Signs in through the log in screen, as a user does. */
    protected static void signIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.login(null);
        waitFor(() -> PreferenceUtils.getInstance().isSignIn());
    }

    /** A new customer account on the server, signed in. */
    protected static String signInNewCustomer() throws Exception {
        String name = "user" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/users.json").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("user[name]=" + name + "&user[password]=secret1").getBytes("UTF-8"));
        assertEquals(201, connection.getResponseCode());
        signIn(name, "secret1");
        return name;
    }

    /** A question asked elsewhere by the signed-in user: its group, not on this device. */
    protected static String askOnServer(String question, String tag) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/questions.json").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", PreferenceUtils.getInstance().getCookies());
        connection.getOutputStream().write(("{\"name\":\"" + question + "\",\"tags\":[\"" + tag + "\"]}").getBytes("UTF-8"));
        assertEquals(201, connection.getResponseCode());
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject().get("em_group_id").getAsString();
    }

    /** Points the host-name setting at a loopback port where nothing listens, as when offline. */
    protected static void pointAtClosedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        PreferenceUtils.getInstance().setHostName(server.getUrl().replaceFirst(":\\d+$", ":" + closed.getLocalPort()));
    }

    /** Every text that the window shows, croutons included. */
    protected static String screenText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Whether the activity has started a screen of that class (the started ones are used up). */
    protected static boolean started(Activity activity, Class<?> screen) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
