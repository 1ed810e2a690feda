/*
 * Store whose billing calls go through a com.a.a.a.a.d helper and three callback objects:
 * SetupListener, InventoryListener and PurchaseListener. All work runs through processQueue, which
 * starts at most one call at a time, guarded by buyInProgress. A pending purchase takes priority;
 * otherwise up to 20 queued IDs move into pendingQuery and are sent in one query. Each callback
 * clears buyInProgress and calls processQueue again, so batches and purchases chain until the
 * queue is empty. IDs are stored with the prefix prepended, and the script getters strip it again.
 */
package com.soltarix.android.iap;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class PlayStore extends StoreBase {
	private com.a.a.a.a.j inventoryListener = new InventoryListener(this);
	private com.a.a.a.a.h purchaseListener = new PurchaseListener(this);

	/**
	 * Request code passed with each purchase call and also returned by getStoreCode.
	 */
	private static int buyRequestCode = 101010;
	/**
	 * Upper bound on the size of pendingQuery for one query.
	 */
	private static int maxQueryBatch = 20;

	ArrayList pendingQuery = new ArrayList();
	private com.a.a.a.a.d billingHelper;
	/**
	 * True while a helper call is outstanding; every callback resets it to false before calling
	 * processQueue.
	 */
	boolean buyInProgress;
	boolean billingAvailable;
	/**
	 * Prefixed ID of the purchase that is waiting or running; PurchaseListener sets it back to
	 * null.
	 */
	String pendingSku;
	
	public PlayStore(final Context context, final String userToken) {
		super(context);
		// billingAvailable stays false until the SetupListener callback sets it, so until then
		// processQueue only moves IDs into pendingQuery.
		this.billingHelper = new com.a.a.a.a.d(context, userToken);
		this.billingHelper.a(false);
		this.billingHelper.a(new SetupListener(this));
	}

	final void processQueue() {
		if (!this.buyInProgress) {
			
			// handle pending buy
			if (this.pendingSku != null && billingAvailable) {
				// The flag is set before the helper call, so any processQueue call does nothing
				// until PurchaseListener resets it.
				this.buyInProgress = true;
				this.billingHelper.a(getActivity(), this.pendingSku, "inapp", buyRequestCode, this.purchaseListener, "");
				new StringBuilder("PLAYSTORE: start buy process for item sku: ").append(pendingSku);
			} else {
				// move items from queue to pending list
				final int maxProdId = Math.min(maxQueryBatch - pendingQuery.size(), Math.min(queue.size(), maxQueryBatch));
				// The batch size above is the room left in pendingQuery, capped by the queue
				// length, e.g. 5 pending and 30 queued give min(20-5, min(30, 20)) = 15 IDs, taken
				// from the front of the queue.
				int prodIdx = 0;
				while (prodIdx < maxProdId) {
					new StringBuilder("PLAYSTORE: add ").append(queue.get(prodIdx)).append(" in the request list;");
					pendingQuery.add(queue.get(prodIdx));
					prodIdx += 1;
				}
				
				// remove pending items from queue
				for (final Object item : pendingQuery) {
					// Removing by value keeps queue and pendingQuery apart; remove drops only the
					// first match, so one copy of a duplicated queue entry stays behind.
					queue.remove(item);
				}
				
				// handle pending query, if any one
				if (pendingQuery.size() > 0 && billingAvailable) {
					// If billing is unavailable, the batch stays in pendingQuery and is sent by a
					// later processQueue call once billingAvailable is true.
					buyInProgress = true;
					this.billingHelper.a(true, pendingQuery, this.inventoryListener);
					new StringBuilder("PLAYSTORE: start queryInventoryAsync() for ").append(pendingQuery.size()).append(" in-apps");
				}				
			}
		}
	}

	@Override
	public final void purchase(String sku) {
		// The raw SKU gets the prefix so it matches the stored Product IDs; the purchase starts
		// now, or from a later callback if another call is in progress.
		this.pendingSku = this.prefix + sku;
		processQueue();
	}

	@Override
	public final void queueProducts(ArrayList ids) {
		// A null list counts as empty; IDs are prefixed and checked against the queue before
		// processQueue runs.
		for (final Object obj : ids != null ? ids : new ArrayList()) {
			String id = (String) obj;
			if(!queue.contains(this.prefix + id)) {
				queue.add(this.prefix + id);
			}
		}
		processQueue();
	}

	@Override
	public final boolean onActivityResult(int reqCode, int resCode, Intent data) {
		return this.billingHelper.a(reqCode, resCode, data);
	}

	@Override
	public final String getPurchasedItemsScript(final String glMenuSkus) {
		String script = super.getPurchasedItemsScript(glMenuSkus);
		script = script.replace(prefix, "");  // to retrieved the unprefixed productID
		new StringBuilder("PLAYSTORE: getPurchasedItemsForJavascript for GlobalMenu: ").append(script);
		return script;
	}

	@Override
	public final void requestPrices(final String skus) {
		final String skuList[] = skus.split(",");
		new StringBuilder("PLAYSTORE: getPrices from GlobalMenu: ").append(skus);
		
		for (final String sku : skuList) {
			// Each SKU gets a placeholder product if needed, so the inventory results have a
			// product to update; the SKU is queued even if it is already present.
			final String prefixedSku = this.prefix + sku;
			Product p = findProduct(prefixedSku);
			if (p == null){
				p = new Product();
				p.label = sku;
				p.id = this.prefix + sku;
				addOrReplaceProduct(p);
			}
			queue.add(prefixedSku);
		}
		processQueue();
	}
	
	@Override
	public final String getPriceListScript(){
		String script = super.getPriceListScript();
		script = script.replace(prefix, "");  // to retrieved the unprefixed productID
		new StringBuilder("PLAYSTORE: getPriceListForJavascript for GlobalMenu: ").append(script);
		return script;
	}

	@Override
	public final int getStoreCode() {
		return buyRequestCode;
	}
	
	@Override
	public void setPrefix(final String prefix){
		// Appends a dot, so stored IDs take the form prefix + "." + raw ID, and the replace calls
		// in the script getters strip both.
		this.prefix = prefix +"."; 
	}
}
