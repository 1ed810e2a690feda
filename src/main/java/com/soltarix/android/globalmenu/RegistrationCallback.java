/*
 * On success flags a menu update. Either way it asks the StoreInstaller to ensure the store zip,
 * so the chain continues after a failure.
 */
package com.soltarix.android.globalmenu;

final class RegistrationCallback implements DownloadCallback {
	
	private StoreInstaller launcher;
	
	RegistrationCallback(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onSuccess() {
		AppServices.getApi().setMenuUpdateNeeded(true);
		launcher.ensureStoreZip();
	}

	@Override
	public final void onFailure() {
		launcher.ensureStoreZip();
	}
}
