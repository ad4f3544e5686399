/*
 * Places the settings fragment straight into the window's content view, with no layout of its own.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;

import com.belvolor.common.activity.BootstrapActivity;

/** The lawyer's settings, hosting LawyerSettingsFragment. */
public class LawyerSettingsActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment by itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LawyerSettingsFragment()).commit();
        }
    }
}
