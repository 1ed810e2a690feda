/*
 * Contract for the menu backend. It covers registration and hardware state, the username, store
 * purchases and prices, update-needed flags for menu and store, page URLs and scripts, and saving
 * preferences. Activities attach themselves and release themselves, passing whether they are
 * finishing.
 */
package com.soltarix.android.globalmenu;

import android.app.Activity;
import android.content.Intent;

public interface MenuService {
	String getUserManualUrl();
	void handleActivityResult(int requestCode, int resultCode, Intent data);
	void attachActivity(Activity activity);
	void buyItem(Activity activity, String sku);
	void releaseActivity(Activity activity, boolean finishing);
	void requestPrices(String skus);
	void setMenuUpdateNeeded(boolean needed);
	String getUsername();
	void attachDialogsAndStore(Activity activity);
	void setUsername(String username);
	void setStoreUpdateNeeded(boolean needed);
	void attachStore(Activity activity);
	void setHwRegistered(boolean registered);
	boolean isMenuUpdateNeeded();
	String getPriceListScript();
	void setRegistered(boolean registered);
	String getRegistrationUrl();
	boolean isStoreUpdateNeeded();
	boolean isRegistered();
	String getPurchasedItemsScript();
	String getConfigUrl();
	Class getActivityClass();
	boolean isAutoSleep();
	void addStoreListener();
	void loadTwinCodes();
	int getStoreCode();
	void savePreferences();
}
