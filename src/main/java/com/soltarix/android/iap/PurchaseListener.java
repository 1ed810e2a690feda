/*
 * Callback for a purchase started by PlayStore.processQueue. When result.c() is true and
 * result.a() is 7, it marks pendingSku owned and shows a toast. On any other error it reports
 * failure with a null product. Without an error it marks the ID from purchase.a() owned.
 */
package com.soltarix.android.iap;

import android.widget.Toast;

final class PurchaseListener implements com.a.a.a.a.h
{
	private PlayStore owner;
	
	PurchaseListener(final PlayStore owner){
		this.owner = owner;
	}

	@Override
	public final void a(com.a.a.a.a.k result, com.a.a.a.a.m purchase) {
		if (result.c()) {
			if (result.a() == 7)
			{
				new StringBuilder("PLAYSTORE: item already purchased: ").append(owner.pendingSku);
				final Product product = owner.markOwned(owner.pendingSku);
				if (owner.listener != null) {
					owner.listener.notifyItemChanged(true, product);
				}
				Toast.makeText(owner.context, "Item already purchased", Toast.LENGTH_LONG)
						.show();
			} else {
				new StringBuilder("PLAYSTORE: Handle error: ").append(result);
				if (owner.listener != null) {
					owner.listener.notifyItemChanged(false, null);
				}
			}
		} else if (purchase != null) {
			new StringBuilder("PLAYSTORE: buy element: ").append(purchase.a());
			// findProduct needs an exact match here, so this ID must equal the prefixed ID stored
			// in products, or markOwned returns null.
			final Product product = owner.markOwned(purchase.a());
			if (owner.listener != null) {
				owner.listener.notifyItemChanged(true, product);
			}
		}
		// processQueue runs after the flags reset, so queries queued during the buy start now.
		owner.pendingSku = null;
		owner.buyInProgress = false;
		owner.processQueue();
	}
	
}
