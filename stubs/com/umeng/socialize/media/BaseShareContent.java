// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.socialize.media;

public class BaseShareContent {
    protected String shareContent, title, targetUrl;
    protected UMImage image;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMImage image) {
        this.image = image;
    }
}
