/*
 * Runs before each Retrofit request, adding a User-Agent from the provider and, when
 * PreferenceUtils holds non-empty cookies, a Cookie header; setCookies writes to that same store,
 * so later requests carry the new value.
 */
package com.belvolor.common.core;

import com.belvolor.common.util.PreferenceUtils;

import retrofit.RequestInterceptor;

public class RestAdapterRequestInterceptor implements RequestInterceptor {

	private UserAgentProvider userAgentProvider;

	public RestAdapterRequestInterceptor(UserAgentProvider userAgentProvider) {
		this.userAgentProvider = userAgentProvider;
	}

	@Override
	public void intercept(RequestFacade request) {
		request.addHeader("User-Agent", userAgentProvider.get());
        String cookies = PreferenceUtils.getInstance().getCookies();
		if (cookies != null && !cookies.isEmpty()) {
            request.addHeader("Cookie", cookies);
        }
	}

	public static void setCookies(String cookies) {
        PreferenceUtils.getInstance().setCookies(cookies);
	}
}
