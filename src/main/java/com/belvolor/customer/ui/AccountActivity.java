/*
 * Shows the account balance. The layout appears at once, then the service fetches the remaining
 * amount asynchronously and either writes it with the yuan suffix or shows a toast asking the user
 * to check the network.
 */
package com.belvolor.customer.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.Remain;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The account balance. */
public class AccountActivity extends BootstrapActivity {

    @Inject protected BootstrapServiceProvider serviceProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // It is final so that the callback can write into it after onCreate has returned.
        final TextView tv_remain = (TextView) findViewById(R.id.tv_remain);
        // Only exceptions thrown while getting the service or starting the request are caught
        // here; the callbacks run later, outside this block.
        try {
            serviceProvider.getService(this).getRemain(new Callback<Remain>() {
                @Override
                public void success(Remain remain, Response response) {
                    tv_remain.setText(remain.getRemain() + "元");
                }

                @Override
                public void failure(RetrofitError error) {
                    SuperToaster.showShort(AccountActivity.this, "请检查网络连接。");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
