/*
 * Lets the signed-in user edit their real name and gender, see their phone and avatar, and fills a
 * city field from a network location fix. onCreate wires the gender toggle and starts the location
 * client. onResume redraws the screen from the user cached in PreferenceUtils. onSave sends the
 * name to the service and, on success, updates the cache and posts the province. The real name is
 * stored as the entered text plus a two-character gender suffix, which onResume splits off again.
 */
package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.AvatarActivity;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.ResetMobileActivity;
import com.belvolor.common.core.RailsError;
import com.belvolor.common.core.User;
import com.belvolor.common.events.LocationCityEvent;
import com.belvolor.common.events.RefreshAvatarEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.Strings;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * User info edit screen
 */
public class UserInfoActivity extends BootstrapActivity {

    protected static final String TAG = "UserInfoActivity";

    @Inject
    protected BootstrapServiceProvider serviceProvider;

    @InjectView(R.id.iv_avatar)
    protected ImageView iv_avatar;

    @InjectView(R.id.tv_name)
    protected TextView tv_name;

    @InjectView(R.id.tv_phone)
    protected TextView tv_phone;

    @InjectView(R.id.et_firstname)
    protected EditText et_firstname;

    @InjectView(R.id.iv_gender)
    protected ImageView iv_gender;

    @InjectView(R.id.bt_reset)
    protected Button bt_reset;

    @InjectView(R.id.et_city)
    protected EditText et_city;
    private LocationClient mLocationClient = null;

    /**
     * Self reference that the anonymous listeners and callbacks use to reach this activity's
     * fields and to pass it as the context for toasts.
     */
    public UserInfoActivity instance;
    /**
     * Last accepted location fix. It stays null until a network fix arrives, and onSave posts the
     * province only when it is set.
     */
    private BDLocation location;
    /**
     * Gender choice, where true selects the man suffix on save. Tapping the gender icon toggles
     * it, and onResume resets it from the stored name.
     */
    Boolean isMan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Registering lets onEvent receive avatar refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        instance = this;
        setTitle("用户信息编辑");

        iv_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMan = !isMan;
                if (isMan) {
                    iv_gender.setImageResource(R.drawable.gender_man);
                } else {
                    iv_gender.setImageResource(R.drawable.gender_woman);
                }
            }
        });

        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a network-based fix is accepted. The first one stops the client, so the
                // city is filled once. Other fix types are ignored and requests keep repeating
                // until then, or until the screen is destroyed.
                if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    mLocationClient.stop();
                    instance.location = location;
                    et_city.setText(location.getProvince());

                }
            }

            @Override
            public void onReceivePoi(BDLocation poiLocation) {
            }

        });

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);         // 打开gps
        option.setAddrType("all");// 返回地址信息
        option.setCoorType("bd09ll");     // 设置坐标类型
        // Scan span in milliseconds, so the client requests a new location every 30 seconds while
        // it runs.
        option.setScanSpan(30000);     //设置定位间隔
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面

        // Reloaded on every resume, so changes saved on the avatar or reset-mobile screens show
        // when the user comes back here.
        User user = PreferenceUtils.getInstance().getUser();
        tv_name.setText(user.getName());

        String phone = user.getPhone();
        tv_phone.setText(phone);
        // With no phone the button reads as an add action, otherwise as a reset action; either way
        // it leads to onReset.
        if (Strings.isEmpty(phone))
            bt_reset.setText("添加手机号");
        else
            bt_reset.setText("重置");

        String real_name = user.getRealName();
        // The last two characters are the gender suffix that onSave writes, so at least three
        // characters are needed to leave a name. For example, a five-character stored name fills
        // the field with its first three characters. Shorter names leave the field and the gender
        // as they were.
        if (real_name != null && real_name.length() >= 3) {
            et_firstname.setText(real_name.substring(0, real_name.length() - 2));
            // Any stored name that does not contain the suffix onSave writes for isMan true is
            // read as a woman's name.
            if (real_name.indexOf("先生") == -1) {
                isMan = false;
                iv_gender.setImageResource(R.drawable.gender_woman);
            } else {
                isMan = true;
                iv_gender.setImageResource(R.drawable.gender_man);
            }

        }

        // Clearing Picasso's cached copy makes the avatar URL load again, so a new upload at the
        // same URL replaces the old image.
        Picasso.with(BootstrapApplication.getInstance()).invalidate(user.getAvatar());
        Picasso.with(BootstrapApplication.getInstance())
                .load(user.getAvatar())
                .placeholder(R.drawable.gravatar_icon)
                .into(iv_avatar);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops location requests, which would otherwise keep repeating after the screen is gone.
        mLocationClient.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the menu has no entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onAvatar(final View view) {
        startActivity(new Intent(this, AvatarActivity.class));
    }

    public void onCancel(final View view) {
        onSave(view);
    }

    public void onReset(final View view) {
        startActivity(new Intent(this, ResetMobileActivity.class));
    }

    public void onSave(final View view) {

        String gender;
        if (isMan) {
            gender = "先生";
        } else {
            gender = "女士";
        }
        // Surrounding spaces are trimmed from the entered text before the gender suffix is
        // appended.
        final String real_name = et_firstname.getText().toString().trim() + gender;
        final User current_user = PreferenceUtils.getInstance().getUser();
        // Only the id and the new real name are sent, leaving the other profile fields out of the
        // update.
        User new_user = new User(current_user.getId());
        new_user.setRealName(real_name);
        try {
            serviceProvider.getService(this).updateInfo(new_user, new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    // The cached user is updated only after the server accepts the change, so a
                    // failed call leaves the stored name as it was.
                    current_user.setRealName(real_name);
                    PreferenceUtils.getInstance().setUser(current_user);
                    if (location != null) {
                        EventBus.getDefault().post(new LocationCityEvent(location.getProvince()));
                    }
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The error body is parsed as a RailsError. If it carries errors, its message
                    // is shown; otherwise a fixed error text is shown.
                    RailsError err = (RailsError) retrofitError.getBodyAs(RailsError.class);
                    if (err != null && err.errors != null) {
                        String errstr = err.getError();
                        SuperToaster.showLong(instance, errstr);
                    } else
                        SuperToaster.showLong(instance, "系统错误");
                }

            });
        } catch (IOException e) {
            // When the service can't be obtained, the failure is shown and the screen stays open.
            e.printStackTrace();
            SuperToaster.showLong(instance, "系统错误");
        } catch (AccountsException e) {
            e.printStackTrace();
            SuperToaster.showLong(instance, "系统错误");
        }
    }

    /**
     * Reruns onResume so the newly cached user, including the avatar, is redrawn. This also sends
     * another page-start event to analytics.
     */
    public void onEvent(RefreshAvatarEvent event) {
        onResume();
    }

}
