/*
 * Single entry point for in-app purchases. The constructor picks a store implementation from the
 * build configuration, wires it to a ListenerDispatcher, and seeds it with the configured owned,
 * wished and hidden items. After that, most public methods forward straight to that store.
 * Listeners are kept here in a list that the dispatcher reads on each event.
 */
package com.soltarix.android.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;

import java.util.ArrayList;

public final class StoreManager
{
	/**
	 * Internal codes used only to pick the store class in the constructor.
	 */
	private static final int STORE_TYPE_GOOGLE = 1000;
	private static final int STORE_TYPE_SAMSUNG = 1001;
	private static final int STORE_TYPE_DUMMY = 1002;

	private static StoreManager instance;
	
	private StoreBase store;
	/**
	 * Null until the first addListener call; it is package-visible so ListenerDispatcher can read
	 * it.
	 */
	ArrayList<StoreListener> listeners;

	private ListenerDispatcher dispatcher = new ListenerDispatcher(this);
	
	private StoreManager(final Context context) {
		final int iapStoreType;
		// The dummy check comes first, so a configuration that reports several store types gets
		// FreeStore, and one that reports none also falls back to FreeStore.
		if (AmpliTubeConfig.getInstance(context).isDummyStore()) {
			iapStoreType = STORE_TYPE_DUMMY;
		} else if (AmpliTubeConfig.getInstance(context).isGoogleStore()) {
			iapStoreType = STORE_TYPE_GOOGLE;
		} else if (AmpliTubeConfig.getInstance(context).isSamsungStore()) {
			iapStoreType = STORE_TYPE_SAMSUNG;
		} else {
			iapStoreType = STORE_TYPE_DUMMY;
		}
	    
		switch (iapStoreType){
			case STORE_TYPE_GOOGLE:{
				this.store = new PlayStore(context, AmpliTubeConfig.getInstance(context).getUserToken());
				// A prefix is set only on this path, so in the other stores qualifyId leaves IDs
				// raw.
				this.store.setPrefix(AmpliTubeConfig.getInstance(context).getDeviceToken());
				break;
			}
			case STORE_TYPE_SAMSUNG:{
				this.store = new SamsungIapStore(context, AmpliTubeConfig.getInstance(context).getSessionToken());
				break;
			}
			case STORE_TYPE_DUMMY:{
				this.store = new FreeStore(context);
				break;
			}
        }
		
		this.store.setListener(this.dispatcher);
		// Trial and available modes start off. includeFree is not set here, so markFree below runs
		// with it false and hidden items start unowned.
		this.store.setIncludeAvailable(false);
		this.store.setIncludeTrial(false);
		
		// Owned items become purchased products without propagation, wished items are created and
		// queued, and hidden items become free products; a duplicate ID in a list resolves to the
		// same product.
		markPurchasedProducts(AmpliTubeConfig.getInstance(context).getOwnedItems());
		addProductIds(AmpliTubeConfig.getInstance(context).getWishItems());
		markFreeProducts(AmpliTubeConfig.getInstance(context).getHiddenItems());
		
	}

	/**
	 * The first call's context decides the store type for the rest of the process; later contexts
	 * are ignored.
	 */
	public static StoreManager getInstance(final Context context) {
		if (instance == null) {
			instance = new StoreManager(context);
		}
		return instance;
	}

	private void addProductIds(final ArrayList productIds) {
		if (productIds != null) {
			for (final Object obj : productIds) {
				final String productId = (String) obj;
				store.addProductId(productId);
			}
		}
	}

	private void markPurchasedProducts(final ArrayList productIds) {
		if (productIds != null) {
			for (final Object obj : productIds) {
				final String productId = (String) obj;
				store.markPurchased(productId);
			}
		}
	}

	private void markFreeProducts(final ArrayList productIds) {
		if (productIds != null) {
			for (final Object obj : productIds) {
				final String productId = (String) obj;
				store.markFree(productId);
			}
		}
	}
	
	public final void setActivity(final Activity activity) {
		this.store.setActivity(activity);
	}
	
	public final void queueProducts(final ArrayList ids) {
		store.queueProducts(null);
	}
	
	public final void loadTwinCodes(final Context context, final String twinCodesPath) {
		// Loading queues every parent and child. Unless isSamsungStore() is true, an empty
		// queueProducts call follows, which makes PlayStore or FreeStore process that queue.
		store.loadTwinCodes(twinCodesPath);
		if (!AmpliTubeConfig.getInstance(context).isSamsungStore()){
			queueProducts(null); 
		}
	}

	public final void requestPrices(final String skus) {
		store.requestPrices(skus);
	}

	public final void purchase(final String productId) {
		store.purchase(productId);
	}
	
	public final boolean onActivityResult(final int reqCode, final int resCode, final Intent data) {
		return store.onActivityResult(reqCode, resCode, data);
	}
	
	public final void clearActivity() {
		this.store.setActivity(null);
	}

	/**
	 * Duplicates are ignored by equals, and listeners are called in the order they were added.
	 */
	public final void addListener(final StoreListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<StoreListener>();
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(final StoreListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Exposes the store's live product list.
	 */
	public final ArrayList getProducts() {
		return store.getProducts();
	}
	
	public final String getPurchasedNames() {
		return store.getPurchasedNames();
	}

	public final String getPurchasedItemsScript(final String glMenuSkus) {
		return store.getPurchasedItemsScript(glMenuSkus);
	}

	public final boolean isAffordable(final String productId) {
		// Passes the raw ID on; the store adds its prefix before the lookup.
		return store.isAvailable(productId);
	}

	public final String getPriceList() {
		// PlayStore strips its prefix from this script; FreeStore returns the base version with
		// IDs as stored.
		return store.getPriceListScript();
	}
	
	// the requested mode is not applied; the store keeps its current settings
	public final void configureMode(final boolean available, final boolean trial) {
		final StoreBase active = this.store;
	}
	
	public final int getStoreCode() {
		// PlayStore returns its purchase request code and FreeStore returns -1.
		return this.store.getStoreCode();
	}
	
	public final void setIncludeFree(final boolean isFreeIncluded) {
		// Changes later visibility checks, but not the purchased flag that markFree already gave
		// the hidden items.
		this.store.setIncludeFree(isFreeIncluded);
	}
	
}
