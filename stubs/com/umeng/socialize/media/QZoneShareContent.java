// Stand-in for the Umeng SDK (not the real SDK): written from this app's calls.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
