/*
 * Screen that either registers a new user or resets a password, chosen by the "reset" boolean
 * extra on the launching intent. A button click stores the requested action in state and runs the
 * validator. onValidationSucceeded then calls register, reset or verifyCode, and each of these
 * reads the form and calls the service from serviceProvider with a Retrofit callback. A successful
 * verification-code request starts TimerService, and its TimerTickEvents reach onEvent through
 * EventBus to count down the resend button. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.belvolor.chatui.activity;

import android.accounts.AccountsException;
import android.accounts.OperationCanceledException;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.ApiError;
import com.belvolor.common.core.RailsError;
import com.belvolor.common.core.TimerService;
import com.belvolor.common.core.User;
import com.belvolor.common.events.LoginEvent;
import com.belvolor.common.events.StopTimerEvent;
import com.belvolor.common.events.TimerTickEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BootstrapActivity {

	// UI references.
	@InjectView(R.id.bt_register) protected Button bt_register;

    @InjectView(R.id.rl_verify) protected RelativeLayout rl_verify;
    @InjectView(R.id.tv_license) protected TextView tv_license;
    @InjectView(R.id.cb_license) protected CheckBox cb_license;
    /**
     * Both branches in onCreate assign it, so it is non-null by the time the register button
     * listener unboxes it.
     */
    protected Boolean reset;

	/**
	 * This field is not view-injected; onCreate assigns it with findViewById, and the validator
	 * still applies these rules to it.
	 */
	@Required(order = 1, message = "请输入用户名")
	@TextRule(order = 2, minLength = 2, message = "用户名最短4个字符")
	protected EditText usernameEditText;

	/**
	 * Validation must pass these rules before register or reset runs, so a password shorter than
	 * four characters never reaches the service.
	 */
	@Required(order = 5, message = "请设置密码")
	@TextRule(order = 6, minLength = 4, message = "密码不能少于4个字符")
	@InjectView(R.id.password) protected EditText passwordEditText;

	protected EditText phoneEditText;

    protected EditText verifyCodeEditText;


	@Inject
	protected BootstrapServiceProvider serviceProvider;

	/**
	 * Always the same object as this. It is stored so that anonymous listeners and callbacks can
	 * pass the activity as a Context.
	 */
	protected RegisterActivity instance;

 	/**
 	 * These codes go into state so that onValidationSucceeded knows which action the last
 	 * validation was started for.
 	 */
 	final int RESET = 0;
	final int REGISTER = 1;
	final int VERIFYCODE = 2;

	int state;

    protected Button bt_send_verify_code;

    /**
     * Counts the ticks left in the resend countdown. startTimer sets it to 99 and each
     * TimerTickEvent lowers it by one.
     */
    protected int downcount;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		// rl_verify and tv_license are used right after this line, so view injection must already
		// have filled them by this point.
		setContentView(R.layout.activity_register);
		usernameEditText = (EditText) findViewById(R.id.username);
	    phoneEditText = (EditText) findViewById(R.id.phone);
        verifyCodeEditText = (EditText) findViewById(R.id.verify_code);
        bt_send_verify_code = (Button) findViewById(R.id.bt_send_verify_code);
        // The verification row and the send button start hidden and appear only once the phone
        // field has text.
        rl_verify.setVisibility(View.INVISIBLE);
        bt_send_verify_code.setVisibility(View.INVISIBLE);
        // Underlines the license text so that it reads as a link.
        tv_license.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mainurl = PreferenceUtils.getInstance().getHostName();
                // The page address is the configured host name plus a fixed path. It opens in
                // WebViewActivity, with the Argument carried in EXTRA_TEXT.
                String url = mainurl + "/news/5565dd7e4159313305710500";

                WebViewActivity.Argument argument = new WebViewActivity.Argument(url, "好问律师法律咨询", "http://www.app.example/images/qr.png", "好问一下，律师来啦。");
                Intent intent = new Intent(instance, WebViewActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, argument);
                startActivity(intent);
            }
        });

        // Registration is what delivers TimerTickEvent to onEvent. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Switch between password reset and new user registration
		if (getIntent() != null && getIntent().getBooleanExtra("reset", false)) {
            setTitle("重新设置密码");
			bt_register.setText("重置密码");
			reset=true;
		}
		else {
			setTitle("注册新用户");
			reset=false;
		}

		bt_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (reset) {
					onReset();
				}
				else {
					onRegister();
				}
			}

		});

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the first digit shows the verification controls, and clearing the field
                // back to empty hides them again.
                if (s.length() == 0) {
                	rl_verify.setVisibility(View.INVISIBLE);
                	bt_send_verify_code.setVisibility(View.INVISIBLE);
                }
                else {
                    rl_verify.setVisibility(View.VISIBLE);
                    bt_send_verify_code.setVisibility(View.VISIBLE);
                }
                
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();

        // Asks the timer to stop only when TimerService is found running. Unregistering afterwards
        // means ticks no longer reach this activity.
        if (isTimerServiceRunning()) {
            EventBus.getDefault().post(new StopTimerEvent());
        }

        EventBus.getDefault().unregister(this);
    }

	public void onReset() {
		hiddenKeyBoard(); 
		// state must be set before validate(), because the success callback reads it to choose
		// reset.
		state = RESET;
		validator.validate();
	}

	public void onRegister() {
		hiddenKeyBoard();
		state = REGISTER;
		validator.validate();
	}

    /**
     * Same pattern as onReset and onRegister, but it leads to sending an SMS code. Validation
     * covers the annotated fields, so username and password must also pass before a code is sent.
     */
    public void onVerifyCode(View view) {
    	hiddenKeyBoard();
        state =VERIFYCODE;
        validator.validate();
    }
	@Override
	public void onValidationSucceeded() {
		// Only a case matching one of the three codes does anything. A state with any other value
		// runs no action.
		switch(state) {
			case REGISTER:
				register();
			break;
			case VERIFYCODE:
				verifyCode();
			break;
			case RESET:
				reset();
			break;
		}
	}

    private void reset() {
        // All inputs are trimmed, so a code typed as " 1234 " is sent as "1234".
        final String password = passwordEditText.getText().toString().trim();
        final String phone = phoneEditText.getText().toString().trim();
        final String verify_code = verifyCodeEditText.getText().toString().trim();

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在重置密码...");
        pd.show();

        try {
            // getService can throw before any request is made. That path is handled by the catch
            // below, while request outcomes arrive through the callback.
            serviceProvider.getService(instance).resetPassword(phone, password, verify_code, new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    // The dialog is dismissed only while the activity is not finishing.
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    SuperToaster.showShort(instance, "密码重置成功，请用新密码登录。");
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    // The error body is read as ApiError. When it cannot be parsed, err is null
                    // and no message is shown.
                    ApiError err = (ApiError) retrofitError.getBodyAs(ApiError.class);
                    // something went wrong
                    if (err != null) {
                        SuperToaster.showShort(instance, "密码重置失败：" + err.getError());
                    }
                }
            });
        } catch (final Exception e) {
            // Dismissal and the toast are posted to the UI thread, since they touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hide the dialog
                    if (!isFinishing()) {
                        pd.dismiss();
                    }

                    if (e != null && e.getMessage() != null) {
                        // A message containing the network-exception name gets the network hint.
                        // Any other message is shown verbatim after the failure prefix.
                        if (e.getMessage().indexOf("EMNetworkUnconnectedException") != -1 ) {
                            SuperToaster.showShort(instance, "网络异常，请检查网络！");
                        }
                        else {
                            SuperToaster.showShort(instance, "重置密码失败: " + e.getMessage());
                        }
                    } else {
                        SuperToaster.showShort(instance, "重置密码失败: 未知异常");
                    }
                }
            });
        }
    }
	public void register() {
		final String password = passwordEditText.getText().toString().trim();
		final String username = usernameEditText.getText().toString().trim();
        final String phone = phoneEditText.getText().toString().trim();
        final String verifyCode = verifyCodeEditText.getText().toString().trim();

        // The phone number is optional. A seven-character number such as 1380013 stops here with
        // an alert. An 11-character number still needs a verification code, and an empty phone
        // skips both checks.
        if (phone.length() != 0) {
            if (phone.length() != 11) {
                Crouton.makeText(instance, "请输入正确的手机号", Style.ALERT).show();
                return;
            }

            if (verifyCode.length() == 0) {
                Crouton.makeText(instance, "请输入手机验证码", Style.ALERT).show();
                return;
            }
        }

        // Registration is refused until the license checkbox is ticked, even when all fields are
        // valid.
        if (!cb_license.isChecked()) {
            Crouton.makeText(instance, "需要同意协议", Style.ALERT).show();
            return;
        }

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在注册...");
        pd.show();

        try {
            serviceProvider.getService(instance).signUp(username, password, phone, verifyCode, new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    if (!isFinishing()) {
                        pd.dismiss();
                    }
                    // The new user and response are posted as a LoginEvent before the screen
                    // closes.
                    EventBus.getDefault().post(new LoginEvent(user, response));
                    finish();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    pd.dismiss();
                    // Registration errors are read as RailsError rather than ApiError. A null
                    // result shows nothing.
                    RailsError err = (RailsError) retrofitError.getBodyAs(RailsError.class);
                    // something went wrong
                    if (err != null) {
                        String errstr = err.getError();
                        Crouton.showText(instance, errstr, Style.ALERT);
                    }
                }
            });
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hide the dialog
                    if (!isFinishing()) {
                        pd.dismiss();
                    }

                    if (e != null && e.getMessage() != null) {
                        String errorMsg = e.getMessage();
                        // Substrings are checked in order, so a message containing both the
                        // network-exception name and "conflict" shows only the network hint.
                        if (errorMsg.indexOf("EMNetworkUnconnectedException") != -1) {
                            SuperToaster.showShort(instance, "网络异常，请检查网络！");
                        } else if (errorMsg.indexOf("conflict") != -1) {
                            SuperToaster.showShort(instance, "用户已存在！");
                        } else if (errorMsg.indexOf("not support the capital letters") != -1) {
                            SuperToaster.showShort(instance, "用户名不支持大写字母！");
                        } else {
                            SuperToaster.showShort(instance, "注册失败: " + e.getMessage());
                        }
                    } else {
                        SuperToaster.showShort(instance, "注册失败: 未知异常");
                    }
                }
            });
        }
	}

    private void verifyCode() {
        final String phone = phoneEditText.getText().toString().trim();
        try {
            // Only the phone field is sent; the server replies with a status code rather than a
            // body of interest.
            serviceProvider.getService(this).sendVerifyCode(phone, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    // 204: code sent, 201: phone number already registered
                    if (response.getStatus() == 204) {
                        // The button stays disabled until the countdown reaches zero in onEvent.
                        // Statuses other than 204 and 201 change nothing.
                        bt_send_verify_code.setEnabled(false);
                        startTimer();
                    }
                    else if (response.getStatus() == 201) {
                        Crouton.makeText(instance, "此手机号已注册，请直接登录。", Style.CONFIRM).show();
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Crouton.makeText(instance, "短信发送失败，请确认网络连接正常。", Style.ALERT).show();
                }
            });

        } catch (OperationCanceledException e) {
            e.printStackTrace();
            Crouton.makeText(instance, "短信发送失败，请重试。", Style.ALERT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Crouton.makeText(instance, "短信发送失败，请重试。", Style.ALERT).show();
        } catch (AccountsException e) {
            e.printStackTrace();
            Crouton.makeText(instance, "短信发送失败，请重试。", Style.ALERT).show();
        }
    }

	public void back(View view) {
		finish();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up button closes this screen, and true marks the item as handled. Other items go
            // to the superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void startTimer () {
        // The button shows "99" at once. The first tick then changes it to "重发(98)".
        downcount = 99;
        bt_send_verify_code.setText(Integer.toString(downcount));
        // TimerService is started only when it is not found running.
        if (!isTimerServiceRunning()) {
            Intent i = new Intent(this, TimerService.class);
            startService(i);
        }
    }

    public void onEvent(TimerTickEvent event) {
        // Starting from 99, the 99th tick brings the count to zero. The timer is then told to stop
        // and the button is re-enabled with resend text.
        downcount--;
        if (downcount == 0) {
            // stop timer
            EventBus.getDefault().post(new StopTimerEvent());

            bt_send_verify_code.setEnabled(true);
            bt_send_verify_code.setText("重发验证码");
        }
        else {
            bt_send_verify_code.setText("重发(" + Integer.toString(downcount) + ")");
        }
    }

    private boolean isTimerServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service, with no limit on the list, and matches on TimerService's
        // class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TimerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
