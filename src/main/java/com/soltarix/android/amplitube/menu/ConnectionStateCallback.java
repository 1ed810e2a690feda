/*
 * Responds to every store event by reloading the launcher page and reapplying purchases. A
 * connection also sets the sync-first-time flag, and a product load while that flag is still false
 * schedules a DelayedRefreshTask.
 */
package com.soltarix.android.amplitube.menu;

import android.os.Handler;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.iap.StoreListener;

final class ConnectionStateCallback implements StoreListener {
	ConnectionStateCallback(GlobalMenuHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onStatusChanged(boolean connected) {
		if (connected) {
			AppPreferences.getInstance().setSyncFirstTime(owner.context, true);
		}
		AppServices.getLauncher().reloadPage();

		MainApp.getInstance().applyPurchases();
	}

	@Override
	public void onProductsLoaded() {
		AppServices.getLauncher().reloadPage();
		
		// postDelayed takes milliseconds, so the refresh runs two seconds later on the looper of
		// the thread that creates this Handler.
		if (!AppPreferences.getInstance().isSyncFirstTime())
			new Handler().postDelayed(new DelayedRefreshTask(this), 2000L);
		
		MainApp.getInstance().applyPurchases();
	}

	@Override
	public void onItemChanged() {
		AppServices.getLauncher().reloadPage();
		MainApp.getInstance().applyPurchases();
	}
	
	final GlobalMenuHandler owner;
}
