/*
 * Shows a single answer: the question's name as the title, the answer's HTML content rendered as
 * styled text, its creation time, and the author's avatar loaded from the configured server.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.BootstrapApplication;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.Answers;
import com.belvolor.common.core.Question;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;

public class AnswersActivity extends BootstrapActivity {
    private Answers answersItem;
    private Question questionsItem;

    @InjectView(R.id.tv_content)
    protected TextView content;

    @InjectView(R.id.iv_avatar)
    protected ImageView avatar;

    @InjectView(R.id.tv_created_at)
    protected TextView created_at;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answers);
        // Both items arrive as Serializable extras under "answers_item" and "questions_item". The
        // rest of onCreate reads both, so the starting intent must carry both extras.
        if(getIntent() != null && getIntent().getExtras() != null) {
            answersItem = (Answers)getIntent().getExtras().getSerializable("answers_item");
            questionsItem = (Question)getIntent().getExtras().getSerializable("questions_item");
        }

        setTitle(questionsItem.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Html.fromHtml renders the stored markup as styled text rather than showing the tags
        // literally.
        content.setText(Html.fromHtml(answersItem.getContent()));

        created_at.setText(answersItem.getCreatedAt());

        // The avatar path is relative and is appended to the configured host name. Picasso shows
        // gravatar_icon until the image arrives.
        String avatar_url = PreferenceUtils.getInstance().getHostName() + answersItem.getUserAvatar();
        Picasso.with(BootstrapApplication.getInstance()).load(avatar_url)
                .placeholder(R.drawable.gravatar_icon).into(avatar);

    }
}
