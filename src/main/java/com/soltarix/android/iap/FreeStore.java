/*
 * Store that needs no billing service: every queued or priced ID becomes a Product with a fixed
 * one-cent price string, and a purchase just marks the product owned locally. queueProducts and
 * requestPrices fill the shared StoreBase queue, then loadFreeProducts drains it and notifies the
 * dispatcher if one is set.
 */
package com.soltarix.android.iap;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class FreeStore extends StoreBase
{
	public FreeStore(final Context context){
		super(context);
	}
	
	@Override
	public final void purchase(final String productId) {
		final Product product = markOwned(productId);
		if (null != this.listener) {
			this.listener.notifyItemChanged(true, product);
		}
	}

	@Override
	public final void queueProducts(final ArrayList catalogId){
		// A null list counts as empty, so the call still drains whatever is already queued.
		for (final Object id: (catalogId != null) ? catalogId : new ArrayList()) {
			if (!queue.contains(id)) {
				queue.add((String) id);
			}
		}
		loadFreeProducts();
	}
	
	/**
	 * New products are appended directly, so the addOrReplaceProduct call below finds them by ID
	 * and replaces each with itself, leaving no duplicate.
	 */
	private void loadFreeProducts(){
		for(String itemId: queue){
			Product productFound = this.findProduct(itemId);
			if (productFound == null){
				productFound = new Product();
				productFound.purchased = false;
				productFound.label = itemId;
				productFound.id = itemId;
				this.products.add(productFound);
			}
			productFound.priceKnown = true;
			productFound.price = "\u20AC 0,01";
			addOrReplaceProduct(productFound);
		}
		// Clearing after the loop leaves the queue empty between calls.
		queue.clear();
		if (listener != null){
			this.listener.notifyProductsLoaded(true, getUnpurchasedProducts());
			this.listener.notifyStatusChanged(true, getVisibleProducts());
		}
	}
	
	@Override
	public final int getStoreCode()
	{
		return -1;
	}
	
	@Override
	public final boolean onActivityResult(final int reqCode, final int resCode, final Intent data)
	{
		return true;
	}

	@Override
	public final void requestPrices(final String skus) {
		// The split does no trimming, so "a, b" yields the IDs "a" and " b"; a null skus throws a
		// NullPointerException.
		final String skuList[] = skus.split(",");
		for (final String sku : skuList) {
			if (!queue.contains(sku)) {
				queue.add(sku);
			}
		}
		loadFreeProducts();
	}
	
}
