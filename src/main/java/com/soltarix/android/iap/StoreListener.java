/*
 * Callbacks that ListenerDispatcher invokes; only onStatusChanged receives a value.
 */
package com.soltarix.android.iap;

public interface StoreListener
{
	public void onStatusChanged(boolean isLoadSuccessfull);
	public void onProductsLoaded();
	public void onItemChanged();
}
