/*
 * Holds one tool entry as strings fixed at construction, with getters only and no setters, plus a
 * fixed serialVersionUID for Java serialization.
 */
package com.belvolor.common.core;

import java.io.Serializable;

/** A tool of the tools list: activity is the intent action that opens it. */
public class Tools implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name, summary, pic_url, activity, url;

    /**
     * summary is not a parameter, so it stays null on objects built here.
     */
    public Tools(String name, String picUrl, String activity, String url) {
        this.name = name;
        this.pic_url = picUrl;
        this.activity = activity;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return pic_url;
    }

    public String getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }
}
