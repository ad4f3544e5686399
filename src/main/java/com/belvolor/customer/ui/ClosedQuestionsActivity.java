/*
 * Opens a container screen with an up arrow and adds a new question list fragment into its
 * container view each time the activity is created.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.customer.R;

/** The user's closed questions, hosting QuestionListFragment. */
public class ClosedQuestionsActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction().add(R.id.container, new QuestionListFragment()).commit();
    }
}
