/*
 * Callback for an inventory query started by PlayStore.processQueue. It copies result.b() into
 * billingAvailable. On the branch where result.c() is false, it copies price and purchase state
 * for each ID in pendingQuery into the owner's products. Both branches clear pendingQuery and
 * buyInProgress, notify the dispatcher, and call processQueue so the next batch or purchase can
 * start.
 */
package com.soltarix.android.iap;

final class InventoryListener implements com.a.a.a.a.j
{
	private PlayStore owner;

	InventoryListener(final PlayStore owner) {
		this.owner = owner;
	}

	@Override
	public final void a(final com.a.a.a.a.k result, final com.a.a.a.a.l inventory) {
		owner.billingAvailable = result.b();

		boolean isInventorySuccessfull = false;
		
		// No product changes on this branch, and the pending IDs are dropped, so they are not
		// asked for again unless they are queued again.
		if (result.c()) {
			owner.buyInProgress = false;
			owner.pendingQuery.clear();
			new StringBuilder("PLAYSTORE: Handle error: ").append(result);
		} else {
			for (final Object key : owner.pendingQuery) {
				final com.a.a.a.a.n skuDetails = inventory.a((String) key);
				final com.a.a.a.a.m purchase = inventory.b((String) key);
				if (skuDetails != null) {
					final String sku = skuDetails.a();
					Product p = owner.findProduct(sku);
					// An ID missing from products gets a new Product whose label is the ID with
					// the prefix removed, e.g. with prefix "p." the ID "p.ampclean" gets the label
					// "ampclean".
					if (p == null){
						new StringBuilder("PLAYSTORE: found an item not load from TwinCodes : ").append(sku);
						p = new Product();
						p.id = sku;
						p.label = sku.replace(owner.prefix, "");
					}
					p.price = skuDetails.b().toString();
					// purchased only changes from false to true here, so an item already marked
					// owned locally stays owned even when the inventory has no purchase for it.
					if (!p.purchased){
						new StringBuilder("PLAYSTORE: found an item : ").append(sku);
						p.purchased = purchase != null;
						if ((p.purchased)) {
							new StringBuilder("PLAYSTORE: found an item purchased: ").append(sku);
						}
					}
					p.priceKnown = true;
					owner.addOrReplaceProduct(p);
				} else {
					new StringBuilder().append(key).append(" not found");
				}
			}
			owner.pendingQuery.clear();
			owner.buyInProgress = false;
			isInventorySuccessfull = true;
		}
		
		if (owner.listener != null) {
			owner.listener.notifyStatusChanged(isInventorySuccessfull, owner.products);
			owner.listener.notifyProductsLoaded(isInventorySuccessfull, owner.getVisibleProducts());
		}

		owner.processQueue();
	}
}
