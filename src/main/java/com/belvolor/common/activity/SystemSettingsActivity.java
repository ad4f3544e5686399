/*
 * Shows the app's version and offers two actions. Logging out also posts FinishMainEvent and opens
 * LoginActivity, and clearing the cache makes two PicassoTools calls, then toasts.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvolor.BootstrapApplication;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.events.FinishMainEvent;
import com.belvolor.common.util.Manifest;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoTools;

import de.greenrobot.event.EventBus;

/** Settings: log out, clear the image cache, the version. */
public class SystemSettingsActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_version)).setText(Manifest.getVersion());
    }

    public void onLogout(View view) {
        // The order is sign-out, then FinishMainEvent for any screen that closes on it, then the
        // log-in screen; finish() keeps Back from returning here.
        BootstrapApplication.getInstance().logout();
        EventBus.getDefault().post(new FinishMainEvent());
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public void onClearCache(View view) {
        // One call gets the Picasso instance and the other the context, and both run before the
        // toast.
        PicassoTools.clearCache(Picasso.with(this));
        PicassoTools.clearCache(this);
        SuperToaster.showShort(this, "缓存已清除");
    }
}
