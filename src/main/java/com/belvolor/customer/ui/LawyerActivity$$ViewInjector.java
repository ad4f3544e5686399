/*
 * Binds the nine view fields of LawyerActivity to views found by id, and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the view to the field's
 * type; reset sets the same fields back to null so the activity stops holding the views.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class LawyerActivity$$ViewInjector {
  /**
   * Every lookup is required: if an id is missing from source, the finder fails with the quoted
   * description naming the field, and the fields after it stay unassigned. A view of the wrong
   * class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.LawyerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tv_real_name'");
    target.tv_real_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'tv_tags'");
    target.tv_tags = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lawyer_id, "field 'tv_lawyer_id'");
    target.tv_lawyer_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tv_experience'");
    target.tv_experience = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish'");
    target.tv_publish = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
    target.tv_comment = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_is_lawyer, "field 'tv_is_lawyer'");
    target.tv_is_lawyer = (TextView) view;
  }

  public static void reset(com.belvolor.customer.ui.LawyerActivity target) {
    target.iv_avatar = null;
    target.tv_real_name = null;
    target.tv_tags = null;
    target.tv_company = null;
    target.tv_lawyer_id = null;
    target.tv_experience = null;
    target.tv_publish = null;
    target.tv_comment = null;
    target.tv_is_lawyer = null;
  }
}
