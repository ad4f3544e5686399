// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, DOUBAN, QQ, QZONE, EMAIL, SMS
}
