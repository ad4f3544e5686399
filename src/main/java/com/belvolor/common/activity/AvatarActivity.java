/*
 * Opens PhotoActivity for a square picture as soon as it is created, then uploads the returned
 * JPEG file as the signed-in user's avatar. On success the server's user replaces the stored one,
 * a RefreshAvatarEvent goes out and the screen closes. A cancelled pick closes it at once, while a
 * failed upload only shows a toast and leaves it open.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.core.User;
import com.belvolor.common.events.RefreshAvatarEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;

import java.io.File;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/** Gets a square picture through PhotoActivity and makes it the user's avatar. */
public class AvatarActivity extends BootstrapActivity {

    @Inject protected BootstrapServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "with_aspect" extra makes PhotoActivity cut the picture to its centred square before
        // saving.
        startActivityForResult(new Intent(this, PhotoActivity.class).putExtra("with_aspect", true), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK ends this screen without an upload; only on OK does data carry
        // the "pic_file" path.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        TypedFile photo = new TypedFile("image/jpeg", new File(data.getStringExtra("pic_file")));
        try {
            // The id comes from the stored user, so someone must be signed in when this runs.
            serviceProvider.getService(this).updateAvatar(PreferenceUtils.getInstance().getUser().getId(), photo,
                    new Callback<User>() {
                        @Override
                        public void success(User user, Response response) {
                            // The server's copy of the user, with the new avatar, is stored before
                            // the refresh event is posted.
                            PreferenceUtils.getInstance().setUser(user);
                            EventBus.getDefault().post(new RefreshAvatarEvent());
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure the screen stays open and nothing retries the upload.
                            SuperToaster.showShort(AvatarActivity.this, "头像上传失败");
                        }
                    });
        } catch (Exception e) {
            SuperToaster.showShort(this, "头像上传失败");
        }
    }
}
