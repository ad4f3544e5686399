/*
 * Hooks the WeChat callback entry point onto the Umeng share handler.
 */
package com.belvolor.customer.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity  extends WXCallbackActivity {    
}
