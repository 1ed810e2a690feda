/*
 * Download callback that flags a store update in the shared API on success and takes no action on
 * failure.
 */
package com.soltarix.android.globalmenu;

final class ConfigCallback implements DownloadCallback {
	
	private StoreInstaller launcher;
	
	ConfigCallback(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onSuccess() {
		AppServices.getApi().setStoreUpdateNeeded(true);
	}

	@Override
	public final void onFailure() {
	}
}
