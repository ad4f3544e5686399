/*
 * Shows one lawyer's profile passed in by the launching intent. onCreate sets the layout, then
 * writes the fields of the User stored under the "user" extra into the annotated views and loads
 * the avatar with Picasso. The action-bar up button closes the screen.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.BootstrapApplication;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.User;
import com.belvolor.common.util.Strings;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;

public class LawyerActivity extends BootstrapActivity {

    @InjectView(R.id.iv_avatar) protected ImageView iv_avatar;
    @InjectView(R.id.tv_real_name) protected TextView tv_real_name;
    @InjectView(R.id.tv_tags) protected TextView tv_tags;
    @InjectView(R.id.tv_company) protected TextView tv_company;
    @InjectView(R.id.tv_lawyer_id) protected TextView tv_lawyer_id;
    @InjectView(R.id.tv_experience) protected TextView tv_experience;
    @InjectView(R.id.tv_publish) protected TextView tv_publish;
    @InjectView(R.id.tv_comment) protected TextView tv_comment;
    @InjectView(R.id.tv_is_lawyer) protected TextView tv_is_lawyer;
    /**
     * The profile being shown; it is assigned only when the intent carries extras.
     */
    private User lawyer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawyer);

        // enable actionbar app icon to behave as action to go back
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras, the layout stays empty. When extras exist, the "user" entry is cast to
        // User, so the sender must put a User there.
        if(getIntent()!= null && getIntent().getExtras() != null) {
            lawyer = (User)  getIntent().getExtras().getSerializable("user");
            setTitle(lawyer.getRealName()+"律师");
            tv_real_name.setText(lawyer.getRealName());
            // Tags are joined with a full-width comma, so the tags a and b become "a，b".
            tv_tags.setText(Strings.join("，",lawyer.getTags()));
            tv_company.setText(lawyer.getCompany());
            tv_lawyer_id.setText(lawyer.getLawyerId());
            tv_experience.setText(lawyer.getExperience());
            tv_publish.setText(lawyer.getPublish());
            tv_comment.setText(lawyer.getComment());
            // The badge text depends only on isLawyer, which picks one of the two fixed labels.
            if(lawyer.isLawyer())
                tv_is_lawyer.setText("认证律师");
            else
                tv_is_lawyer.setText("未认证律师");
            // Picasso gets the application context, and the placeholder icon shows until the
            // avatar has loaded.
            Picasso.with(BootstrapApplication.getInstance())
                    .load(lawyer.getAvatar())
                    .placeholder(R.drawable.gravatar_icon)
                    .into(iv_avatar);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button finishes the activity and consumes the event; any other item goes to
            // the superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
