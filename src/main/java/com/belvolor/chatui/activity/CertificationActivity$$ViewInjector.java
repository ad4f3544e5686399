/*
 * Binds six views of CertificationActivity to its annotated fields: inject looks up each view by
 * id in the source and casts it into its field, and reset nulls the same six fields. ButterKnife's
 * findRequiredView throws when an id is missing, and the quoted field name appears in that error.
 */
package com.belvolor.chatui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class CertificationActivity$$ViewInjector {
    /**
     * A view in the layout whose type differs from its field's type fails here with a
     * ClassCastException. For example, et_year_old is cast to TextView, not EditText.
     */
    public static void inject(ButterKnife.Finder finder, final com.belvolor.chatui.activity.CertificationActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lawyer_id, "field 'lawyerIdEditText'");
        target.lawyerIdEditText = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_realname, "field 'et_realname'");
        target.et_realname = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_company, "field 'et_company'");
        target.et_company = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
        target.tv_city = (TextView) view;
        view = finder.findRequiredView(source, R.id.et_year_old, "field 'et_year_old'");
        target.et_year_old = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_certification, "field 'certificationImageView'");
        target.certificationImageView = (ImageView) view;
    }

    /**
     * Clears exactly the fields that inject set, so the activity no longer keeps references to the
     * views.
     */
    public static void reset(com.belvolor.chatui.activity.CertificationActivity target) {
        target.lawyerIdEditText = null;
        target.et_realname = null;
        target.et_company = null;
        target.tv_city = null;
        target.et_year_old = null;
        target.certificationImageView = null;
    }
}
