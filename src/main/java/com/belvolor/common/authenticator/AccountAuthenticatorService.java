/*
 * Exposes the account authenticator to the system: onBind returns the binder of one shared
 * BootstrapAccountAuthenticator for AccountManager.ACTION_AUTHENTICATOR_INTENT binds, and returns
 * null for a null intent or any other action.
 */
package com.belvolor.common.authenticator;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service to handle Account authentication. It instantiates the authenticator
 * and returns its IBinder.
 */
public class AccountAuthenticatorService extends Service {
	/**
	 * Static and created lazily, so every later bind reuses the first authenticator, even across
	 * service instances.
	 */
	private static BootstrapAccountAuthenticator authenticator = null;

	@Override
	public IBinder onBind(Intent intent) {
		if (intent != null && AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
			return getAuthenticator().getIBinder();
		} else {
			return null;
		}
	}

	private BootstrapAccountAuthenticator getAuthenticator() {
		if (authenticator == null)
			authenticator = new BootstrapAccountAuthenticator(this);
		return authenticator;
	}
}
