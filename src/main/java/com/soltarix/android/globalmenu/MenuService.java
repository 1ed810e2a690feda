package com.soltarix.android.globalmenu;

import android.app.Activity;
import android.content.Intent;

public interface MenuService {
	String getAppVersion();
	void handleActivityResult(int i, int j, Intent intent);
	void attachActivity(Activity activity);
	void openItemPage(Activity activity, String item);
	void setActivityPaused(Activity activity, boolean flag);
	void setUserId(String userId);
	void setAppRegistered(boolean flag);
	String getRegistrationUrl();
	void checkRegistration(Activity activity);
	void setRegistrationKey(String key);
	void setRegistrationPending(boolean flag);
	void showOnboarding(Activity activity);
	void setStoreEnabled(boolean flag);
	boolean isRegistered();
	String getUserId();
	void setDebugMode(boolean flag);
	String getDeviceId();
	boolean checkLicense();
	boolean isFirstRun();
	String getPrimaryUrl();
	String getStoreUrl();
	Class getActivityClass();
	boolean isOnline();
	void loadSettings();
	void clearState();
	int getRequestCode();
	void getPendingRequestCode();
}
