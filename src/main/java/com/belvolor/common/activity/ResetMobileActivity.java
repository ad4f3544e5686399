/*
 * Changes the signed-in user's phone number with two server calls. One asks for a verification
 * code for the number typed, and the other sends that number with the code. Both buttons read
 * their fields, trimmed, at tap time. A successful change stores the returned user and closes the
 * screen, while failures show a toast, with the server's error text for the change.
 */
package com.belvolor.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.core.ApiError;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Changes the user's phone: a verification code for the new phone, then the change. */
public class ResetMobileActivity extends BootstrapActivity {

    @Inject protected BootstrapServiceProvider serviceProvider;
    private EditText phone, verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_mobile);
        // Up then closes the screen through BootstrapActivity's onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        phone = (EditText) findViewById(R.id.phone);
        verifyCode = (EditText) findViewById(R.id.verify_code);
    }

    /**
     * This click handler sends only the phone field, and each tap issues a new request.
     */
    public void onVerifyCode(View view) {
        try {
            serviceProvider.getService(this).sendVerifyCode(phone.getText().toString().trim(), new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    SuperToaster.showShort(ResetMobileActivity.this, "验证码已发送");
                }

                @Override
                public void failure(RetrofitError error) {
                    SuperToaster.showShort(ResetMobileActivity.this, "短信发送失败，请确认网络连接正常。");
                }
            });
        } catch (Exception e) {
            // An exception here only prints its trace, with no message to the user.
            e.printStackTrace();
        }
    }

    public void onResetMobile(View view) {
        try {
            serviceProvider.getService(this).resetMobile(phone.getText().toString().trim(),
                    verifyCode.getText().toString().trim(), new Callback<User>() {
                        @Override
                        public void success(User user, Response response) {
                            // The returned user, carrying the new number, replaces the stored one.
                            PreferenceUtils.getInstance().setUser(user);
                            finish();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // getBodyAs reads the body as {"error": ...}; with no such body err is
                            // null and the toast shows only its fixed prefix.
                            ApiError err = (ApiError) error.getBodyAs(ApiError.class);
                            SuperToaster.showShort(ResetMobileActivity.this, "修改失败：" + (err != null ? err.getError() : ""));
                        }
                    });
        } catch (Exception e) {
            // As in onVerifyCode, an exception thrown before the call starts only prints its
            // trace.
            e.printStackTrace();
        }
    }
}
