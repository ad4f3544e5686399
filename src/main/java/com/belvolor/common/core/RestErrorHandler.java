/*
 * Classifies each Retrofit failure, posts a matching event on the default EventBus and returns the
 * same error unchanged so the caller still receives it.
 */
package com.belvolor.common.core;

import com.belvolor.common.events.NetworkErrorEvent;
import com.belvolor.common.events.RestAdapterErrorEvent;
import com.belvolor.common.events.UnAuthorizedErrorEvent;

import de.greenrobot.event.EventBus;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class RestErrorHandler implements ErrorHandler {

	public final static int HTTP_NOT_FOUND = 404;
	public final static int HTTP_UNAUTHORIZED = 401;

	@Override
	public Throwable handleError(RetrofitError cause) {

		if(cause != null) {
			// Network failures are checked first, then the unauthorized test; anything else, such
			// as a 404, becomes a RestAdapterErrorEvent.
			if (cause.isNetworkError()) {
				EventBus.getDefault().post(new NetworkErrorEvent(cause));
			} else if (isUnAuthorized(cause)) {
				EventBus.getDefault().post(new UnAuthorizedErrorEvent(cause));
			} else {
				EventBus.getDefault().post(new RestAdapterErrorEvent(cause));
			}
		}

		return cause;
	}

	private boolean isUnAuthorized(RetrofitError cause) {

		// Counts as unauthorized when there is no response or the status is 401, and only if the
		// body also converts to an ApiError.
		if (cause.getResponse() == null || cause.getResponse().getStatus() == HTTP_UNAUTHORIZED) {
			if (cause.getBodyAs(ApiError.class) != null)
				return true;
		}
		return false;

	}

}
