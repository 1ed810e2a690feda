/*
 * Fans store events out to the listeners registered on StoreManager. It reads the listeners list
 * on every call, so additions and removals take effect at once. The boolean and product arguments
 * are accepted, but only notifyStatusChanged forwards anything, and only the status flag.
 */
package com.soltarix.android.iap;

import java.util.ArrayList;

public class ListenerDispatcher 
{
	final StoreManager owner;
	
	ListenerDispatcher(final StoreManager owner){
		this.owner = owner;
	}
	
	public void notifyProductsLoaded(final boolean isLoadSuccessfull, final ArrayList products) {
		if (owner.listeners != null) {
			for (final StoreListener listener : owner.listeners) {
				if (listener != null) {
					listener.onProductsLoaded();
				}
			}
		}
	}
	
	public void notifyStatusChanged(final boolean isLoadSuccessfull, final ArrayList products) {
		if (owner.listeners != null) {
			for (final StoreListener listener : owner.listeners) {
				if (listener != null) {
					listener.onStatusChanged(isLoadSuccessfull);
				}
			}
		}
	}
	
	public void notifyItemChanged(final boolean isLoadSuccessfull, final Product peacehMealDeal) {
		if (owner.listeners != null) {
			for (final StoreListener listener : owner.listeners) {
				listener.onItemChanged();
			}
		}
	}
	
}
