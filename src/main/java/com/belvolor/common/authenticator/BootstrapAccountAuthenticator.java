/*
 * Answers AccountManager for accounts of its type. Adding an account and asking for a token both
 * hand back an intent for LoginActivity carrying the response object, unless a user is signed in
 * with stored cookies. In that case the token is the cookie string. PreferenceUtils is the only
 * source read, and the server is not asked. Editing, confirming and updating credentials return
 * null, and hasFeatures answers false.
 */
package com.belvolor.common.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.common.util.PreferenceUtils;

/**
 * Authenticator of the "com.androidbootstrap" accounts: the auth token is the signed-in user's
 * cookies; with nobody signed in the answer is the log in screen.
 */
public class BootstrapAccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * This is also the only token type getAuthTokenLabel gives a label.
     */
    static final String ACCOUNT_TYPE = "com.androidbootstrap";
    private final Context context;

    public BootstrapAccountAuthenticator(final Context context) {
        super(context);
        this.context = context;
    }

    private Bundle loginIntent(final AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The response rides in the intent under KEY_ACCOUNT_AUTHENTICATOR_RESPONSE so the log-in
        // screen can send its result back to AccountManager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return loginIntent(response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        String cookies = PreferenceUtils.getInstance().getCookies();
        // Both the sign-in flag and non-empty cookies are needed; if either is missing, the caller
        // is sent to log in.
        if (!PreferenceUtils.getInstance().isSignIn() || cookies == null || cookies.isEmpty()) {
            return loginIntent(response);
        }
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
        // The cookie string is the token whatever authTokenType was asked for.
        bundle.putString(AccountManager.KEY_AUTHTOKEN, cookies);
        return bundle;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Any other type gets null, meaning no label.
        return authTokenType.equals(ACCOUNT_TYPE) ? authTokenType : null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // This answers false for any feature list, empty or not.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
