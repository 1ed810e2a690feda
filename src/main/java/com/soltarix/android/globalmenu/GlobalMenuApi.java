package com.soltarix.android.globalmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.UrlBuilder;

import java.util.ArrayList;

public class GlobalMenuApi {
    final AppServices manager;

    GlobalMenuApi(AppServices aManager) {
        this.manager = aManager;
    }

    public void onActivityPaused(Activity aActivity) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.showOnboarding(aActivity);
        }
    }

    public void onActivityCreated(Activity activity) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.attachActivity(activity);
        }
    }

    public void setUserId(String url) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setRegistrationKey(url);
        }
    }

    public void clearCallback() {
    	if (this.manager.jsProvider != null) {
            MenuService menu = this.manager.jsProvider;
        }
    }

    public boolean isMenuOpen() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.isOnline();
        }
        return false;
    }

    public void onUrlLoaded(String url) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setUserId(url);
        }
    }

    public String getStoreAssetName(Context context) {
        return AmpliTubeConfig.getInstance(context).getCountryCode();
    }

    public boolean isUseExternalStorage(Context context) {
    	AmpliTubeConfig.getInstance(context);
    	return false;
    }
    
    public String getFolderName(Context context) {
        return AmpliTubeConfig.getInstance(context).getAppId();
    }

    public String getMenuAssetName(Context context) {
        return AmpliTubeConfig.getInstance(context).getBaseUrl();
    }

    public String getMenuIdentifier() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getRegistrationUrl();
        }
        return null;
    }

    public String getPrimaryUrl() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getAppVersion();
        }
        return null;
    }

    public void refreshMenu() {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.getPendingRequestCode();
        }
    }

    public int getPendingRequestCode() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getRequestCode();
        }
        return -1;
    }

    public boolean isSamsungPlatform() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.checkLicense();
        }
        return false;
    }

    public void onActivityResumed(Activity activity) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.checkRegistration(activity);
        }
    }

    public void onActivityEntry(Activity activity, String entryPoint) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.openItemPage(activity, entryPoint);
        }
    }

    public Object getRegisteredUser() {
        return getMenuIdentifier();
    }

    public void finishActivity(Activity activity, boolean aIsFinish) {
    	String tag = Constants.logTag;
    	(new StringBuilder("aIsFinish = ")).append(aIsFinish);
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setActivityPaused(activity, aIsFinish);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void setStoreVisible(boolean aIsVisible) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setRegistrationPending(true);
        }
    }

    public void setNavigationListener(NavigationListener listener) {
        this.manager.config = listener;
    }

    public void setLoading(boolean isEnabled) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setAppRegistered(true);
        }
    }

    public boolean hasStore() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.isFirstRun();
        }
        return false;
    }

    public boolean isMenuUpdateNeeded() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.isRegistered();
        }
        return false;
    }

    public ArrayList getMenuItems() {
        return this.manager.getMenuItems();
    }

    public String getRegistrationUrl() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getDeviceId();
        }
        return null;
    }

    public String getStoreUrl() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getPrimaryUrl();
        }
        return "";
    }

    public String getUserId() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getUserId();
        }
        return "";
    }

    public String getConfigUrl() {
        if (this.manager.jsProvider != null) {
            return this.manager.jsProvider.getStoreUrl();
        }
        return null;
    }

    public void startHomeActivity(GlobalMenuActivity activity) {
        Class activityClass = null;
        if (this.manager.jsProvider != null) {
            activityClass = this.manager.jsProvider.getActivityClass();
        }
        if (activityClass != null && activity != null) {
            activity.startActivity(new Intent(activity, activityClass));
        }
    }

    public String getTwinCodesJson(Context context) {
        return UrlBuilder.buildShopUrl(context, getMenuIdentifier(), hasStore());
    }

    public void setMenuVisible(boolean isEnabled) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setStoreEnabled(isEnabled);
        }
    }

    public void setRegistrationPending(boolean isEnabled) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.setDebugMode(isEnabled);
        }
    }
}
