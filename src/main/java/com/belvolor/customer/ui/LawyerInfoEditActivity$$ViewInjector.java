/*
 * Binds LawyerInfoEditActivity's three edit fields by id, and reset nulls them. Ids and fields are
 * spelled differently: et_experience fills et_experence and et_pubish fills et_publish. The quoted
 * description names the field, not the id.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class LawyerInfoEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.LawyerInfoEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_experience, "field 'et_experence'");
    target.et_experence = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pubish, "field 'et_publish'");
    target.et_publish = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_moreinfo, "field 'et_moreinfo'");
    target.et_moreinfo = (EditText) view;
  }

  public static void reset(com.belvolor.customer.ui.LawyerInfoEditActivity target) {
    target.et_experence = null;
    target.et_publish = null;
    target.et_moreinfo = null;
  }
}
