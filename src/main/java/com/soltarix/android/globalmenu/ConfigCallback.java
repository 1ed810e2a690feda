package com.soltarix.android.globalmenu;

final class ConfigCallback implements DownloadCallback {
	
	private StoreInstaller launcher;
	
	ConfigCallback(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onSuccess() {
		AppServices.getInstance().setStoreVisible(true);
		if (launcher.listener != null) {
			MenuListener listener = launcher.listener;
		}
	}

	@Override
	public final void onFailure() {
	}
}
