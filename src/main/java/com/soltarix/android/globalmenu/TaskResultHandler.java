package com.soltarix.android.globalmenu;

public class TaskResultHandler {
	
	final StoreInstaller launcher;
	
	TaskResultHandler(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	public void onResult(boolean success) {
		if(success) {
			AppServices.getService().setLoading(false);
			if (AppServices.getService().isSamsungPlatform()) {
				launcher.onStoreReady();
			}
			else {
				launcher.notifyHomePage();
			}
		}
		
		launcher.notifyHomePage();
	}
}
