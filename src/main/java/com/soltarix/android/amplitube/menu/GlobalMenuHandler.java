/*
 * Serves the global menu by passing store work to the StoreManager singleton for the stored
 * context and keeping settings in AppPreferences. Construction registers an engine listener that
 * tracks the allowAll flag, which buyItem uses to choose between a direct purchase and the
 * purchase dialog. attachStore, attachDialogsAndStore and addStoreListener add a single
 * ConnectionStateCallback, and releaseActivity removes it when the activity is finishing.
 */
package com.soltarix.android.amplitube.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.activity.SettingsActivity;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.UrlBuilder;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.globalmenu.MenuService;
import com.soltarix.android.iap.StoreListener;
import com.soltarix.android.iap.StoreManager;

/**
 * Each method forwards to StoreManager or AppPreferences.
 */
public final class GlobalMenuHandler implements MenuService {
	/**
	 * Field initializers run before this body, so engineListener already exists when it is
	 * registered.
	 */
	public GlobalMenuHandler(Context context) {
		this.context = context;
		MainApp.getInstance().getEngine().addListener(engineListener);
	}
	@Override
	public void requestPrices(String skus) {
		// Each StoreManager call fetches the singleton for the stored context instead of holding a
		// reference to it.
		StoreManager.getInstance(context).requestPrices(skus);
	}

	@Override
	public void buyItem(Activity activity, String sku) {
		
		// After global update 425, allowAll is false and the store purchase starts at once. After
		// 406 it is true, and the purchase dialog is shown instead.
		if (!MainApp.getInstance().allowAll)
			StoreManager.getInstance(context).purchase(sku);
		else
			AppDialogs.showPurchaseDialog(new PurchaseDialogListener(this, activity));
	}

	@Override
	public String getPriceListScript() {
		return StoreManager.getInstance(context).getPriceList();
	}

	@Override
	public String getPurchasedItemsScript() {
		// The purchased items script is built for whichever username is currently stored.
		String username = AppPreferences.getInstance().getUsername();
		return StoreManager.getInstance(context).getPurchasedItemsScript(username);
	}
	
	@Override
	public String getConfigUrl() {
		String username = AppPreferences.getInstance().getUsername();
		AmpliTubeConfig.getInstance(context);
		return UrlBuilder.buildMenuUrl(context, username, context.getPackageName());
	}
	
	@Override
	public void setHwRegistered(boolean registered) {
		AppPreferences.getInstance().setHwRegistered(registered);
	}
	
	@Override
	public String getUserManualUrl() {
		String username = AppPreferences.getInstance().getUsername();
		// Unlike the menu URL, the manual URL also carries the registered flag.
		boolean hwRegistered = AppPreferences.getInstance().isRegistered();
		AmpliTubeConfig.getInstance(context);
		
		return UrlBuilder.buildUserManagerUrl(context, username, hwRegistered, context.getPackageName());
	}
	
	@Override
	public void setMenuUpdateNeeded(boolean needed) {
		// This writes the same NeedUnzipMenu preference that isMenuUpdateNeeded reads back.
		AppPreferences.getInstance().setNeedUnzipMenu(needed);
	}
	
	@Override
	public boolean isMenuUpdateNeeded() {
		return AppPreferences.getInstance().isNeedUnzipMenu();
	}
	
	@Override
	public String getRegistrationUrl() {
		
		String username = AppPreferences.getInstance().getUsername();
		boolean hwRegistered = AppPreferences.getInstance().isRegistered();
		AmpliTubeConfig.getInstance(context);
		
		return UrlBuilder.buildRegistrationUrl(context, username, hwRegistered, context.getPackageName());
	}

	@Override
	public boolean isRegistered() {
		// This returns the same registered flag that setRegistered writes and the URL builders
		// read.
		return AppPreferences.getInstance().isRegistered();
	}
	
	@Override
	public void setRegistered(boolean registered) {
		AppPreferences.getInstance().setRegistered(registered);
	}
	
	@Override
	public void attachStore(Activity activity) {
		// The first argument inverts the sync-first-time flag, so once a store connection has set
		// that flag, the mode is configured with false.
		StoreManager.getInstance(context).configureMode(!AppPreferences.getInstance().isSyncFirstTime(), false);
		StoreManager.getInstance(context).setActivity(activity);
		
		// Removal in releaseActivity only matches because the same syncCallback instance is used
		// here.
		StoreManager.getInstance(context).addListener(syncCallback);
	}

	@Override
	public void addStoreListener() {
		StoreManager.getInstance(context).addListener(syncCallback);
	}
	
	@Override
	public void loadTwinCodes() {
		// The launcher supplies the twin codes path for this context.
		StoreManager.getInstance(context).loadTwinCodes(context, AppServices.getLauncher().getTwinCodesPath(context));
	}
	
	@Override
	public void savePreferences() {
		AppPreferences.getInstance().save(context);
	}
	
	@Override
	public void releaseActivity(Activity activity, boolean finishing) {
		// Only finishing does work here. The listener and activity are set again by
		// attachDialogsAndStore or attachStore.
		if (finishing) {
			// These steps reverse attachDialogsAndStore: first the listener, then the activity,
			// then the dialogs.
			StoreManager.getInstance(context).removeListener(syncCallback);
			StoreManager.getInstance(context).clearActivity();
			AppDialogs.detach(activity);
			
		}
	}
	
	@Override
	public int getStoreCode() {
		return StoreManager.getInstance(context).getStoreCode();
	}

	@Override
	public void setStoreUpdateNeeded(boolean needed) {
		// isStoreUpdateNeeded reads this same NeedUnzipStore preference.
		AppPreferences.getInstance().setNeedUnzipStore(needed);
	}

	@Override
	public String getUsername() {
		return AppPreferences.getInstance().getUsername();
	}

	@Override
	public boolean isStoreUpdateNeeded() {
		return AppPreferences.getInstance().isNeedUnzipStore();
	}

	@Override
	public void attachDialogsAndStore(Activity activity) {
		AppDialogs.attach(activity);
		// Same store setup as attachStore, preceded by attaching the dialogs.
		StoreManager.getInstance(context).configureMode(!AppPreferences.getInstance().isSyncFirstTime(), false);
		StoreManager.getInstance(context).setActivity(activity);
		
		StoreManager.getInstance(context).addListener(syncCallback);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		StoreManager.getInstance(context).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void attachActivity(Activity activity) {
		// Sets only the activity, without the mode setup or listener that attachStore adds.
		StoreManager.getInstance(context).setActivity(activity);
	}
	
	@Override
	public boolean isAutoSleep() {
		return AppPreferences.getInstance().isAutoSleep();
	}
	
	@Override
	public void setUsername(String username) {
		// getUsername returns this stored username.
		AppPreferences.getInstance().setUsername(username);
	}
	
	@Override
	public Class getActivityClass() {
		return SettingsActivity.class;
	}
	
	
	/**
	 * Package-private so ConnectionStateCallback and DelayedRefreshTask can reach the context
	 * through their owner.
	 */
	Context context;
	
	private EngineListener engineListener = new EngineEventListener(this);
	private StoreListener syncCallback = new ConnectionStateCallback(this);

}
