/*
 * Shows LawyersListFragment inside the shared container layout, with an up arrow in the action
 * bar. The activity keeps no state of its own.
 */
package com.belvolor.chatui.activity;

import android.os.Bundle;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.LawyersListFragment;

/** "My lawyers": hosts LawyersListFragment. */
public class ContactlistActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new LawyersListFragment()).commit();
    }
}
