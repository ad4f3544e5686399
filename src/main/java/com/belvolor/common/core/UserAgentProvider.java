package com.belvolor.common.core;

import com.belvolor.common.util.Manifest;

/** The User-Agent of every request: the app and its version. */
public class UserAgentProvider {

    public String get() {
        return "BelvolorCustomer/" + Manifest.getVersion() + " (Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
