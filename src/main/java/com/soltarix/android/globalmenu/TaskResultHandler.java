/*
 * After unpacking, clears the menu update flag on success and starts the pending store step;
 * notifyHomePage runs exactly once on every path.
 */
package com.soltarix.android.globalmenu;

public class TaskResultHandler {
	
	final StoreInstaller launcher;
	
	TaskResultHandler(StoreInstaller launcher) {
		this.launcher = launcher;
	}

	public void onResult(boolean success) {
		if(success) {
			AppServices.getApi().setMenuUpdateNeeded(false);
			if (AppServices.getApi().isStoreUpdateNeeded()) {
				// Falls through to notifyHomePage below after this call.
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
