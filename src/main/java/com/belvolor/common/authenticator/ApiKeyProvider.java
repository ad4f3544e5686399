package com.belvolor.common.authenticator;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AccountsException;
import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class ApiKeyProvider {

    private AccountManager accountManager;

    public ApiKeyProvider(final AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Get the auth key for the specified account type.  This may prompt the user for credentials.
     * @param activity The {@link android.app.Activity} context to use for showing the authenticator UI.
     * @return The auth key.
     * @throws android.accounts.AccountsException
     * @throws java.io.IOException
     */
    public String getAuthKey(Activity activity) throws AccountsException, IOException {
        // Account type and auth token type are the same string, and the empty feature array
        // matches any account of that type. Passing the activity lets the account manager show its
        // own login UI.
        AccountManagerFuture<Bundle> future =
                accountManager.getAuthTokenByFeatures(
                    "com.androidbootstrap",
                    "com.androidbootstrap",
                    new String[]{},
                    activity,
                    null,
                    null,
                    null,
                    null);
        // Blocks until the user finishes or cancels, so call this off the main thread. A cancelled
        // or failed request surfaces as one of the declared exceptions.
        Bundle bnd = future.getResult();
        return bnd.getString(AccountManager.KEY_AUTHTOKEN);
    }
}
