/*
 * Binds CalculatorActivity's fields: the fee-type spinner itemSpinner to mKind, the amount text
 * totalEdit to mTotal, and the output resultView to mResult. findRequiredView fails on a missing
 * id, and reset nulls all three.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class CalculatorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.CalculatorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemSpinner, "field 'mKind'");
    target.mKind = (Spinner) view;
    view = finder.findRequiredView(source, R.id.totalEdit, "field 'mTotal'");
    target.mTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.resultView, "field 'mResult'");
    target.mResult = (TextView) view;
  }

  public static void reset(com.belvolor.customer.ui.CalculatorActivity target) {
    target.mKind = null;
    target.mTotal = null;
    target.mResult = null;
  }
}
