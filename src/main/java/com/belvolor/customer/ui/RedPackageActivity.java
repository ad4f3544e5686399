/*
 * Lets the user pick a red-package amount, checks it against the account balance fetched from the
 * service and hands a chat message plus the amount back to the caller. Each onResume shows a
 * progress dialog and reloads the balance; on success it stores and displays the balance, then
 * selects the 9 option through onClick. Every amount choice sets money_number and runs
 * checkRemain, which writes one of two labels on the save button. onSave branches on that label:
 * for a low balance it opens the account screen, otherwise it finishes with RESULT_OK and the
 * message.
 */
package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.Remain;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.Strings;
import com.belvolor.customer.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RedPackageActivity extends BootstrapActivity {

  protected static final String TAG =RedPackageActivity.class.getName() ;
    /**
     * Lets the anonymous callbacks reach this activity's fields and pass it as the Crouton
     * context.
     */
    private RedPackageActivity instance;

    /**
     * When true, the 99 option shows and charges 0.99.
     */
    protected boolean isService;

  @InjectView(R.id.bt_fill_info) protected Button bt_fill_info;
  @InjectView(R.id.bt_save) protected Button bt_save;
  @InjectView(R.id.tv_remain) protected TextView tv_remain;
  @InjectView(R.id.tv_9) protected TextView tv_9;
  @InjectView(R.id.tv_29) protected TextView tv_29;
  @InjectView(R.id.tv_59) protected TextView tv_59;
  @InjectView(R.id.tv_99) protected TextView tv_99;
  @InjectView(R.id.et_comment) protected EditText et_comment;
  protected ProgressDialog pd;
    /**
     * remain stays 0.0 until the balance arrives, so an amount picked before that always gets the
     * low-balance label.
     */
    private double money_number;
    private double remain;
    /**
     * Read once and used by setMoney to pick the background API.
     */
    private int sdk = Build.VERSION.SDK_INT;

  @Inject
  protected BootstrapServiceProvider serviceProvider;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Injector.inject(this);
    setContentView(R.layout.activity_red_package);
    instance=this;
    User user = PreferenceUtils.getInstance().getUser();
    // The fill-info button is hidden only when both phone and real name are non-empty; INVISIBLE
    // keeps its space in the layout.
    if(Strings.notEmpty(user.getPhone()) && Strings.notEmpty(user.getRealName())) {
        bt_fill_info.setVisibility(View.INVISIBLE);
    }
    setTitle("发红包");
    pd = new ProgressDialog(this);

      // isService depends only on the account name compared here.
      if(user.getName().equals("service1") || user.getName().equals("service1") || user.getName().equals("service1") || user.getName().equals("eeee1")){
          isService = true;
          tv_99.setText("0.99");
      }else{
          isService = false;
      }
  }

    @Override
    protected void onResume() {
        super.onResume();
        pd.show();
        try {
            serviceProvider.getService(this).getRemain(new Callback<Remain>() {
                @Override
                public void success(Remain remain, Response response) {
                    // Parsed to a double so that checkRemain can compare it numerically with
                    // money_number.
                    instance.remain = Double.valueOf(remain.getRemain());
                    tv_remain.setText(remain.getRemain()+"元");
                    // Resets the choice to 9 each time the balance is reloaded, so a choice made
                    // before the activity was paused is lost.
                    onClick(tv_9);
                    pd.dismiss();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    pd.dismiss();
                    Crouton.makeText(instance, "请检查网络连接。", Style.ALERT).show();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            pd.dismiss();
            Crouton.makeText(instance, "请检查网络连接。", Style.ALERT).show();
        } catch (AccountsException e) {
            e.printStackTrace();
            pd.dismiss();
            Crouton.makeText(instance, "请检查网络连接。", Style.ALERT).show();
        }
    }

    @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_red_package, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here. The action bar will
    // automatically handle clicks on the Home/Up button, so long
    // as you specify a parent activity in AndroidManifest.xml.
    int id = item.getItemId();

    //noinspection SimplifiableIfStatement
    if (id == R.id.action_settings) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /** Handles clicks on the amount options and the buttons */
  public void onClick(View v) {
      // Each amount case highlights its own option, greys out the other three, sets money_number
      // and refreshes the save label.
      switch (v.getId()) {
          case R.id.bt_fill_info:
              startActivity(new Intent(this, UserInfoActivity.class));
              break;
          case R.id.tv_9:
              setMoney(tv_9,true);
              setMoney(tv_29, false);
              setMoney(tv_59, false);
              setMoney(tv_99, false);
              money_number = 9.00;
              checkRemain();

              break;
          case R.id.tv_29:
              setMoney(tv_9, false);
              setMoney(tv_29, true);
              setMoney(tv_59, false);
              setMoney(tv_99,false);
              money_number = 29.0;
              checkRemain();
              break;
          case R.id.tv_59:
              setMoney(tv_9, false);
              setMoney(tv_29, false);
              setMoney(tv_59, true);
              setMoney(tv_99,false);
              money_number = 59.0;
              checkRemain();
              break;
          case R.id.tv_99:
              setMoney(tv_9, false);
              setMoney(tv_29, false);
              setMoney(tv_59, false);
              setMoney(tv_99,true);
              // Example: with isService true and a balance of 0.5, choosing this option sets 0.99,
              // and checkRemain shows the low-balance label.
              if(isService)
                money_number = 0.99;
              else
                money_number = 99.0;
              checkRemain();
              break;
          case R.id.bt_save:
              onSave();
              break;
      }

  }

    private  void setMoney(View v,Boolean isActive){
        // Below API 16 the deprecated setBackgroundDrawable is used, because setBackground does
        // not exist there.
        if(sdk < Build.VERSION_CODES.JELLY_BEAN) {
            if (isActive == true)
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_package_red));
            else
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_package_gray));
        }
        else {
            if (isActive == true)
                v.setBackground(getResources().getDrawable(R.drawable.red_package_red));
            else
                v.setBackground(getResources().getDrawable(R.drawable.red_package_gray));
        }
    }
    private void checkRemain() {
      // Example: with a balance of 20.0 and 29.0 chosen, the low-balance label is shown; an amount
      // equal to the balance counts as enough.
      if(remain < money_number){
          bt_save.setText("余额不足，请充值");
          }else{
          bt_save.setText("确认");
      }
    }

    private void onSave() {
      // Compares against the exact text set in checkRemain, so the two strings must stay
      // identical.
      if(bt_save.getText().equals("余额不足，请充值")){
          Intent data = new Intent(this, AccountActivity.class);
          startActivity(data);
      }else {
          // return the red package message and amount
          Intent data = new Intent(this, ChatActivity.class);
          // Double.toString gives "9.0" for 9 and "0.99" for 0.99; the unit follows, then the
          // trimmed comment after a full-width colon if there is one.
          String message = "送出[%%红包%%]" + Double.toString(money_number);
          message += "元";
          String comment = et_comment.getText().toString().trim();

          if (!Strings.isEmpty(comment)) {
              message += "：" + comment;
          }
          data.putExtra("money_msg", message);
          data.putExtra("money_number", money_number);
          // The intent names ChatActivity but is never started; it only goes back to the caller as
          // the result data.
          setResult(RESULT_OK, data);
          finish();
      }
  }
}
