package com.soltarix.android.globalmenu;

import com.soltarix.android.amplitubeuachina.R;

import java.util.ArrayList;

/**
 * One instance, created when the class loads. The constructor is private, so the static getters
 * always share it.
 */
public final class AppServices {
    private static AppServices instance = new AppServices();
    /**
     * Built in declaration order while passing this, so these constructors run before
     * api is set.
     */
    private GlobalMenuLauncher launcher = new GlobalMenuLauncher(this);
    MenuListener menuListener = new MenuEventRelay(this);
    NavigationListener navigationListener;
    MenuService menuHandler;
    private GlobalMenuApi api = new GlobalMenuApi(this);

    private AppServices() {
    }

    /** The quick start guide's pages. */
    ArrayList getMenuItems() {
        ArrayList pages = new ArrayList();
        pages.add(R.drawable.guide_page_1);
        pages.add(R.drawable.guide_page_2);
        pages.add(R.drawable.guide_page_3);
        return pages;
    }

    public static GlobalMenuLauncher getLauncher() {
        return instance.launcher;
    }

    public static GlobalMenuApi getApi() {
        return instance.api;
    }
}
