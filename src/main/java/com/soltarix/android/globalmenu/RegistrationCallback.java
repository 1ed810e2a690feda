package com.soltarix.android.globalmenu;

final class RegistrationCallback implements DownloadCallback {
	
	private StoreInstaller launcher;
	
	RegistrationCallback(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onSuccess() {
		AppServices.getInstance().setLoading(true);
		launcher.ensureStoreZip();
		if (launcher.listener != null) {
			MenuListener listener = launcher.listener;
		}
	}

	@Override
	public final void onFailure() {
		launcher.ensureStoreZip();
	}
}
