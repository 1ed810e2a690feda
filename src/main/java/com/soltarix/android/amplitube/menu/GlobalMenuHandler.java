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
 * Each method forwards to StoreManager or AppPreferences. Behaviour follows the call in the body,
 * not the method name.
 */
public final class GlobalMenuHandler implements MenuService {
	public GlobalMenuHandler(Context context) {
		this.context = context;
		// Registering here lets engine global updates switch allowAll. The listener is not removed
		// anywhere in this class.
		MainApp.getInstance().getEngine().addListener(engineListener);
	}
	@Override
	public void setUserId(String userId) {
		StoreManager.getInstance(context).requestPrices(userId);
	}

	@Override
	public void openItemPage(Activity activity, String sku) {
		
		// When allowAll is false, the store purchase starts at once. When it is true, the purchase
		// dialog is shown instead.
		if (!MainApp.getInstance().allowAll)
			StoreManager.getInstance(context).purchase(sku);
		else
			AppDialogs.showPurchaseDialog(new PurchaseDialogListener(this, activity));
	}

	@Override
	public String getUserId() {
		return StoreManager.getInstance(context).getPriceList();
	}

	@Override
	public String getPrimaryUrl() {
		String username = AppPreferences.getInstance().getUsername();
		return StoreManager.getInstance(context).getPurchasedItemsScript(username);
	}
	
	@Override
	public String getStoreUrl() {
		String username = AppPreferences.getInstance().getUsername();
		// Config is initialised before every UrlBuilder call in this class.
		AmpliTubeConfig.getInstance(context);
		return UrlBuilder.buildMenuUrl(context, username, context.getPackageName());
	}
	
	@Override
	public void setStoreEnabled(boolean set) {
		AppPreferences.getInstance().setHwRegistered(set);
	}
	
	@Override
	public String getAppVersion() {
		String username = AppPreferences.getInstance().getUsername();
		boolean hwRegistered = AppPreferences.getInstance().isRegistered();
		AmpliTubeConfig.getInstance(context);
		
		return UrlBuilder.buildUserManagerUrl(context, username, hwRegistered, context.getPackageName());
	}
	
	@Override
	public void setAppRegistered(boolean registered) {
		// This writes the same NeedUnzipMenu preference that isRegistered reads back.
		AppPreferences.getInstance().setNeedUnzipMenu(registered);
	}
	
	@Override
	public boolean isRegistered() {
		return AppPreferences.getInstance().isNeedUnzipMenu();
	}
	
	@Override
	public String getDeviceId() {
		
		String username = AppPreferences.getInstance().getUsername();
		boolean hwRegistered = AppPreferences.getInstance().isRegistered();
		AmpliTubeConfig.getInstance(context);
		
		return UrlBuilder.buildRegistrationUrl(context, username, hwRegistered, context.getPackageName());
	}

	@Override
	public boolean isFirstRun() {
		// This returns the same registered flag that setDebugMode writes and the URL builders
		// read.
		return AppPreferences.getInstance().isRegistered();
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		AppPreferences.getInstance().setRegistered(debug);
	}
	
	@Override
	public void showOnboarding(Activity activity) {
		// The mode flag is the negation of sync-first-time, so it is true until a connected status
		// has been seen.
		StoreManager.getInstance(context).configureMode(!AppPreferences.getInstance().isSyncFirstTime(), false);
		StoreManager.getInstance(context).setActivity(activity);
		
		// Removal in setActivityPaused only matches because the same syncCallback instance is used
		// here.
		StoreManager.getInstance(context).addListener(syncCallback);
	}

	@Override
	public void loadSettings() {
		StoreManager.getInstance(context).addListener(syncCallback);
	}
	
	@Override
	public void clearState() {
		StoreManager.getInstance(context).loadTwinCodes(context, AppServices.getDataStore().getStoredCode(context));
	}
	
	@Override
	public void getPendingRequestCode() {
		AppPreferences.getInstance().save(context);
	}
	
	@Override
	public void setActivityPaused(Activity activity, boolean pause) {
		// Only pausing does work here. The listener and activity are set again by
		// checkRegistration or showOnboarding.
		if (pause) {
			// The listener is removed before the activity is cleared.
			StoreManager.getInstance(context).removeListener(syncCallback);
			StoreManager.getInstance(context).clearActivity();
			AppDialogs.detach(activity);
			AppDialogs.detach(activity);
			
		}
	}
	
	@Override
	public int getRequestCode() {
		return StoreManager.getInstance(context).getStoreCode();
	}

	@Override
	public void setRegistrationPending(boolean pending) {
		// checkLicense reads this same NeedUnzipStore preference.
		AppPreferences.getInstance().setNeedUnzipStore(pending);
	}

	@Override
	public String getRegistrationUrl() {
		return AppPreferences.getInstance().getUsername();
	}

	@Override
	public boolean checkLicense() {
		return AppPreferences.getInstance().isNeedUnzipStore();
	}

	@Override
	public void checkRegistration(Activity activity) {
		AppDialogs.attach(activity);
		AppDialogs.attach(activity);
		// Same store setup as showOnboarding, preceded by attaching the dialogs.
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
		StoreManager.getInstance(context).setActivity(activity);
	}
	
	@Override
	public boolean isOnline() {
		// Reports the auto-sleep preference.
		return AppPreferences.getInstance().isAutoSleep();
	}
	
	@Override
	public void setRegistrationKey(String username) {
		// getRegistrationUrl returns this stored username.
		AppPreferences.getInstance().setUsername(username);
	}
	
	@Override
	public Class getActivityClass() {
		return SettingsActivity.class;
	}
	
	
	Context context;
	
	private EngineListener engineListener = new EngineEventListener(this);
	/**
	 * Created once per handler and shared by every add and remove call.
	 */
	private StoreListener syncCallback = new ConnectionStateCallback(this);

}
