/*
 * Computes a litigation fee from an amount built with on-screen buttons and a fee type chosen in a
 * spinner. onInput and onClear edit the amount text, and onResult recomputes the fee whenever a
 * character is added or the fee type changes. The entries in allowfei index the switch in
 * onResult, so both must stay in the same order. onDocument1 and onDocument2 open explanatory
 * pages from the configured host in WebViewActivity.
 */
package com.belvolor.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.customer.R;

public class CalculatorActivity extends BootstrapActivity {

    @InjectView(R.id.itemSpinner)
    protected Spinner mKind;

    @InjectView(R.id.totalEdit)
    protected TextView mTotal;
    @InjectView(R.id.resultView)
    protected TextView mResult;

    private ArrayAdapter<String> itemAdapter;

    /**
     * Each entry's position in this array is its case number in onResult's switch.
     */
    private static final String[] allowfei = {"普通案件受理费", "离婚分割财产案件受理费", "侵犯人格权索赔案件受理费", "执行申请费",  "保全申请费"};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        itemAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, allowfei);
        mKind.setAdapter(itemAdapter);

        mKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the fee type recomputes the fee at once for the amount already entered.
                onResult(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    public void onInput(View view)
    {
        final Button text = (Button) view;

        // The pressed button's label is appended, so pressing "1" then "2" gives "12".
        mTotal.setText(mTotal.getText().toString() + text.getText().toString());
        onResult(view);
    }
    public void onClear(View view)
    {
        // Both fields are cleared here because onResult never blanks mResult itself.
        mTotal.setText("");
        mResult.setText("");
    }


    public void onResult(View view)
    {
        double total = 0.0;
        double result = 0.0;
        final String total_str = mTotal.getText().toString().trim();

        // An empty amount counts as 0.0, which the check at the end turns into no output.
        if(total_str.length() != 0)
            total = Double.parseDouble(mTotal.getText().toString());

        // Tiered fee: rate on the part above the tier's lower bound plus the fixed amounts of all lower tiers
        switch(mKind.getSelectedItemPosition()) {

            // Each tier's fixed sum is the full fee of the tiers below it; for example, 2250 =
            // (100000 - 10000) * 0.025. For 150000 the fee is (150000 - 100000) * 0.02 + 50 + 2250
            // = 3300.
            case 0:
                if(total >= 20000000)
                    result = (total-20000000.0)*0.005 + 50 + 2250 + 2000
                            + 4500 + 5000 + 9000 + 24000
                            + 35000 + 60000;
                else if(total >= 10000000)
                    result = (total-10000000.0)*0.006 + 50 + 2250 + 2000
                            + 4500 + 5000 + 9000 + 24000
                            + 35000;
                else if(total >= 5000000)
                    result = (total- 5000000) *0.007 + 50 + 2250 + 2000
                            + 4500 + 5000 + 9000 + 24000;
                else if(total >= 2000000)
                    result = (total- 2000000) *0.008 + 50 + 2250 + 2000
                            + 4500 + 5000 + 9000;
                else if(total >= 1000000)
                    result = (total- 1000000)*0.009 + 50 + 2250 + 2000 + 4500 + 5000;
                else if(total >= 500000)
                    result = (total- 500000)*0.01 + 50 + 2250 + 2000 + 4500;
                else if(total >= 200000)
                    result = (total- 200000)*0.015 + 50 + 2250 + 2000;
                else if(total >= 100000)
                    result = (total- 100000)*0.02 + 50 + 2250;
                else if(total >= 10000)
                    result = 50 + ((total- 10000) * 0.025);
                else if(total < 10000)
                    result = 50.0;
            break;

            // A flat 300 applies up to 200000, then 0.5% of the excess, so 300000 gives 300 + 500
            // = 800.
            case 1:
                if (total >= 200000)
                    result = 300 + (total - 200000) * 0.005;
                else
                    result = 300.0;
                break;

            // The fee is 500 up to 50000, then 1% up to 100000 (reaching 1000), then 0.5% above
            // that, so 120000 gives 100 + 1000 = 1100.
            case 2:
                if(total >= 100000)
                    result = (total - 100000) * 0.005 + 500.0 + 500;
                else if(total >= 50000)
                    result = 500.0 + (total - 50000) *0.01;
                else
                    result = 500.0;
                break;

            // This follows the pattern of case 0, with 7350 = 490000 * 0.015 and 45000 = 4500000 *
            // 0.01. For 600000 the fee is 1000 + 50 + 7350 = 8400.
            case 3:
                if(total >= 10000000)
                    result = (total-10000000.0)*0.001 + 50 + 7350 + 45000 + 25000;
                else if(total >= 5000000)
                    result = (total-5000000.0)*0.005 + 50 + 7350 + 45000;
                else if(total >= 500000)
                    result = (total-500000.0)*0.01 + 50 + 7350;
                else if(total >= 10000)
                    result = 50 + (total-10000.0)*0.015;
                else
                    result = 50.0;
                break;

            case 4:
                if(total >= 100000)
                    result = (total-100000)*0.005 + 30 + 990;
                else if(total >= 1000)
                    result = 30 + (total-1000)*0.01;
                else
                    result = 30.0;

                // The cap applies after the tier formula, so any amount of 896000 or more yields
                // exactly 5000.
                if(result > 5000)
                    result = 5000.0;
                break;

        }

        // Rounds to two decimals: 1234.567 becomes 123456.7, rounds to 123457, and divides back to
        // 1234.57.
        result = (double)Math.round(100*result)/100;

        // A zero amount or a zero fee leaves the previous text in mResult untouched.
        if((total != 0.0) && (result != 0.0)) {
            mResult.setText(String.valueOf(result));
        }
    }

    public void onDocument1 (View view)
    {
        // Both document handlers pass host + "/homes/document?page=" + n and a title to
        // WebViewActivity inside EXTRA_TEXT. Only the page number and the title differ between
        // them.
        String fullurl = PreferenceUtils.getInstance().getHostName()
                + "/homes/document?page=" + 1;
        final WebViewActivity.Argument argument = new WebViewActivity.Argument(fullurl, "诉讼费说明", "", "");
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, argument);
        startActivity(intent);
    }

    public void onDocument2 (View view)
    {
        String fullurl = PreferenceUtils.getInstance().getHostName()
                + "/homes/document?page=" + 2;
        final WebViewActivity.Argument argument = new WebViewActivity.Argument(fullurl, "诉讼费用交纳办法", "", "");
        final Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, argument);
        startActivity(intent);
    }
}
