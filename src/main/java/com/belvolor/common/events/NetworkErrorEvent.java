/*
 * Immutable event wrapping one RetrofitError; getCause returns exactly what the constructor
 * received.
 */
package com.belvolor.common.events;

import retrofit.RetrofitError;

public class NetworkErrorEvent {
    private final RetrofitError cause;

    public NetworkErrorEvent(RetrofitError cause) {
        this.cause = cause;
    }

    public RetrofitError getCause() {
        return cause;
    }
}
