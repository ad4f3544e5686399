/*
 * Checks the my-lawyers list after the user asks one question directly on the server. The list
 * must show a header and two lawyers, zhanglawyer then wanglawyer. Tapping a lawyer's row must
 * open that lawyer's page at the server's /users/<id>. A real touch on the header row must open
 * nothing.
 */
package com.belvolor.chatui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvolor.AppTestCase;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.User;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My lawyers: the lawyers of the user's questions, each opening their page. */
public class ContactlistActivityTest extends AppTestCase {

    @Test
    public void listsTheLawyersOfTheUsersQuestions() throws Exception {
        signInNewCustomer();
        // The question is asked over HTTP with the session cookie, so the list has to learn of it
        // from the server, not from this device.
        askOnServer("欠款不还", "合同欠款");

        ActivityController<ContactlistActivity> controller = Robolectric.buildActivity(ContactlistActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(android.R.id.list);
        // Of the three entries, positions 1 and 2 must be the lawyers, in this order.
        waitFor(() -> list.getAdapter().getCount() == 3);
        User first = (User) list.getItemAtPosition(1);
        assertEquals("zhanglawyer", first.getName());
        assertEquals("wanglawyer", ((User) list.getItemAtPosition(2)).getName());
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(server.getUrl() + "/users/" + first.getId(),
                ((WebViewActivity.Argument) page.getSerializableExtra(Intent.EXTRA_TEXT)).url);
        // The activity is taken through pause, stop and destroy so that its teardown also runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void aTapOnTheHeaderIsNoLawyer() throws Exception {
        signInNewCustomer();
        askOnServer("欠款不还", "合同欠款");
        ContactlistActivity activity = Robolectric.setupActivity(ContactlistActivity.class);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The child count check also waits for layout, because the touch below needs real row
        // positions.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        View name = list.getChildAt(0).findViewById(R.id.name);
        // Picks a point inside the header's name view, 5 pixels in from its left edge and at its
        // vertical middle, in list coordinates.
        float x = name.getLeft() + 5, y = list.getChildAt(0).getTop() + name.getTop() + name.getHeight() / 2f;
        // A real down and up pair goes through the list's touch handling, which performItemClick
        // would skip.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // A second of looper time lets any click posted by the touch run before the check.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(started(activity, WebViewActivity.class));
    }
}
