/*
 * Launches GlobalMenuActivity and prepares its content. URLs given to handleUrl either go to the
 * host's navigation listener or are mapped to a menu entry point. Every launch also registers a
 * store listener on the menu handler, if one exists. initialize and loadContent each build a fresh
 * StoreInstaller wired to AppServices.menuListener. The first copies the bundled zips and fetches
 * the remote config; the second unpacks whatever is flagged for update.
 */
package com.soltarix.android.globalmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;

public class GlobalMenuLauncher {
    final AppServices manager;

    GlobalMenuLauncher(AppServices aManager) {
        this.manager = aManager;
    }

    public void reloadPage() {
        if (this.manager.navigationListener != null) {
            this.manager.navigationListener.reloadPage();
        }
    }

    public void show(Context context) {
        openMenuEntry(context, "appevent://account");
    }

    /**
     * Most GlobalMenuApi calls do nothing until this handler is set.
     */
    public void setMenuHandler(MenuService menuHandler) {
        this.manager.menuHandler = menuHandler;
    }

    /**
     * Returns false for null. When a navigation listener is set it decides everything, so the
     * routes below apply only without one. Each route accepts its event or its action string and
     * always opens the event form; for example, openShopAction opens openShopEvent.
     */
    public boolean handleUrl(Context context, String aUrl) {
        boolean isHandled;
        if (aUrl == null) {
            isHandled = false;
        } else if (this.manager.navigationListener != null) {
            isHandled = this.manager.navigationListener.shouldOverrideUrl(aUrl);
        } else if (aUrl.equals(Constants.openRegistrationEvent) || aUrl.equals(Constants.openRegistrationAction)) {
            openMenuEntry(context, Constants.openRegistrationEvent);
            isHandled = true;
        } else if (aUrl.equals(Constants.openToolsEvent) || aUrl.equals(Constants.openToolsAction)) {
            openMenuEntry(context, Constants.openToolsEvent);
            isHandled = true;
        } else if (aUrl.equals(Constants.openShopEvent) || aUrl.equals(Constants.openShopAction)) {
            openMenuEntry(context, Constants.openShopEvent);
            isHandled = true;
        } else if (aUrl.equals(Constants.openGmSongBrowserEvent) || aUrl.equals(Constants.openGmSongBrowserAction)) {
            openMenuEntry(context, Constants.openGmSongBrowserEvent);
            isHandled = true;
        } else if (aUrl.equals(Constants.openQuickUserManualEvent) || aUrl.equals(Constants.openQuickUserManualAction)) {
            openMenuEntry(context, Constants.openQuickUserManualEvent);
            isHandled = true;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    public void openMenuEntry(Context context, String aEntryPoint) {
        Intent i = new Intent(context, GlobalMenuActivity.class);
        Bundle extras = new Bundle();
        // The entry point is the only thing that sets this launch apart from openMenu, which sends
        // the platform flag alone.
        extras.putString("ENTRY_POINT", aEntryPoint);
        extras.putBoolean("is_samsung_platform", AmpliTubeConfig.getInstance(context).isSamsungStore());
        i.putExtras(extras);
        context.startActivity(i);
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.addStoreListener();
        }
    }

    public void openMenu(Context context) {
        Intent i = new Intent(context, GlobalMenuActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("is_samsung_platform", AmpliTubeConfig.getInstance(context).isSamsungStore());
        i.putExtras(extras);
        context.startActivity(i);
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.addStoreListener();
        }
    }

    /**
     * Assets are copied before the fetch so that the zips exist and their update flags are set
     * before a later loadContent runs.
     */
    public void initialize(Context aActivity) {
        StoreInstaller preloader = new StoreInstaller(aActivity);
        preloader.copyBundledAssets();
        preloader.setListener(this.manager.menuListener);
        preloader.startConfigFetch();
    }

    /**
     * Unpacks the menu or the store if flagged; when nothing is flagged, it passes the home page
     * path to the listener.
     */
    public void loadContent(Context aActivity) {
        StoreInstaller preloader = new StoreInstaller(aActivity);
        preloader.setListener(this.manager.menuListener);
        preloader.checkUpdates();
    }

    public String getTwinCodesPath(Context aActivity) {
        MenuStorage storage = new MenuStorage(aActivity);
        return storage.getTwinCodesPath();
    }
}
