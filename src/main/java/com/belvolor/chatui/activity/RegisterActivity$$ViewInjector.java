/*
 * Butter Knife view binder for RegisterActivity. inject looks up each view by id in the given
 * source through the finder, casts it to the field's widget type and stores it on the target.
 * reset clears the same five fields so that the activity stops holding the views.
 */
package com.belvolor.chatui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

/**
 * A class for Butter Knife to use for injection.
 *
 */
public class RegisterActivity$$ViewInjector {
    /**
     * findRequiredView fails if an id is missing, and the quoted field name is the one its error
     * reports. A view of the wrong widget type fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.password, "field 'passwordEditText'");
        target.passwordEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.bt_register, "field 'bt_register'");
        target.bt_register = (Button) view;
        view = finder.findRequiredView(source, R.id.rl_verify, "field 'rl_verify'");
        target.rl_verify = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_license, "field 'tv_license'");
        target.tv_license = (TextView) view;
        view = finder.findRequiredView(source, R.id.cb_license, "field 'cb_license'");
        target.cb_license = (CheckBox) view;

    }

    /**
     * Sets only the five fields that inject set. Fields the activity looks up itself in onCreate
     * are left as they are.
     */
    public static void reset(RegisterActivity target) {
        target.passwordEditText = null;
        target.bt_register = null;
        target.rl_verify = null;
        target.tv_license = null;
        target.cb_license = null;
    }
}
