/*
 * Checks SystemSettingsActivity in four steps: the version label, clearing the picasso-cache
 * directory, and logout. Logout must clear the stored user and cookies, disconnect chat and start
 * LoginActivity.
 */
package com.belvolor.common.activity;

import android.widget.TextView;

import com.belvolor.AppTestCase;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SystemSettingsActivityTest extends AppTestCase {

    @Test
    public void clearCacheThenLogOutLeavesNoUser() throws Exception {
        signInNewCustomer();
        SystemSettingsActivity activity = Robolectric.setupActivity(SystemSettingsActivity.class);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // A nested entry is created so that clearing must remove a directory with content, not
        // just an empty one.
        File cache = new File(activity.getCacheDir(), "picasso-cache");
        assertTrue(new File(cache, "entry").mkdirs());
        activity.findViewById(R.id.bt_clear_cache).performClick();
        assertFalse(cache.exists());

        activity.findViewById(R.id.bt_logout).performClick();
        assertFalse(PreferenceUtils.getInstance().isSignIn());
        // Logout must leave the cookies null, not merely empty.
        assertNull(PreferenceUtils.getInstance().getCookies());
        assertFalse(EMChatManager.getInstance().isConnected());
        assertTrue(started(activity, LoginActivity.class));
    }
}
