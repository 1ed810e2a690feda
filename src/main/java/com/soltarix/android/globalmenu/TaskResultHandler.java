package com.soltarix.android.globalmenu;

public class TaskResultHandler {
	
	final StoreInstaller launcher;
	
	TaskResultHandler(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	public void onResult(boolean success) {
		if(success) {
			AppServices.getInstance().setLoading(false);
			if (AppServices.getInstance().isSamsungPlatform()) {
				launcher.onStoreReady();
			}
			else {
				launcher.notifyHomePage();
				return;
			}
		}
		
		launcher.notifyHomePage();
	}
}
