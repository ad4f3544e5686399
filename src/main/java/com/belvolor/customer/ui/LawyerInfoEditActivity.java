/*
 * Edits the stored lawyer's experience, publications and extra comment. onCreate fills three edit
 * fields from the User held by PreferenceUtils. onOK writes the trimmed texts back into that User,
 * saves it, posts an UpdateUserEvent and closes the screen. onPreview opens the user's public page
 * in WebViewActivity.
 */
package com.belvolor.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.User;
import com.belvolor.common.events.UpdateUserEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

import de.greenrobot.event.EventBus;

public class LawyerInfoEditActivity extends BootstrapActivity {



    @InjectView(R.id.et_experience) protected EditText et_experence;
    @InjectView(R.id.et_pubish) protected EditText et_publish;
    @InjectView(R.id.et_moreinfo) protected EditText et_moreinfo;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyerinfo);
        setTitle("律师个人信息");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pd = new ProgressDialog(this);

        // The fields show what the stored User holds when the screen opens; the third field maps
        // to the comment property.
        User user = PreferenceUtils.getInstance().getUser();
        et_experence.setText(user.getExperience());
        et_publish.setText(user.getPublish());
        et_moreinfo.setText(user.getComment());

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onOK(View v) {

        // The stored User is read again here, so only these three properties change and any other
        // stored values are kept when it is saved back.
        User user = PreferenceUtils.getInstance().getUser();
        user.setExperience(et_experence.getText().toString().trim());
        user.setPublish(et_publish.getText().toString().trim());
        user.setComment(et_moreinfo.getText().toString().trim());
        PreferenceUtils.getInstance().setUser(user);

        User empty_user = new User(user.getId());
        empty_user.setExperience(et_experence.getText().toString().trim());
        empty_user.setPublish(et_publish.getText().toString().trim());
        empty_user.setComment(et_moreinfo.getText().toString().trim());

        // The event carries the whole updated User and is posted on the default EventBus after the
        // local save, so subscribers see what is already stored.
        EventBus.getDefault().post(new UpdateUserEvent(user));
        finish();
    }

    public void onPreview(View v) {
        // Preview the public profile page
        User user = PreferenceUtils.getInstance().getUser();

        // The URL is the configured host name plus /users/ and the user id, so id 42 gives
        // <host>/users/42. The page is titled with the readable name and shows the avatar.
        String url = PreferenceUtils.getInstance().getHostName() + "/users/" + user.getId();
        WebViewActivity.Argument arg = new WebViewActivity.Argument(url,user.getReadableName(),user.getAvatar(),"");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, arg);
        startActivity(intent);

    }
}
