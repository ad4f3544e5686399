/*
 * Butter Knife view binding for WebViewActivity: inject looks up the web view and the progress bar
 * by id in the source and casts them into the activity's fields, and reset sets both fields back
 * to null.
 */
package com.belvolor.common.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.common.activity.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.pb_wait, "field 'pb_wait'");
    target.pb_wait = (ProgressBar) view;
  }

  public static void reset(com.belvolor.common.activity.WebViewActivity target) {
    target.webview = null;
    target.pb_wait = null;
  }
}
