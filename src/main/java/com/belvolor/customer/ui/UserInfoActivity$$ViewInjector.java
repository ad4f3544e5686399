/*
 * Binds the user info screen's seven view fields to views found by ID in source, casting each to
 * its field's type; reset clears the same fields to null. findRequiredView gets a field
 * description to use in its error when a view is absent, so every ID must exist in the layout
 * being bound.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class UserInfoActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.UserInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = (TextView)view;
        view = finder.findRequiredView(source, R.id.et_firstname, "field 'et_firstname'");
        target.et_firstname = (EditText)view;
        view = finder.findRequiredView(source, R.id.iv_gender, "field 'iv_gender'");
        target.iv_gender = (ImageView)view;
        view = finder.findRequiredView(source, R.id.bt_reset, "field 'bt_reset'");
        target.bt_reset = (Button)view;
        view = finder.findRequiredView(source, R.id.et_city, "field 'et_city'");
        target.et_city = (EditText)view;
    }

    /**
     * Nulls every field that inject set, so the activity keeps no view references after a reset.
     */
    public static void reset(UserInfoActivity target) {
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.et_firstname = null;
        target.iv_gender = null;
        target.bt_reset = null;
        target.et_city = null;
    }
    
}
