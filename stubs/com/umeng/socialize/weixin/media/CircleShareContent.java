// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
