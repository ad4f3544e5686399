/*
 * Collects a lawyer's certification details and a certificate photo, then submits them in two
 * chained network calls. onCreate fills the form from the user cached in PreferenceUtils. onCity
 * and onSelectCertification launch pickers whose results come back through onActivityResult under
 * request codes 0 and 1. onCertification checks each field, sends the edited user with updateInfo,
 * and only when that succeeds uploads the photo with updateCertification, using the id the server
 * returned. PreferenceUtils.setUser runs only after both calls succeed; then MainActivity starts
 * and this activity finishes.
 */
package com.belvolor.chatui.activity;

import android.accounts.AccountsException;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.easemob.chat.EMChatManager;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.CityActivity;
import com.belvolor.common.activity.PhotoActivity;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class CertificationActivity extends BootstrapActivity {
    @InjectView(R.id.lawyer_id)
    protected EditText lawyerIdEditText;
    @InjectView(R.id.et_realname)
    protected EditText et_realname;
    @InjectView(R.id.et_company)
    protected EditText et_company;
    @InjectView(R.id.tv_city)
    protected TextView tv_city;
    @InjectView(R.id.et_year_old)
    protected TextView et_year_old;
    @InjectView(R.id.iv_certification)
    protected ImageView certificationImageView;

    @Inject
    protected BootstrapServiceProvider serviceProvider;

    /**
     * Path of the chosen certificate photo, set only by onActivityResult for request code 1; while
     * it is null or empty, onCertification refuses to submit.
     */
    protected String pic_file = null;
    /**
     * Equals this after onCreate; the anonymous Retrofit callbacks and the photo intent use it as
     * their context.
     */
    protected CertificationActivity instance;
    /**
     * True when the launching intent carried any extras; it then shows the logout menu and leaves
     * the action bar's home/up button off.
     */
    protected Boolean first_login = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        instance = this;
        // Any extras at all count as first login; their contents are never read.
        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else first_login = true;

        setTitle("提交律师认证信息");

        // The cached user is dereferenced without a null check, so one must be stored before this
        // screen opens.
        User user = PreferenceUtils.getInstance().getUser();
        et_realname.setText(user.getRealName());
        lawyerIdEditText.setText(user.getLawyerId());
        et_company.setText(user.getCompany());
        tv_city.setText(user.getCity());
        et_year_old.setText(user.getYearOld());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu even when nothing was inflated, as happens when
        // first_login is false.
        if( first_login ) getMenuInflater().inflate(R.menu.logout, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.logout:
                // Logs out, opens LoginActivity and finishes, so this screen does not stay on the
                // back stack.
                BootstrapApplication.getInstance().logout();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one with a toast. The city is a
     * TextView filled by CityActivity, so no focus is requested for it. A missing photo moves
     * focus back to the lawyer id field.
     */
    public void onCertification(View view) {
        final String lawyer_id = lawyerIdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(lawyer_id)) {
            Toast.makeText(this, "请输入律师证号。", Toast.LENGTH_SHORT).show();
            lawyerIdEditText.requestFocus();
            return;
        }
        final String realname = et_realname.getText().toString().trim();
        if (TextUtils.isEmpty(realname)) {
            Toast.makeText(this, "请输入真实姓名。", Toast.LENGTH_SHORT).show();
            et_realname.requestFocus();
            return;
        }
        final String company = et_company.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            Toast.makeText(this, "请输入所在律师事务所。", Toast.LENGTH_SHORT).show();
            et_company.requestFocus();
            return;
        }
        final String year_old = et_year_old.getText().toString().trim();
        if (TextUtils.isEmpty(year_old)) {
            Toast.makeText(this, "请输入执业年限。", Toast.LENGTH_SHORT).show();
            et_year_old.requestFocus();
            return;
        }
        final String city = tv_city.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            Toast.makeText(this, "请输入所在城市。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pic_file)) {
            Toast.makeText(this, "请提供律师证照片。", Toast.LENGTH_SHORT).show();
            lawyerIdEditText.requestFocus();
            return;
        }

        // The dialog stays up across both network calls; every success and failure path below
        // dismisses it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在提交认证材料...");
        pd.show();
        File photofile = new File(pic_file);
        final TypedFile certification = new TypedFile("image/*", photofile);
        try {
            // The form values are set on the user object from PreferenceUtils and sent to the
            // server. PreferenceUtils.setUser runs only later, with the user the second call
            // returns.
            User new_user = PreferenceUtils.getInstance().getUser();
            new_user.setRealName(realname);
            new_user.setCompany(company);
            new_user.setLawyerId(lawyer_id);
            new_user.setCity(city);
            new_user.setYearOld(year_old);
            serviceProvider.getService(instance).updateInfo(new_user, new retrofit.Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    try {
                        // Uses the id from the server's updateInfo response, not from the local
                        // user, to attach the certificate file.
                        serviceProvider.getService(instance).updateCertification(user.getId(), certification, new retrofit.Callback<User>() {
                            @Override
                            public void success(User user, Response response) {
                                // Dismissing only while the activity is not finishing avoids
                                // touching a dialog whose window is already gone.
                                if (!CertificationActivity.this.isFinishing())
                                    pd.dismiss();
                                //更新服务器和本地缓存的真实姓名
                                EMChatManager.getInstance().updateCurrentUserNick(user.getRealName());
                                // The cache and the chat nickname both take the user from the
                                // final response, so they match what the server accepted.
                                PreferenceUtils.getInstance().setUser(user);
                                Toast.makeText(getApplicationContext(), "认证材料提交成功，请耐心等待审核。", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(instance, MainActivity.class));
                                finish();
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                if (!CertificationActivity.this.isFinishing())
                                    pd.dismiss();
                                Toast.makeText(getApplicationContext(), "认证材料提交失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (IOException e) {
                        // getService declares IOException and AccountsException. Here they arise
                        // inside the first callback, so the dialog must be dismissed explicitly.
                        e.printStackTrace();
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "认证材料提交失败，请重试", Toast.LENGTH_SHORT).show();
                    } catch (AccountsException e) {
                        e.printStackTrace();
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "认证材料提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (!CertificationActivity.this.isFinishing())
                        pd.dismiss();
                    Toast.makeText(getApplicationContext(), "认证材料提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (final Exception e) {
            // Catches failures from getService or updateInfo before any callback runs, and reports
            // them on the UI thread. A message containing "EMNetworkUnconnectedException",
            // "conflict" or "not support the capital letters" gets its own toast; any other
            // message is shown verbatim.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (!CertificationActivity.this.isFinishing())
                        pd.dismiss();
                    if (e != null && e.getMessage() != null) {
                        String errorMsg = e.getMessage();
                        if (errorMsg.indexOf("EMNetworkUnconnectedException") != -1) {
                            Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        } else if (errorMsg.indexOf("conflict") != -1) {
                            Toast.makeText(getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
                        } else if (errorMsg.indexOf("not support the capital letters") != -1) {
                            Toast.makeText(getApplicationContext(), "用户名不支持大写字母！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "认证材料提交失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "认证材料提交失败: " + "未知异常", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches onSelectCertification and code 0 matches onCity; results that are
        // cancelled or have other codes are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                pic_file = data.getStringExtra("pic_file");
                // decodeFile returns null for an unreadable file, which leaves the image view
                // empty while pic_file still holds the path.
                Bitmap myBitmap = BitmapFactory.decodeFile(pic_file);
                certificationImageView.setImageBitmap(myBitmap);
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String city = data.getStringExtra("city");
                tv_city.setText(city);
            }
        }
    }

    public void onSelectCertification(View view) {
        Intent intent = new Intent(instance, PhotoActivity.class);
        // PhotoActivity reads this extra; this screen passes false and returns the path under
        // "pic_file".
        intent.putExtra("with_aspect", false);
        instance.startActivityForResult(intent, 1);
    }

    public void onCertificateLater(View view) {
        // Skips certification entirely and sends nothing to the server.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onCity(View view) {
        startActivityForResult(new Intent(this, CityActivity.class), 0);
    }

    public void back(View view) {
        // Closes the screen without saving, so edited fields are lost.
        finish();
    }

}
