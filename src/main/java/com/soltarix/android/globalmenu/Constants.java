/*
 * Holds the shared string names that the global menu code matches and builds addresses from:
 * registration and request action names, URL schemes, action names, store page file names, and
 * page-name prefixes and suffixes. Every field is a public static string. Only the five composed
 * event addresses at the end are final; they are joined from the scheme and action fields when the
 * class initializes.
 */
package com.soltarix.android.globalmenu;

public final class Constants {

    /**
     * Short uppercase action names for user, app, hardware and product registration requests, plus
     * the key for the user name value.
     */
    public static String userRequestAction = "USERREQ";
    public static String appRegistrationAction = "APPREG";
    public static String hardwareRegistrationAction = "HWREG";
    public static String productRegistrationAction = "PRODREG";
    public static String userNameKey = "UNAME";
    public static String logTag = "GlobalMenu";

    /**
     * Scheme names, written without "://", that an address can start with; the composed fields
     * below add the separator themselves.
     */
    public static String appEventScheme = "appevent";
    public static String appUrlScheme = "appurl";
    public static String storeFooterUrlScheme = "storefooterurl";
    public static String storeUrlScheme = "storeurl";

    public static String browserAction = "browser";
    public static String urlKey = "url";
    public static String openRegistrationAction = "OPENREG";
    public static String openToolsAction = "OPENTOOLS";
    public static String openShopAction = "OPENSHOP";
    public static String openGmSongBrowserAction = "OPENGMSONGBROWSER";
    public static String openQuickUserManualAction = "OPENQUICKUSERMANUAL";
    public static String accountAction = "account";
    public static String helpMenuAction = "helpmenu";
    public static String rateAppAction = "rateapp";
    public static String tellAFriendAction = "tellafriend";
    /**
     * Page file names; the store page and its accessories, apps and songs variants share the
     * "store-" stem that storePrefix names.
     */
    public static String creditsPage = "credits.html";
    public static String helpAction = "help";
    public static String userManualAction = "usermanual";
    public static String restoreInAppAction = "restoreinapp";
    public static String closeBrowserAction = "closebrowser";
    public static String settingsAction = "settings";
    public static String registeredBuyEvent = "registeredbuyevent";
    public static String storePage = "store.html";
    public static String storeAccessoriesPage = "store-accessories.html";
    public static String storeAppsPage = "store-apps.html";
    public static String storeSongsPage = "store-songs.html";
    /**
     * The prefixes nest: the accessories and apps prefixes both begin with storePrefix, so a test
     * for storePrefix alone also matches names that start with the narrower prefixes.
     */
    public static String storePrefix = "store-";
    public static String storeAccessoriesPrefix = "store-accessories-";
    public static String storeAppsPrefix = "store-apps-";
    public static String detailsPageSuffix = "-details.html";
    /**
     * Full footer addresses, spelled out as storeFooterUrlScheme plus "://" plus the accessories
     * or apps page name.
     */
    public static String storeFooterAppsUrl = "storefooterurl://store-apps.html";
    public static String storeFooterAccessoriesUrl = "storefooterurl://store-accessories.html";
    public static String buyEvent = "buyevent";
    public static String nullBuyEvent = "nullbuyevent";

    public static final String openRegistrationEvent = appEventScheme + "://" + openRegistrationAction;
    public static final String openToolsEvent = appEventScheme + "://" + openToolsAction;
    public static final String openShopEvent = appEventScheme + "://" + openShopAction;
    public static final String openGmSongBrowserEvent = appEventScheme + "://" + openGmSongBrowserAction;
    public static final String openQuickUserManualEvent = appEventScheme + "://" + openQuickUserManualAction;
}
