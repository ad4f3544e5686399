/*
 * Immutable event carrying a RetrofitError; the constructor stores it as given, null included.
 */
package com.belvolor.common.events;

import retrofit.RetrofitError;

public class UnAuthorizedErrorEvent {
    private final RetrofitError cause;

    public UnAuthorizedErrorEvent(RetrofitError cause) {
        this.cause = cause;
    }

    public RetrofitError getCause() {
        return cause;
    }
}
