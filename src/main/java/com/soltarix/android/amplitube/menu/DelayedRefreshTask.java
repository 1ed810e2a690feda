/*
 * Queues a product request with a null argument on the StoreManager for the menu handler's
 * context, which it reaches through the callback's owner.
 */
package com.soltarix.android.amplitube.menu;

import com.soltarix.android.iap.StoreManager;

final class DelayedRefreshTask implements Runnable {
	DelayedRefreshTask(ConnectionStateCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		StoreManager.getInstance(owner.owner.context).queueProducts(null);
	}

	private ConnectionStateCallback owner;
}
