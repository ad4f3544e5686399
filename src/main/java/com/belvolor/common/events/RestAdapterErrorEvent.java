/*
 * Immutable event carrying one RetrofitError, stored unchecked, so getCause may return null.
 */
package com.belvolor.common.events;

import retrofit.RetrofitError;

public class RestAdapterErrorEvent {
    private final RetrofitError cause;

    public RestAdapterErrorEvent(RetrofitError cause) {
        this.cause = cause;
    }

    public RetrofitError getCause() {
        return cause;
    }
}
