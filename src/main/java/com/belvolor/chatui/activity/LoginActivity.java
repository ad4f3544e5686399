/*
 * Login screen for the customer app. The login button checks the network, hides the keyboard and
 * runs the field validator. When the fields pass, onValidationSucceeded calls the REST
 * authenticate method and posts a LoginEvent for non-lawyer accounts. This activity is registered
 * on the EventBus, so it receives that event in onEvent. There it gathers the response cookies,
 * derives a chat password from the user id and signs into the chat SDK. On chat success it saves
 * the user and cookies, posts FinishMainEvent and opens MainActivity. onResume skips all of this
 * when a saved user name and non-empty cookies already exist.
 */
package com.belvolor.chatui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.ApiError;
import com.belvolor.common.core.Constants;
import com.belvolor.common.core.RestAdapterRequestInterceptor;
import com.belvolor.common.core.User;
import com.belvolor.common.events.FinishMainEvent;
import com.belvolor.common.events.LoginEvent;
import com.belvolor.common.util.CommonUtils;
import com.belvolor.common.util.MD5;
import com.belvolor.common.util.Manifest;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Activity to authenticate the user against the API
 */
public class LoginActivity extends BootstrapActivity {

	protected ProgressDialog pd;
	/**
	 * Holds this activity so anonymous callbacks can pass it as the context for toasts and
	 * croutons.
	 */
	protected LoginActivity instance;

	/**
	 * Rule orders 1 to 4 check the username before the password, with minimum lengths of 2 and 4
	 * characters.
	 */
	@InjectView(R.id.username)
	@Required(order = 1, message = "请输入用户名")
	@TextRule(order = 2, minLength = 2, message = "请输入用户名")
	protected EditText usernameEditText;

	@InjectView(R.id.password)
	@Required(order = 3, message = "请输入密码")
	@TextRule(order = 4, minLength = 4, message = "密码最少4个字符")
	protected EditText passwordEditText;
	@InjectView(R.id.tv_resetPassword)
	protected TextView tv_resetPassword;

	@InjectView(R.id.tv_footer_text)
	protected TextView tv_footer_text;

	/**
	 * True while a login request is shown in progress. It is cleared when the dialog is canceled,
	 * so a late server reply is then ignored.
	 */
	private boolean progressShow;

	@Inject
	protected BootstrapServiceProvider serviceProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instance = this;
		pd = new ProgressDialog(this);
		tv_footer_text.setText(getResources().getText(R.string.app_name) + " " + Manifest.getVersion());
		// Registration is needed for onEvent to receive LoginEvent, and onDestroy undoes it.
		EventBus.getDefault().register(this);
		updateVersion();
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		if (!Constants.System.LAWYER_VERSION) {
			tv_resetPassword.setVisibility(View.INVISIBLE);
		}

		usernameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit to the username clears the password, so a saved or typed password is
				// never sent with a different name.
				passwordEditText.setText(null);// 清空密码，防止密码错误。
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The me tab's register entry comes through here, so that registering signs in.
		if (savedInstanceState == null && getIntent().getBooleanExtra("register", false)) {
			// The savedInstanceState check keeps a recreated activity, for example after rotation,
			// from opening the register screen a second time.
			register(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = PreferenceUtils.getInstance().getUser();
		if (user != null) {
			usernameEditText.setText(user.getName());
		}

		String cookies = PreferenceUtils.getInstance().getCookies();
		// Both a user name and non-empty cookies are required; a saved user alone only fills in
		// the username field.
		if (user != null && user.getName() != null && cookies != null && !cookies.isEmpty()) {
			launch();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Called when the Login button is clicked in the UI
	 */
	public void login(final View view) {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		hideKeyboard();
		validator.validate();
	}

	public void register(final View view) {
		startActivityForResult(new Intent(this, RegisterActivity.class), 0);
	}

	public void resetPassword(final View view) {
		// Password reset reuses the register screen, with the reset extra set to true.
		startActivityForResult(new Intent(this, RegisterActivity.class).putExtra("reset", true), 0);
	}

	/**
	 * launch
	 */
	public void launch() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes login from the back stack, so back from MainActivity does not return
		// here.
		finish();
	}

	public void onGuest(final View view) {
		launch();
	}

	/**
	 * LoginEvent
	 * 
	 * @param event
	 */
	public void onEvent(LoginEvent event) {
		final User user = event.getUser();
		Response response = event.getResponse();

		pd.setMessage("正在登录...");
		pd.show();

		List<Header> headers = response.getHeaders();
		// Every Set-Cookie value is appended with a separator; for headers a=1 and b=2 this gives
		// "a=1; b=2; ". The name match is case-sensitive.
		String cookies = "";
		for (Header header : headers) {
			if (header.getName() != null && header.getName().equals("Set-Cookie")) {
				cookies = cookies + header.getValue() + "; ";
			}
		}
		
		// 生成环信环密码
		final String emUsername = user.getId();
		String md5 = MD5.Md5(emUsername);
		// Takes the six characters from index 19 and the eight from index 4 of the digest, giving
		// a 14-character password that is the same on every login for the same id.
		final String emPassword = md5.substring(19, 25) + md5.substring(4, 12);
		
		final String final_cookies = cookies;
		EMChatManager.getInstance().login(emUsername, emPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				pd.dismiss();
				// 保存用户信息
				PreferenceUtils.getInstance().setUser(user);
				// Cookies reach the request interceptor only after chat login succeeds; a chat
				// failure leaves the earlier cookies in place.
				RestAdapterRequestInterceptor.setCookies(final_cookies);
				EventBus.getDefault().post(new FinishMainEvent());
				launch();
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(final int code, final String message) {
				pd.dismiss();
				// Only an error text containing this phrase gets the uppercase-username message;
				// any other code or text gets the generic chat failure.
				if (message.indexOf("not support the capital letters") != -1) {
					SuperToaster.showShort(instance, "用户名不支持大写字母");
				} else {
					SuperToaster.showShort(instance, "登录聊天服务器失败");
				}
			}
		});
	}

	public void updateVersion() { 
		MobclickAgent.updateOnlineConfig(this);
		String update_code_str = MobclickAgent.getConfigParams(this, "force_update_code");
		Integer update_code = 0;
		try {
			// A missing or non-numeric parameter throws here and leaves update_code at 0, so the
			// warning below is not set up. For example, version code 12 and parameter "15" install
			// the listener.
			update_code = Integer.valueOf(update_code_str);
		} catch (NumberFormatException e) {

		}
		// 开启友盟自动更新
		UmengUpdateAgent.update(this);
		int curr_version_code = Manifest.getVersionCode();
		if (curr_version_code < update_code) {
			UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
				@Override
				public void onClick(int status) {
					switch (status) {
					// For status 5 nothing is shown; any other button status shows the
					// outdated-version alert.
					case 5:
						break;
					default:
						Crouton.showText(instance, "您当前版本过旧，为保证正常使用，请尽快更新", Style.ALERT);
						break;
					}
				}
			});
		}
	}

	private void hideKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onValidationSucceeded() {
		final String username = usernameEditText.getText().toString();
		final String password = passwordEditText.getText().toString();

		this.progressShow = true;
		// Touching outside cannot close the dialog, but Back can still cancel it, which clears
		// progressShow.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage("正在登录...");
		pd.show();

		try {
			serviceProvider.getService(instance).authenticate(username, password, new retrofit.Callback<User>() {
				@Override
				public void success(User user, Response response) {
					pd.dismiss();
					// The dialog is dismissed either way, but a canceled login drops the result.
					if (!progressShow) {
						return;
					}

					// Lawyer and pending-lawyer accounts are refused here, and only other users
					// continue to the chat login through the event.
					if (user.isLawyer() || user.isPendingLawyer()) {
						Crouton.showText(instance, "律师账号请使用好问(律师版)登录", Style.ALERT);
					} else {
						EventBus.getDefault().post(new LoginEvent(user, response));
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// The error body is read as ApiError; when no body can be read, the message
					// points to the network instead.
					ApiError err = (ApiError) error.getBodyAs(ApiError.class);
					pd.dismiss();
					if (err != null) {
						Crouton.showText(instance, "登录失败：" + err.getError(), Style.ALERT);
					} else {
						Crouton.showText(instance, "登录失败，请检查网络连接。", Style.ALERT);
					}
				}

			});
		} catch (Exception e) {
			// Catches exceptions thrown synchronously while getting the service or starting the
			// request, not failures delivered to the callback.
			e.printStackTrace();
			pd.dismiss();
			Crouton.showText(instance, "登录失败，请重试。", Style.ALERT);
		}
	}
}
