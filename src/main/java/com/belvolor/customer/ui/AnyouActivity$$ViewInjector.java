/*
 * Binds AnyouActivity's tv_show field to the TextView with id tv_show in source, failing if that
 * view is missing. reset clears the field to null.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class AnyouActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.AnyouActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tv_show'");
    target.tv_show = (TextView) view;
  }

  public static void reset(com.belvolor.customer.ui.AnyouActivity target) {
    target.tv_show = null;
  }
}
