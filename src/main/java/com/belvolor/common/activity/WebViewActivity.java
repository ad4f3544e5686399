package com.belvolor.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.easemob.chat.EMContact;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.common.events.EmChatEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import javax.inject.Inject;

public class WebViewActivity extends BootstrapActivity {
    @InjectView(R.id.webView)
	protected WebView webview;
    @InjectView(R.id.pb_wait)
    protected ProgressBar pb_wait;
	/**
	 * The injection adapter assigns this field directly, so it needs at least package access.
	 */
	@Inject protected BootstrapServiceProvider serviceProvider;
	/**
	 * loadurl and the progress callback both post to this, so it must be assigned before any page
	 * loads.
	 */
	Handler handler;
	/**
	 * Lets the anonymous WebViewClient pass the activity as the Context for its toasts.
	 */
	private WebViewActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.webview_activity);	
	    instance = this;
		// init only configures the WebView and does not read argument, so it can run before the
		// extras are read.
		init();
		// The argument must be set before configPlatforms and setShareContent, which both read its
		// url and text fields.
		if(getIntent() != null && getIntent().getExtras() != null )
		    this.argument = ((Argument) getIntent().getExtras().getSerializable(Intent.EXTRA_TEXT));
		configPlatforms();
    	setShareContent();	
		this.handler = new Handler() {
            public void handleMessage(Message msg) {
                // Message 0 shows the progress bar and 1 hides it; if the current thread is
                // interrupted, the change is skipped.
                switch (msg.what) {
                case 0:
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    } else {
                        pb_wait.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    } else {
                        pb_wait.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        };	
		// The handler is assigned just above, so loadurl can post message 0 here.
		loadurl(this.webview, this.argument.url);
	}

	public void init() {
	    
	    WebSettings ws = this.webview.getSettings();
	    ws.setJavaScriptEnabled(true);	
		this.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.webview.setWebViewClient(new WebViewClient() {			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    // A tel: link opens the dialer.
			    if (url.startsWith("tel:")) {
			        //当拨打电话时
		        	startActivity(new Intent(Intent.ACTION_DIAL,
			        Uri.parse(url)));
			    } else if( url.startsWith("em://add/") ) {
			        if(PreferenceUtils.getInstance().isSignIn()) {
                        String username = url.substring(9);
                        // Only names found in the application's contact map can be chatted with;
                        // an unknown name gets a toast instead of an event.
                        Map<String, ChatUser> map = BootstrapApplication.getInstance().getContactList();
                        EMContact emContact = map.get(username);
                        if(emContact == null) {
                            SuperToaster.showLong(instance, "还不是您的私人律师，无法咨询");
                        } else {
                            // Posting the contact on the EventBus leaves opening the chat to
                            // whichever subscriber handles EmChatEvent.
                            EventBus.getDefault().post(new EmChatEvent(emContact));
                        }
                    } else {
                        // When the user is not signed in, only a toast is shown and nothing is
                        // loaded.
                        SuperToaster.showLong(instance, "请先登录");
                    }
                } else {
	                // Other links are loaded through loadurl rather than left to the WebView, so
	                // the spinner shows for each navigation.
	                loadurl(view, url);
			    }
				// Returning true means the WebView does not load the url itself, so tel: and em:
				// links never change the page.
				return true;				
			}
		});
	    this.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Only a value of exactly 100 hides the spinner; intermediate progress leaves it
                // showing.
                if (progress == 100) {
                    WebViewActivity.this.handler.sendEmptyMessage(1);
                }
                super.onProgressChanged(view, progress);
            }
        });
	}
	
	/**
	 * Registers each share handler with the Umeng social SDK, then sets which platforms the share
	 * panel offers and in what order, using the same eight platforms in both calls.
	 */
	private void configPlatforms() {
        
        addQQQZonePlatform();
        addWXPlatform();
        SmsHandler smsHandler = new SmsHandler();        
        smsHandler.addToSocialSDK();
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
         
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, 
                SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS);
        
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, 
                SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS);
    }	
	
	private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                WebViewActivity.this, appId,appKey);
        // QQ shares link to the page being shown, taken from the argument.
        qqSsoHandler.setTargetUrl(this.argument.url);
        qqSsoHandler.addToSocialSDK();   
        
        // 添加QQ空间的SSO授权支持
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
                WebViewActivity.this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }
	
	private void addWXPlatform() {
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(WebViewActivity.this,appId,appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(WebViewActivity.this,appId,appSecret);
        // Two handlers with the same credentials are registered; the second is flagged for the
        // circle, so both WeChat targets are available.
        wxCircleHandler.setToCircle(true);        
        wxCircleHandler.addToSocialSDK();
    }
	
	private void setShareContent() {
	    // The default share text is the Argument's long_content: title, url, and summary joined by
	    // spaces.
	    mController.setShareContent(this.argument.shareContent());
		// This one image, built from pic_url, is reused by the WeChat, circle, and QZone content
		// below.
		UMImage umImage = new UMImage(this, this.argument.pic_url);
		// 配置微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(this.argument.summary);
        weixinContent.setTitle(this.argument.title);
		weixinContent.setTargetUrl(this.argument.url);
		weixinContent.setShareMedia(umImage);
		mController.setShareMedia(weixinContent);	
		
        // 配置朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(this.argument.summary);
        circleMedia.setTitle(this.argument.title);
        circleMedia.setShareMedia(umImage);
        circleMedia.setTargetUrl(this.argument.url);
        mController.setShareMedia(circleMedia);
        // 配置qz
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(this.argument.summary);
        qzone.setTargetUrl(this.argument.url);
        qzone.setTitle(this.argument.title);
        qzone.setShareMedia(umImage);
        mController.setShareMedia(qzone);
        //配置sinaweibo
        SinaShareContent sinaContent = new SinaShareContent();
        // Sina gets the combined long text, with no image, title, or target url set.
        sinaContent.setShareContent(this.argument.shareContent());
        mController.setShareMedia(sinaContent);
	}
	
    /**
     * Field initializers run at construction, before onCreate, so the controller exists when
     * configPlatforms and setShareContent use it.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    
    /**
     * Null until onCreate reads the EXTRA_TEXT extra.
     */
    private Argument argument;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed;
		switch (item.getItemId()) {
		// The home button finishes the activity.
		case android.R.id.home:
			finish();
			isConsumed = true;
			break;
		case R.id.share:
		    // Opens the Umeng share panel with the platforms and content configured in onCreate.
		    mController.openShare(this, false);
			isConsumed = true;	
			break;
		default:
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}
		return isConsumed;
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean isConsumed;
		// Back first steps through the WebView's history and closes the activity only when there
		// is no earlier page; both back cases report the key as consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webview.canGoBack()) { 
			this.webview.goBack(); 
			isConsumed = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			isConsumed = true;
			this.finish();			
		} else {
			isConsumed = super.onKeyDown(keyCode, event);		
	    }
		return isConsumed;
	}

	/**
	 * Builds and shows a yes/no dialog; the positive button finishes the activity, and the
	 * negative one does nothing beyond closing the dialog.
	 */
	public void ConfirmExit() {
		AlertDialog.Builder ad = new AlertDialog.Builder(WebViewActivity.this);
		ad.setTitle("退出");
		ad.setMessage("是否退出当前工具?");
		ad.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						WebViewActivity.this.finish();
					}
				});
		ad.setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int i) {
			}
		});
		ad.show();
	}

	/**
	 * Posting message 0 before loading keeps the progress bar visible until the chrome client
	 * reports 100.
	 */
	public void loadurl(WebView view, String url) {			
		this.handler.sendEmptyMessage(0);
		view.loadUrl(url);
	}
	
	/**
	 * Serializable so it can travel as the EXTRA_TEXT intent extra that onCreate reads.
	 */
	public static final class Argument implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url;
        public String title;
        public String pic_url;
        public String summary;
        public String long_content;
        
        public Argument(String url, String title, String pic_url, String summary){
            this.url = url;
            this.title = title;
            // A pic_url starting with "/" is prefixed with the stored host name, so "/img/a.png"
            // becomes the host name followed by "/img/a.png".
            if(pic_url.startsWith("/") ) {
                this.pic_url = PreferenceUtils.getInstance().getHostName() + pic_url;
            } else {
                this.pic_url = pic_url;
            }
            // Summaries over 50 characters keep only the first 50, so a 70-character summary keeps
            // characters 0 through 49.
            if( summary.length() > 50) {
                this.summary = summary.substring(0, 50);
                // With title "T", url "u", and summary "s", long_content is "T u s".
                this.long_content = this.title + " " + this.url + " " + this.summary;
            } else if(summary.length() == 0) {
                // An empty summary falls back to the title, and long_content then leaves it out:
                // title "T" and url "u" give "T u".
                this.summary = this.title;
                this.long_content = this.title + " " + this.url;
            } else {
                this.summary = summary;
                this.long_content = this.title + " " + this.url + " " + this.summary;
            }
        }
        
        /**
         * Returns long_content, which serves as both the default share text and the Sina text.
         */
        public String shareContent() {
            return this.long_content;
        }
    }
}
