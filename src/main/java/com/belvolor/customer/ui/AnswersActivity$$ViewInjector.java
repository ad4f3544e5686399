/*
 * Binds AnswersActivity's three view fields to the views with ids tv_content, iv_avatar and
 * tv_created_at found in source, casting each to the field's type. findRequiredView fails if an id
 * is missing, and reset sets all three fields back to null.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class AnswersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.AnswersActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_created_at, "field 'created_at'");
    target.created_at = (TextView) view;
  }

  public static void reset(com.belvolor.customer.ui.AnswersActivity target) {
    target.content = null;
    target.avatar = null;
    target.created_at = null;
  }
}
