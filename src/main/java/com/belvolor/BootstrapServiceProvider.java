package com.belvolor;

import android.accounts.AccountsException;
import android.app.Activity;

import com.belvolor.common.core.BootstrapService;
import com.belvolor.common.core.RestAdapterRequestInterceptor;
import com.belvolor.common.core.RestErrorHandler;
import com.belvolor.common.core.UserAgentProvider;
import com.belvolor.common.util.PreferenceUtils;

import java.io.IOException;

import retrofit.RestAdapter;

/**
 * Gives the REST facade over the host-name setting. It asks for no account: the stored cookies
 * travel with each request.
 */
public class BootstrapServiceProvider {

    public BootstrapService getService(final Activity activity) throws IOException, AccountsException {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(PreferenceUtils.getInstance().getHostName())
                .setRequestInterceptor(new RestAdapterRequestInterceptor(new UserAgentProvider()))
                .setErrorHandler(new RestErrorHandler())
                .build();
        return new BootstrapService(restAdapter);
    }
}
