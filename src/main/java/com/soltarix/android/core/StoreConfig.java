/*
 * Holds purchase-store settings that a concrete subclass supplies through abstract hooks, all read
 * once in the constructor and then exposed through final getters. Callers ask it which store
 * backend and which purchase mode apply. The user, device and session tokens start null, and no
 * member here sets them.
 */
package com.soltarix.android.core;

import android.content.Context;

import java.util.ArrayList;

public abstract class StoreConfig {
    private String appId = null;
    private ArrayList ownedItems;
    private ArrayList wishItems;
    private ArrayList hiddenItems;
    private String menuAsset;
    private String storeAsset;
    private boolean enabled;
    private StoreType storeType;
    private IapMode iapMode;

    private String userToken;
    private String deviceToken;
    private String sessionToken;

    private String region = null;

    private boolean loggedIn = false;

    private boolean testing = false;

    protected abstract String getAppIdentifier();

    protected abstract String getMenuAssetName();

    protected abstract String getStoreAssetName();

    protected abstract StoreType getStoreType();

    protected abstract EngineType getEngineType();

    protected abstract ArrayList getOwnedItemsList();

    protected abstract ArrayList getWishItemsList();

    protected abstract ArrayList getHiddenItemsList();

    /**
     * The abstract hooks are called from this constructor, before the subclass's field
     * initializers and constructor body run, so overrides must return their values without relying
     * on subclass instance fields.
     */
    protected StoreConfig(Context context) {
        enabled = false;
        menuAsset = null;
        storeType = StoreType.GOOGLE_STORE;
        // iapMode is assigned only here, so isTestSuccessMode answers true and the other mode
        // checks answer false.
        iapMode = IapMode.SAMSUNG_IAP_MODE_TEST_SUCCESS;
        userToken = null;
        deviceToken = null;
        sessionToken = null;

        ownedItems = getOwnedItemsList();
        wishItems = getWishItemsList();
        hiddenItems = getHiddenItemsList();

        appId = getAppIdentifier();
        menuAsset = getMenuAssetName();
        storeAsset = getStoreAssetName();

        deviceToken = null;
        userToken = null;
        sessionToken = null;

        // AUTO leaves storeType null, so isGoogleStore, isSamsungStore and isDummyStore all answer
        // false; DISABLED is stored as is, with the same effect on those checks.
        StoreType store = getStoreType();
        if(store.equals(StoreType.AUTO)) {
            storeType = null;
        } else {
            storeType = store;
        }

        getEngineType();
    }

    public final String getAppId() { return appId; }
    public final ArrayList getOwnedItems() { return ownedItems; }
    public final ArrayList getWishItems() { return wishItems; }
    public final ArrayList getHiddenItems() { return hiddenItems; }
    public final String getMenuAsset() { return menuAsset; }
    public final String getStoreAsset() { return storeAsset; }
    /**
     * Calling equals on the constant keeps these checks false, rather than throwing, when
     * storeType is null.
     */
    public final boolean isGoogleStore() { return StoreType.GOOGLE_STORE.equals(storeType); }
    public final boolean isDummyStore() { return StoreType.DUMMY_STORE.equals(storeType); }
    public final boolean isSamsungStore() { return StoreType.SAMSUNG_STORE.equals(storeType); }
    public final boolean isCommercialMode() { return iapMode.equals(IapMode.SAMSUNG_IAP_MODE_COMMERCIAL); }
    public final boolean isTestFailMode() { return iapMode.equals(IapMode.SAMSUNG_IAP_MODE_TEST_FAIL); }
    public final boolean isTestSuccessMode() { return iapMode.equals(IapMode.SAMSUNG_IAP_MODE_TEST_SUCCESS); }

    public final String getUserToken() { return userToken; }
    public final String getDeviceToken() { return deviceToken; }
    public final String getSessionToken() { return sessionToken; }
}
