/*
 * Hosts GroupsFragment and refreshes it each time the screen resumes. The static instance points
 * at the live activity from onCreate until onDestroy, so other code can reach the screen while it
 * exists and sees null otherwise.
 */
package com.belvolor.chatui.activity;

import android.os.Bundle;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.customer.R;

/** The user's groups, hosting GroupsFragment. */
public class GroupsActivity extends BootstrapActivity {
    public static GroupsActivity instance;
    private GroupsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        instance = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragment = new GroupsFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is skipped while the fragment is not yet attached by the add transaction
        // committed in onCreate.
        if (fragment.isAdded()) {
            fragment.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
