/*
 * Binds the required lv_tags ListView from the layout onto a TagsActivity through ButterKnife's
 * finder, and reset sets that field back to null.
 */
package com.belvolor.common.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class TagsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_tags, "field 'lv_tags'");
    target.lv_tags = (ListView) view;
  }

  public static void reset(TagsActivity target) {
    target.lv_tags = null;
  }
}
