/*
 * Binds each annotated view field of RedPackageActivity to the view with the matching id, found
 * through the finder in source and cast to the field's type. findRequiredView gets the field's
 * description for its error, so inject fails on a missing id instead of leaving a field null.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class RedPackageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPackageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remain, "field 'tv_remain'");
    target.tv_remain = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_9, "field 'tv_9'");
    target.tv_9 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_29, "field 'tv_29'");
    target.tv_29 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_59, "field 'tv_59'");
    target.tv_59 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_99, "field 'tv_99'");
    target.tv_99 = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_fill_info, "field 'bt_fill_info'");
    target.bt_fill_info = (Button) view;
    view = finder.findRequiredView(source, R.id.bt_save, "field 'bt_save'");
    target.bt_save = (Button) view;
  }

  /**
   * Clears the same eight fields that inject sets, so the activity keeps no view references after
   * reset.
   */
  public static void reset(RedPackageActivity target) {
    target.tv_remain = null;
    target.tv_9 = null;
    target.tv_29 = null;
    target.tv_59 = null;
    target.tv_99 = null;
    target.et_comment = null;
    target.bt_fill_info = null;
    target.bt_save = null;
  }
}
