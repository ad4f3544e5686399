/*
 * Opens a container screen with an up arrow and fills it with the chat log fragment for the
 * question whose id comes in the question_id extra; a missing extra passes null.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.customer.R;

/** One question's chat log (extra question_id), hosting QuestionChatlogsFragment. */
public class QuestionDetailActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, QuestionChatlogsFragment.newInstance(getIntent().getStringExtra("question_id"))).commit();
    }
}
