/*
 * Tests the WebView-based global menu by acting as the page. openMenu starts the main screen,
 * presses its menu button, builds GlobalMenuActivity from the intent it produced and waits for the
 * home page. follow then passes a link to the WebViewClient as a tapped link would be, loads it
 * itself when the client declines, and reports the page finished. Each test follows custom-scheme
 * links (appevent, appurl, buyevent, browser, market) and checks the page, title, stored
 * preferences, store state or started intent that results.
 */
package com.soltarix.android.globalmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.activity.SettingsActivity;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.iap.StoreManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GlobalMenuTest extends AppTestCase {
    /**
     * Set by openMenu and used by the later helpers, so openMenu must run first in every test.
     */
    private MainActivity main;
    private GlobalMenuActivity menu;

    /** Opens the menu from the main screen's button and waits for its home page. */
    private GlobalMenuActivity openMenu() throws Exception {
        main = startMain().get();
        click(main.findViewById(R.id.container), R.id.btn_globalmenu);
        // The button only starts an intent. The menu activity is built from that intent by hand
        // below, so the extras it reads are the ones the main screen sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalMenuActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so a false result proves the extra was sent as false.
        assertFalse(intent.getBooleanExtra("is_samsung_platform", true));
        menu = Robolectric.buildActivity(GlobalMenuActivity.class, intent).setup().get();
        waitFor(() -> url() != null && url().endsWith("/menu/home.html"));
        return menu;
    }

    private String url() {
        return menu.webView.getUrl();
    }

    /** The page follows a link, as the WebView hands it to the app. */
    private void follow(String link) {
        WebView view = menu.webView;
        // A link the client does not take over is loaded by the WebView itself, as a real page
        // would do.
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link))
            view.loadUrl(link);
        settle();
        // The test reports the page as finished, with the URL now current, because the menu's
        // title and visibility change on that callback.
        shadowOf(view).getWebViewClient().onPageFinished(view, view.getUrl());
    }

    private Intent started() {
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensOnItsHomePageAndThePageGetsTheAppState() throws Exception {
        openMenu();
        // The WebView stays invisible until a page reports finished.
        assertEquals(View.INVISIBLE, menu.webView.getVisibility());
        follow(url());
        assertEquals(View.VISIBLE, menu.webView.getVisibility());
        assertEquals("Menu", menu.getActionBar().getTitle());
        // The script injected into pages carries the app's purchased-products data.
        assertTrue(menu.addonSource.contains("app_data_products_purchased"));
        // JsObject is the bridge the page calls, and populate_title sets the action bar title.
        new GlobalMenuActivity.JsObject(menu).populate_title("Store");
        settle();
        assertEquals("Store", menu.getActionBar().getTitle());
    }

    @Test
    public void pagesTabsAndBack() throws Exception {
        openMenu();
        follow("appevent://helpmenu");
        assertTrue(url().endsWith("/menu/help.html"));
        assertEquals("Help", menu.getActionBar().getTitle());
        // The credits page is titled Info, not Credits.
        follow("appevent://credits.html");
        assertEquals("Info", menu.getActionBar().getTitle());
        follow("appurl://store.html");
        assertTrue(url().endsWith("/menu/store.html"));
        assertEquals(View.VISIBLE, menu.tabBar.getVisibility());
        menu.accessoriesTab.performClick();
        settle();
        assertTrue(url().endsWith("/store/store-accessories.html"));
        follow("appurl://store-amps.html");
        assertEquals("Amps", menu.getActionBar().getTitle());
        // With no page history to go back through, back closes the whole menu.
        menu.onBackPressed();                          // nothing to go back to in the page: the menu closes
        assertTrue(menu.isFinishing());
    }

    @Test
    public void registrationStoresTheUserWhichUnlocksTheFreeItem() throws Exception {
        openMenu();
        assertFalse(StoreManager.getInstance(menu).isAffordable("stompdistortion"));
        // A registration link stores the user name and marks the app registered.
        follow("appevent://PRODREG?USERREQ=NEWUSER&APPREG=0&HWREG=0&UNAME=joe");
        assertEquals("joe", AppPreferences.getInstance().getUsername());
        assertTrue(AppPreferences.getInstance().isRegistered());
        menu.finish();
        // A fresh main screen reloads the store after registration, which is when the free item
        // becomes affordable.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(StoreManager.getInstance(menu).isAffordable("stompdistortion"));
    }

    @Test
    public void theUserManualNeedsRegistration() throws Exception {
        openMenu();
        // Without registration, the manual link leaves the page on home and shows a dialog
        // instead.
        follow("appevent://usermanual");
        assertTrue(url().endsWith("/menu/home.html"));
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());

        // Registering as an existing user counts as well, and the manual then opens on the test
        // server with R=USERMAN in the URL.
        follow("appevent://PRODREG?USERREQ=EXISTINGUSER&APPREG=0&HWREG=0&UNAME=joe");
        follow("appevent://usermanual");
        assertTrue(url().contains("R=USERMAN"));
        assertTrue(url().startsWith(server.getBaseUrl()));
    }

    @Test
    public void buyingAnItem() throws Exception {
        openMenu();
        // While allowAll is still true, which means no verified device, a buy link only offers the
        // purchase dialog, and Cancel leaves the item unowned.
        follow("buyevent://fxreverb");                // no verified device: the purchase dialog
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(StoreManager.getInstance(menu).isAffordable("fxreverb"));

        MainApp.getInstance().allowAll = false;        // a verified device
        follow("appurl://store-stomps.html");
        // The store page asks for prices before a purchase, as it does when the page loads.
        new GlobalMenuActivity.JsObject(menu).getPrices("fxreverb,fxlimiter");   // the page asks for its prices
        settle();
        follow("buyevent://fxreverb");
        assertTrue(StoreManager.getInstance(menu).isAffordable("fxreverb"));
        assertTrue(StoreManager.getInstance(menu).getPurchasedNames().contains("fxreverb"));
    }

    @Test
    public void quickStartGuidePagesThroughItsImages() throws Exception {
        openMenu();
        follow("appevent://help");
        // The guide is started from the application context, so its intent is found there and not
        // on the menu.
        Intent guide = shadowOf(MainApp.getInstance()).getNextStartedActivity();
        assertEquals(QuickStartGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(QuickStartGuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(101010);
        // The guide has three images, and getIndex counts from one, so item 2 reads as 3.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        settle();
        assertEquals(3, ((com.soltarix.android.globalmenu.guide.GalleryPager) pager).getIndex());
    }

    @Test
    public void friendsShopsAndExternalLinksStartTheirIntents() throws Exception {
        openMenu();
        follow("appevent://tellafriend");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Tell-a-friend wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        follow("appevent://ikshopaccessories");
        Intent shop = started();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertTrue(shop.getDataString().contains("R=IKSHOP"));

        follow("browser://www.example.com/irigua");
        assertEquals("http://www.example.com/irigua", started().getDataString());
        follow("market://details?id=com.soltarix.amplitube");
        assertEquals("market://details?id=com.soltarix.amplitube", started().getDataString());

        // Rate-app asks first, and its positive button opens the app's store page.
        follow("appevent://rateapp");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.soltarix.android.amplitubeuachina", rate.getDataString());
        // With the platform set to samsung, the same dialog points to the samsungapps page
        // instead.
        menu.platform = "samsung";
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("samsungapps://ProductDetail/com.soltarix.android.amplitubeuachina", started().getDataString());

        // With activity checking on, starting an intent that no installed app handles fails; the
        // menu must stay open through that.
        shadowOf(menu.getApplication()).checkActivities(true);  // no store app on this device
        follow("market://details?id=com.soltarix.amplitube");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(menu.isFinishing());
    }

    @Test
    public void settingsAndClose() throws Exception {
        openMenu();
        follow("appevent://settings");
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        // closebrowser finishes the menu activity.
        follow("appevent://closebrowser");
        assertTrue(menu.isFinishing());
    }
}
