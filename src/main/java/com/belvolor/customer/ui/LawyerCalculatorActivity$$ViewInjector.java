/*
 * Binds LawyerCalculatorActivity's spinner and two text views by id, and reset nulls them. Ids and
 * field names differ: itemSpinner fills mKind, totalEdit fills mTotal and resultView fills
 * mResult. Each lookup is required.
 */
package com.belvolor.customer.ui;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvolor.customer.R;

public class LawyerCalculatorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belvolor.customer.ui.LawyerCalculatorActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemSpinner, "field 'mKind'");
    target.mKind = (Spinner) view;
    view = finder.findRequiredView(source, R.id.totalEdit, "field 'mTotal'");
    target.mTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.resultView, "field 'mResult'");
    target.mResult = (TextView) view;
  }

  public static void reset(com.belvolor.customer.ui.LawyerCalculatorActivity target) {
    target.mKind = null;
    target.mTotal = null;
    target.mResult = null;
  }
}
