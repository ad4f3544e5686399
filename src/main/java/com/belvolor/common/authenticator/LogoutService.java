package com.belvolor.common.authenticator;

import com.belvolor.BootstrapApplication;

/** Signs the user out, then runs the given callback. */
public class LogoutService {

    public void logout(final Runnable onSuccess) {
        BootstrapApplication.getInstance().logout();
        onSuccess.run();
    }
}
