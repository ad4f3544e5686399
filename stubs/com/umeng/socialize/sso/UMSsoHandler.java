// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.socialize.sso;

/** The platforms' sign-in can't be had: a handler only records that it was added. */
public class UMSsoHandler {
    protected String targetUrl;
    private boolean added;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        added = true;
    }
}
