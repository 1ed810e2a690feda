/*
 * Builds GET URLs for a remote app-interaction router and a global menu page by joining key=value
 * pairs that identify the app, its version, the device and the user. All settings are static and
 * shared process-wide: setServer, setHardwareId and enableDebug affect every URL built afterwards.
 * Values are joined as is, without URL encoding, except that spaces in the Android ID become %20.
 */
package com.soltarix.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class UrlBuilder {
    private static boolean debugMode = false;
    private static String endpointUrl = "https://www.shop.example/remote_apps_interactions/router.php";
    private static String menuUrl = "https://www.shop.example/remote_apps_interactions/common/globalmenu/index.php";
    private static String hardwareId = null;

    private static String userManagerCode = "USERMAN";
    private static String registrationCode = "PRREGGM";

    private static String promoCode = "IAPPMSG";

    /**
     * Captured once when the class loads, so a later change of the device locale is not reflected
     * in the S parameter.
     */
    private static String language = Locale.getDefault().getLanguage();

    /**
     * Never reassigned in this class, so every Z parameter is sent with an empty value.
     */
    private static String serverZone = "";

    public static void enableDebug() { debugMode = true; }

    /** Points both endpoints at another server, such as one on this machine. */
    public static void setServer(String baseUrl) {
        // baseUrl should have no trailing slash, because each appended path already begins with
        // one.
        endpointUrl = baseUrl + "/remote_apps_interactions/router.php";
        menuUrl = baseUrl + "/remote_apps_interactions/common/globalmenu/index.php";
    }

    public static void setHardwareId(String deviceId) {
        // A null or empty id is stored unchanged, which leaves HW out of every URL. Any other id
        // is Base64-encoded from its default-charset bytes without line breaks, so it fits in one
        // query value.
        if(deviceId != null && !deviceId.isEmpty()) {
            deviceId = android.util.Base64.encodeToString(deviceId.getBytes(), android.util.Base64.NO_WRAP);
        }

        hardwareId = deviceId;
    }

    private static String getPlatformName() {
        String platform = "Android";
        // Debug mode appends the OS release, after an underscore, to the O value.
        if(debugMode)
            platform = platform + "_" + Build.VERSION.RELEASE;
        return platform;
    }

    private static String getDeviceModel() {
        // Parts are joined with no separator, then trimmed, and inner spaces become hyphens; for
        // example, device "ab", maker "Co" and model "X 2" give "abCoX-2".
        String devId = Build.DEVICE + Build.MANUFACTURER + Build.MODEL;
        devId = devId.trim();
        devId = devId.replace(" ", "-");
        return devId;
    }

    private static String getAndroidId(Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),  android.provider.Settings.Secure.ANDROID_ID);
        androidId = androidId.replace(" ", "%20");
        return androidId;
    }

    private static String getRegistrationFlag(boolean registered) {
        return registered ? "HWREG" : "";
    }

    /*
     * Creates the URL for the in-app message router.
     */
    public static String buildRouterUrl(Context context, String purchasedNames, String userCode, boolean registered) {
        // A null user code becomes empty, so U= is still sent.
        if(userCode == null)
            userCode = "";
        String R = "R=" + promoCode;
        String A  = "A=" + context.getPackageName();
        String V =  "V=" + getVersionName(context);
        String D = "D=" + getAndroidId(context);
        String S = "S=" + language;
        String H = "H=" + getDeviceModel();
        String O = "O=" + getPlatformName();
        String U = "U=" + userCode;
        String T = "T=" + getRegistrationFlag(registered);
        String L = "L=" + purchasedNames;
        String Z = "Z=" + serverZone;

        // Pair order is R, A, V, D, U, H, O, S, T, L, Z, with HW appended last only when a
        // hardware id is set; purchasedNames is inserted verbatim.
        String url = endpointUrl + "?" + R + "&" + A + "&" + V + "&" + D + "&" + U + "&" + H + "&" + O + "&" + S + "&" + T + "&" + L + "&" + Z;
        if(hardwareId != null && !hardwareId.isEmpty()) {
            String HW = "HW=" + hardwareId;
            url = url + "&" + HW;
        }

        return url;
    }

    /*
     * Create the URL for using the shop.
     */
    public static String buildShopUrl(Context context, String userCode, boolean registered) {
        if(userCode == null)
            userCode = "";
        // Shop URLs use fixed R and X codes and carry no L or Z pair.
        String R = "R=" + "IKSHOP";
        String X = "X=" + "ACC";
        String A  = "A=" + context.getPackageName();
        String V =  "V=" + getVersionName(context);
        String D = "D=" + getAndroidId(context);
        String S = "S=" + language;
        String H = "H=" + getDeviceModel();
        String O = "O=" + getPlatformName();
        String U = "U=" + userCode;
        String T = "T=" + getRegistrationFlag(registered);
        String url = endpointUrl + "?" + R + "&" + X + "&" + A + "&" + V + "&" + D + "&" + U + "&" + H + "&" + O + "&" + S + "&" + T;

        if(hardwareId != null && !hardwareId.isEmpty()) {
            String HW = "HW=" + hardwareId;
            url = url + "&" + HW;
        }

        return url;
    }

    /*
     * Creates the URL for the registration link.
     */
    public static String buildRegistrationUrl(Context context, String userCode, boolean registered, String appId) {
        return buildRouterUrlWithApp(context, registrationCode, userCode, registered, appId);
    }

    public static String buildUserManagerUrl(Context context, String userCode, boolean registered, String appId) {
        return buildRouterUrlWithApp(context, userManagerCode, userCode, registered, appId);
    }

    /**
     * Shared by the registration and user-manager links. Unlike buildRouterUrl, A is the given
     * appId rather than the package name, and R is the supplied code.
     */
    private static String buildRouterUrlWithApp(Context context, String code, String userCode, boolean registered,String appId) {
        if(userCode == null)
            userCode = "";
        String R = "R=" + code;
        String A  = "A=" + appId;
        String V =  "V=" + getVersionName(context);
        String D = "D=" + getAndroidId(context);
        String S = "S=" + language;
        String H = "H=" + getDeviceModel();
        String O = "O=" + getPlatformName();
        String U = "U=" + userCode;
        String T = "T=" + getRegistrationFlag(registered);
        String Z = "Z=" + serverZone;
        String url = endpointUrl + "?" + R + "&" + A + "&" + V + "&" + D + "&" + U + "&" + H + "&" + O + "&" + S + "&" + T + "&" + Z;

        if(hardwareId != null && !hardwareId.isEmpty()) {
            String HW = "HW=" + hardwareId;
            url = url + "&" + HW;
        }

        return url;
    }

    /**
     * Targets the separate menu page. A null userCode leaves the U pair out entirely, and a
     * non-null one is trimmed first.
     */
    public static String buildMenuUrl(Context context, String userCode, String activeApp) {
        StringBuilder url = new StringBuilder();
        url.append(menuUrl);
        url.append("?");
        url.append("R=IAPMENU");
        url.append("&");
        url.append("A=" + activeApp);
        url.append("&");
        url.append("V=" + getVersionName(context));
        url.append("&");
        url.append("D=" + getAndroidId(context));
        url.append("&");
        if(userCode != null)
            url.append("U=" + userCode.trim());
        url.append("&Z=" + serverZone);

        if(hardwareId != null && !hardwareId.isEmpty()) {
            url.append("&HW=" + hardwareId);
        }

        return url.toString();
    }

    /**
     * Reads this package's versionName from the PackageManager, for the V parameter of every URL.
     */
    private static String getVersionName(Context context)
    {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pInfo.versionName;
    }
}
