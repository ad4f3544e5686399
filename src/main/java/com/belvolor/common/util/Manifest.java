/*
 * Reads the app's version name and version code from the package manager, looking up the running
 * application's own package on every call instead of caching it.
 */
package com.belvolor.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvolor.BootstrapApplication;

/** The app's version from its manifest. */
public class Manifest {

    private static PackageInfo packageInfo() {
        BootstrapApplication app = BootstrapApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersion() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }
}
