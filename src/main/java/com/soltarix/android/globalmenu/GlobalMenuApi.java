/*
 * Public facade the host app uses for the global menu. Nearly every method forwards to the
 * MenuService held in the shared AppServices. When no handler has been set through
 * GlobalMenuLauncher.setMenuHandler, it falls back to a fixed default: false, null, -1 or an empty
 * string. The asset, folder and storage lookups read the build configuration for the given context
 * instead. The navigation listener is stored on AppServices, where GlobalMenuLauncher reads it.
 */
package com.soltarix.android.globalmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.UrlBuilder;

import java.util.ArrayList;

public class GlobalMenuApi {
    /**
     * Shared with GlobalMenuLauncher and MenuEventRelay; menuHandler may be null, so every call
     * through it is guarded.
     */
    final AppServices manager;

    GlobalMenuApi(AppServices aManager) {
        this.manager = aManager;
    }

    public void attachStore(Activity activity) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.attachStore(activity);
        }
    }

    public void onActivityCreated(Activity activity) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.attachActivity(activity);
        }
    }

    public void setUsername(String username) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.setUsername(username);
        }
    }

    public void clearCallback() {
    }

    /**
     * With no handler this reports false, so callers see auto-sleep as off.
     */
    public boolean isAutoSleep() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.isAutoSleep();
        }
        return false;
    }

    public void requestPrices(String skus) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.requestPrices(skus);
        }
    }

    /**
     * Names the bundled store zip that StoreInstaller.copyBundledAssets copies when none is on
     * disk yet.
     */
    public String getStoreAssetName(Context context) {
        return AmpliTubeConfig.getInstance(context).getStoreAsset();
    }

    /**
     * Returns false whatever the context, so MenuStorage always builds its paths under the app's
     * internal files directory.
     */
    public boolean isUseExternalStorage(Context context) {
    	AmpliTubeConfig.getInstance(context);
    	return false;
    }
    
    /**
     * The app id doubles as the folder name that MenuStorage puts at the root of its base
     * directory.
     */
    public String getFolderName(Context context) {
        return AmpliTubeConfig.getInstance(context).getAppId();
    }

    public String getMenuAssetName(Context context) {
        return AmpliTubeConfig.getInstance(context).getMenuAsset();
    }

    public String getUsername() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getUsername();
        }
        return null;
    }

    public String getUserManualUrl() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getUserManualUrl();
        }
        return null;
    }

    public void savePreferences() {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.savePreferences();
        }
    }

    /**
     * -1 is returned only when no handler is set.
     */
    public int getStoreCode() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getStoreCode();
        }
        return -1;
    }

    public boolean isStoreUpdateNeeded() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.isStoreUpdateNeeded();
        }
        return false;
    }

    /**
     * On resume the handler reattaches both the dialogs and the store, not just the activity as in
     * onActivityCreated.
     */
    public void onActivityResumed(Activity activity) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.attachDialogsAndStore(activity);
        }
    }

    public void buyItem(Activity activity, String sku) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.buyItem(activity, sku);
        }
    }

    /**
     * Same value as getUsername, so it is null when no handler is set.
     */
    public Object getRegisteredUser() {
        return getUsername();
    }

    public void releaseActivity(Activity activity, boolean finishing) {
    	(new StringBuilder("aIsFinish = ")).append(finishing);
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.releaseActivity(activity, finishing);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void setStoreUpdateNeeded(boolean needed) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.setStoreUpdateNeeded(true);
        }
    }

    /**
     * Stored on AppServices even when no menu handler exists. Once it is set,
     * GlobalMenuLauncher.handleUrl hands every non-null URL to it and skips its own routes.
     */
    public void setNavigationListener(NavigationListener listener) {
        this.manager.navigationListener = listener;
    }

    public void setMenuUpdateNeeded(boolean needed) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.setMenuUpdateNeeded(true);
        }
    }

    public boolean isRegistered() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.isRegistered();
        }
        return false;
    }

    public boolean isMenuUpdateNeeded() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.isMenuUpdateNeeded();
        }
        return false;
    }

    public ArrayList getMenuItems() {
        return this.manager.getMenuItems();
    }

    public String getRegistrationUrl() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getRegistrationUrl();
        }
        return null;
    }

    /**
     * The script getters return an empty string rather than null when no handler is set, so the
     * result can be used without a null check.
     */
    public String getPurchasedItemsScript() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getPurchasedItemsScript();
        }
        return "";
    }

    public String getPriceListScript() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getPriceListScript();
        }
        return "";
    }

    /**
     * StoreInstaller.startConfigFetch requests this URL; it is null when no handler is set.
     */
    public String getConfigUrl() {
        if (this.manager.menuHandler != null) {
            return this.manager.menuHandler.getConfigUrl();
        }
        return null;
    }

    /**
     * Starts nothing unless the handler supplies a class and the activity is non-null.
     */
    public void startHomeActivity(GlobalMenuActivity activity) {
        Class activityClass = null;
        if (this.manager.menuHandler != null) {
            activityClass = this.manager.menuHandler.getActivityClass();
        }
        if (activityClass != null && activity != null) {
            activity.startActivity(new Intent(activity, activityClass));
        }
    }

    /**
     * Without a handler, the shop URL is built from a null username and an unregistered state.
     */
    public String getAccessoriesShopUrl(Context context) {
        return UrlBuilder.buildShopUrl(context, getUsername(), isRegistered());
    }

    public void setHwRegistered(boolean registered) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.setHwRegistered(registered);
        }
    }

    public void setRegistered(boolean registered) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.setRegistered(registered);
        }
    }
}
