package com.soltarix.android.globalmenu;

/**
 * One instance, created when the class loads. The constructor is private, so the static getters
 * always share it.
 */
public final class AppServices {
    private static AppServices instance = new AppServices();
    /**
     * Built in declaration order while passing this, so these constructors run before
     * settingsStore is set.
     */
    private GlobalMenuLauncher dataStore = new GlobalMenuLauncher(this);
    MenuListener helper = new MenuEventRelay(this);
    NavigationListener config;
    MenuService jsProvider;
    private GlobalMenuApi settingsStore = new GlobalMenuApi(this);

    private AppServices() {
    }

    public static GlobalMenuLauncher getDataStore() {
        return instance.dataStore;
    }

    public static GlobalMenuApi getSettingsStore() {
        return instance.settingsStore;
    }
}
