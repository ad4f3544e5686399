package com.belvolor.chatui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.belvolor.AppTestCase;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My lawyers: the lawyers of the user's questions, each opening their page. */
public class ContactlistActivityTest extends AppTestCase {

    @Test
    public void listsTheLawyersOfTheUsersQuestions() throws Exception {
        signInNewCustomer();
        askOnServer("欠款不还", "合同欠款");

        ActivityController<ContactlistActivity> controller = Robolectric.buildActivity(ContactlistActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        User first = (User) list.getItemAtPosition(1);
        assertEquals("zhanglawyer", first.getName());
        assertEquals("wanglawyer", ((User) list.getItemAtPosition(2)).getName());
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(server.getUrl() + "/users/" + first.getId(),
                ((WebViewActivity.Argument) page.getSerializableExtra(Intent.EXTRA_TEXT)).url);
        controller.pause().stop().destroy();
    }
}
