/*
 * A smoke run rather than a check. It launches the welcome screen with the host setting pointed at
 * the local server, and prints the server URL, the screen title and the number of intro pages. It
 * then jumps to the last page and prints each text the pager holds.
 */
package com.belvolor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvolor.customer.R;
import com.belvolor.customer.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the manifest's launcher activity through BootstrapApplication, with the back-end
 * stand-in running on loopback, and what its screen shows printed.
 * Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() {
        System.out.println("back-end stand-in at " + server.getUrl());
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpagerLayout);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        System.out.println("intro pages: " + pager.getAdapter().getCount());
        // Moving to the last page makes the pager build that page's views, so its texts are among
        // those printed.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        printTexts(pager, "  ");
    }

    /**
     * Walks the view tree depth first, printing each TextView (buttons and edit fields included)
     * at one fixed indent; other leaves print nothing.
     */
    private static void printTexts(View view, String indent) {
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
