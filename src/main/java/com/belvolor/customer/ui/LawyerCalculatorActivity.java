/*
 * Works out a fee as the user types an amount. Digit buttons append to the amount field, and each
 * press or spinner selection recomputes a tiered fee into the result field. onClear empties both
 * fields, and onDocument3 opens a reference page in WebViewActivity. The spinner position picks
 * the schedule.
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

public class LawyerCalculatorActivity extends BootstrapActivity {

	private ArrayAdapter<String> itemAdapter;
	private static final String[] areas = {"北京律师费"};
	@InjectView(R.id.itemSpinner) protected Spinner mKind;
	@InjectView(R.id.totalEdit) protected TextView mTotal;
	@InjectView(R.id.resultView) protected TextView mResult;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawyer_calculator);

		// enable actionbar app icon to behave as action to go back
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("律师费计算器");
		itemAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, areas);
		mKind.setAdapter(itemAdapter);

		// Any selection, including the first one the spinner reports after layout, recomputes the
		// result.
		mKind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id){
				onResult(view);
			}

			public void onNothingSelected(AdapterView<?> adapterView){

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		return true;
	}

	/**
	 * v must be a Button because its label is appended. Pressing 1 and then 5 on an empty field
	 * gives "15", and the fee is recomputed at once.
	 */
	public void onInput(View v) {
		Button bt = (Button) v;
		mTotal.setText(mTotal.getText().toString() + bt.getText().toString());
		onResult(v);
	}

	public void onClear(View v) {
		mTotal.setText("");
		mResult.setText("");
	}

	/**
	 * A blank amount counts as 0. Spinner positions other than 0 leave the result at 0.
	 */
	public void onResult(View v) {
		double total = 0;
		double result = 0;
		String total_s = mTotal.getText().toString().trim();
		if(total_s.length() != 0)
			total = Double.parseDouble(mTotal.getText().toString());

		// tiered fee: each band adds its own rate on top of the full lower bands
		switch(mKind.getSelectedItemPosition()){
			case 0:
				// The constants are the full lower bands: 10000 is 10% of 100000, 54000 is 6% of
				// 900000 and 360000 is 4% of 9000000. For 2000000 the fee is 64000 + 1000000 ×
				// 0.04 = 104000.
				if(total>=10000000)
					result = 10000+54000+360000+(total-10000000)*0.02;
				else if(total>=1000000)
					result = 10000+54000+(total-1000000)*0.04;
				else if(total>=100000)
					result = 10000+(total-100000)*0.06;
				else {
					// Below 100000 the fee is 10% with a floor of 3000. So 20000 gives 2000, which
					// is raised to 3000.
					result = total*0.1;
					if(result<3000.0)
						result = 3000.0 ;
				}
				break;
			default: break;
		}
		result = Math.round(result*100)/(double)100;

		// The text is written only when both values are nonzero; otherwise the old text stays. An
		// empty amount would give the 3000 floor, but it shows nothing new.
		if((total!=0) && (result!=0))
			mResult.setText(String.valueOf(result));
	}

	public void onDocument3(View v) {
		String url = PreferenceUtils.getInstance().getHostName() + "/homes/document?page=3";
		WebViewActivity.Argument arg = new WebViewActivity.Argument(url,"北京律师费计算参考","","");
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(Intent.EXTRA_TEXT, arg);
		startActivity(intent);
	}

}
