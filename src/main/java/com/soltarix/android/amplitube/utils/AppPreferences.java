/*
 * Keeps the user's registration, unzip, sync, sleep, news and challenge settings in memory as one
 * shared instance. It mirrors them to a private SharedPreferences file, and load and save use the
 * same key set. Setters that take a Context save at once; the others change memory only until save
 * is next called.
 */
package com.soltarix.android.amplitube.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

	private static AppPreferences instance;
	private boolean registered, hwRegistered;
	private boolean needUnzipMenu, needUnzipStore;
	private boolean syncFirstTime;
	private boolean autoSleep;
	private String username, newsRead;
	private String challengeMcu, challengeDsp, updateMixedVersions;

	/**
	 * The instance is created lazily on the first call, and every caller afterwards shares the
	 * same fields, so a load done anywhere is seen everywhere.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/**
	 * This must run before the getters report stored values. Until then the fields hold Java
	 * defaults (false or null), whereas load defaults the two unzip flags and the first-sync flag
	 * to true when their keys are missing.
	 */
	public final void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AT_UA_PREFERENCES", Context.MODE_PRIVATE);
		registered = prefs.getBoolean("REGISTERED", false);
		hwRegistered = prefs.getBoolean("HW_REGISTERED", false);
		username = prefs.getString("USERNAME", null);
		autoSleep = prefs.getBoolean("AUTO_SLEEP", false);
		newsRead = prefs.getString("NEWS_READED", null);
		needUnzipMenu = prefs.getBoolean("NEED_UNZIP_MENU", true);
		needUnzipStore = prefs.getBoolean("NEED_UNZIP_STORE", true);
		syncFirstTime = prefs.getBoolean("SYNC_FIRST_TIME", true);
		challengeMcu = prefs.getString("CHALLENGE_MCU", null);
		challengeDsp = prefs.getString("CHALLENGE_DSP", null);
		updateMixedVersions = prefs.getString("UPDATE_MIXED_VERSIONS", null);

	}
	
	/**
	 * Stores the challenge and immediately persists all preferences, not only this one.
	 */
	public final void setChallengeMcu (Context context, String challenge){
		challengeMcu = challenge;
		save(context);
	}
	
	
	public final void setSyncFirstTime (Context context, boolean syncfirstetime){
		syncFirstTime = true;
		save(context);
	}
	
	
	/**
	 * Changes memory only; call save to keep the value across restarts.
	 */
	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setNeedUnzipStore(boolean needUnzipStore) {
		this.needUnzipStore = needUnzipStore;
	}

	/**
	 * Rewrites every key, including fields that were never changed, so it persists whatever is in
	 * memory; commit writes synchronously on the calling thread.
	 */
	public final void save(Context context) {
		SharedPreferences.Editor prefsEditor = context.getSharedPreferences("AT_UA_PREFERENCES", Context.MODE_PRIVATE).edit();
		prefsEditor.putBoolean("REGISTERED", registered);
		prefsEditor.putBoolean("HW_REGISTERED", hwRegistered);
		prefsEditor.putString("USERNAME", username);
		prefsEditor.putBoolean("AUTO_SLEEP", autoSleep);
		prefsEditor.putString("NEWS_READED", newsRead);
		prefsEditor.putBoolean("NEED_UNZIP_MENU", needUnzipMenu);
		prefsEditor.putBoolean("NEED_UNZIP_STORE", needUnzipStore);
		prefsEditor.putBoolean("SYNC_FIRST_TIME", syncFirstTime);
		prefsEditor.putString("CHALLENGE_MCU", challengeMcu);
		prefsEditor.putString("CHALLENGE_DSP", challengeDsp);
		prefsEditor.putString("UPDATE_MIXED_VERSIONS", updateMixedVersions);
		prefsEditor.commit();
	}

	public final void setChallengeDsp(Context context, String challengeDsp) {
		this.challengeDsp = challengeDsp;
		save(context);
	}

	public final void setNewsRead(String newsPreference) {
		this.newsRead = newsPreference;
	}

	public final void setNeedUnzipMenu(boolean needUnzipMenu) {
		this.needUnzipMenu = needUnzipMenu;
	}

	public final boolean isNeedUnzipStore() {
		return needUnzipStore;
	}

	/**
	 * Like the other Context setters, this writes the full preference set at once.
	 */
	public final void setUpdateMixedVersions(Context context, String updateMixedVersions) {
		this.updateMixedVersions = updateMixedVersions;
		save(context);

	}

	public final boolean isNeedUnzipMenu() {
		return needUnzipMenu;
	}

	public final String getUsername() {
		return username;
	}

	public final void setHwRegistered(boolean hwregistered) {
		this.hwRegistered = hwregistered;
	}

	public final void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public final void setAutoSleep(boolean autoSleep) {
		this.autoSleep = autoSleep;
	}

	public final boolean isRegistered() {
		return registered;
	}

	public final boolean isAutoSleep() {
		return autoSleep;
	}

	public final String getNewsRead() {
		return newsRead;
	}

	public final boolean isSyncFirstTime() {
		return syncFirstTime;
	}

	public final String getChallengeMcu() {
		return challengeMcu;
	}

	public final String getChallengeDsp() {
		return challengeDsp;
	}

	public final String getUpdateMixedVersions() {
		return updateMixedVersions;
	}
}
