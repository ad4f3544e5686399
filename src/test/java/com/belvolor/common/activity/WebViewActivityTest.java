package com.belvolor.common.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvolor.AppTestCase;
import com.belvolor.BootstrapApplication;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.github.johnpersano.supertoasts.SuperActivityToast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    private WebViewActivity open(String url) {
        // The Argument carries url, name, avatar path and a trailing text. The share text checked
        // below is built from the name, the url and that trailing text.
        WebViewActivity.Argument argument = new WebViewActivity.Argument(url, "张律师", "/users/1/avatar", "好律师");
        return Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra(Intent.EXTRA_TEXT, argument)).setup().get();
    }

    /**
     * Returns whatever the client decides; the tests check only the activity started or the text
     * shown.
     */
    private static boolean follow(WebViewActivity activity, String url) {
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void loadsTheUrlAndSharesItsText() {
        WebViewActivity activity = open(server.getUrl() + "/news/1");
        assertEquals(server.getUrl() + "/news/1", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share text is the name, the url and the trailing text joined by single spaces, wrapped
        // in a chooser intent.
        assertEquals("张律师 " + server.getUrl() + "/news/1 好律师", send.getStringExtra(Intent.EXTRA_TEXT));

        // A tel: link starts ACTION_DIAL with the same number.
        follow(activity, "tel:4001234567");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void chatLinkNeedsSignInAndAContact() throws Exception {
        WebViewActivity activity = open(server.getUrl() + "/users/1");
        follow(activity, "em://add/1");
        // Without sign-in, the link only shows the 请先登录 prompt.
        assertTrue(screenText(activity).contains("请先登录"));

        // Clears the earlier toast so the next screenText check sees only the new message.
        SuperActivityToast.cancelAllSuperActivityToasts();
        signInNewCustomer();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Once item_groups is in the contact list, MainActivity has loaded contacts, yet user 1 is
        // not among them.
        waitFor(() -> BootstrapApplication.getInstance().getContactList().containsKey("item_groups"));
        activity = open(server.getUrl() + "/users/1");
        follow(activity, "em://add/1");
        assertTrue(screenText(activity).contains("还不是您的私人律师，无法咨询"));

        // Putting user 1 into the contact list is what lets the same link start ChatActivity.
        ChatUser lawyer = new ChatUser();
        lawyer.setUsername("1");
        BootstrapApplication.getInstance().getContactList().put("1", lawyer);
        follow(activity, "em://add/1");
        assertTrue(started(main, ChatActivity.class));
    }
}
