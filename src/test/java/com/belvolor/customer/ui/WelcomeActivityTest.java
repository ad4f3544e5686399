/*
 * Robolectric test that the welcome pager has three pages and that, on the last page, the close
 * button starts the main screen.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.belvolor.AppTestCase;
import com.belvolor.customer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void lastPageOpensMainScreen() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpagerLayout);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager is moved to index 2, the last of its three pages, before the close view is
        // clicked.
        pager.setCurrentItem(2);
        activity.findViewById(R.id.closeviewpager).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
