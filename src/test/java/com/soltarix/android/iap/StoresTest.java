/*
 * Tests the store layer. StoreManager is checked for what it reports as affordable in this build:
 * owned, hidden until free mode, unbought and unknown items, twin codes that follow a parent item,
 * and a purchase that succeeds at once. It also checks that MainApp.applyPurchases tells the
 * engine each product's state. PlayStore and SamsungIapStore each go through setup, product query
 * and purchase via the shared unpaid helper, with settle() letting each step's answer arrive; an
 * unpaid purchase must leave the item unavailable.
 */
package com.soltarix.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class StoresTest extends AppTestCase {

    @Test
    public void thisBuildsFreeStoreKeepsItsChecks() throws Exception {
        Activity main = startMain().get();
        StoreManager store = StoreManager.getInstance(main);
        // An owned item, a hidden free item, an unbought item and an unknown name; only the owned
        // one is affordable.
        assertTrue(store.isAffordable("ampclean"));
        assertFalse(store.isAffordable("stompdistortion"));   // hidden until free mode
        assertFalse(store.isAffordable("fxreverb"));
        assertFalse(store.isAffordable("nosuchitem"));

        // A one-element array lets the anonymous listener count onItemChanged calls.
        int[] changes = new int[1];
        store.addListener(new StoreListener() {
            public void onStatusChanged(boolean connected) { }
            public void onProductsLoaded() { }
            public void onItemChanged() { changes[0]++; }
        });
        store.requestPrices("fxreverb");                       // the store page asks for its price
        store.purchase("fxreverb");
        assertTrue(store.isAffordable("fxreverb"));
        // The purchase completes at once, and listeners hear exactly one item change.
        assertEquals(1, changes[0]);
        assertTrue(store.getPurchasedNames().contains("fxreverb"));
        assertTrue(store.getPurchasedNames().contains("ampclean"));

        File twins = new File(main.getFilesDir(), "twincodes.json");
        // Each key names a parent item and each value the item it unlocks. An unlocked item is
        // affordable only while its parent is owned.
        Files.write(twins.toPath(), "{\"ampmetal\":\"ampmetalw\",\"fxlimiter\":\"fxparaeq\"}".getBytes());
        store.loadTwinCodes(main, twins.getPath());
        assertTrue(store.isAffordable("ampmetalw"));          // owned parent
        assertFalse(store.isAffordable("fxparaeq"));          // parent not owned

        store.setIncludeFree(true);                           // a registered user
        assertTrue(store.isAffordable("stompdistortion"));
    }

    @Test
    public void applyPurchasesTellsTheEngineEachProductsState() {
        startMain();
        // Clearing first makes each later assertion depend only on lines written by
        // applyPurchases.
        log.clear();
        MainApp.getInstance().applyPurchases();
        settle();
        // Each product goes to the engine as a 1.0 or 0.0 value: 1.0 when owned, 0.0 when hidden.
        assertTrue(log.contains("update 1 16 1.0"));           // ampclean, owned
        assertTrue(log.contains("update 1 40 0.0"));           // stompdistortion, hidden
        // With allowAll false, a verified device unlocks every product, so the hidden one is sent
        // as 1.0 too.
        MainApp.getInstance().allowAll = false;               // a verified device unlocks all
        MainApp.getInstance().applyPurchases();
        settle();
        assertTrue(log.contains("update 1 40 1.0"));
    }

    /**
     * Runs any StoreBase through setup, inventory query and purchase. Each step is followed by
     * settle() so its answer arrives, and the item must never become available.
     */
    private static void unpaid(StoreBase store, Context context) {
        store.setListener(new ListenerDispatcher(StoreManager.getInstance(context)));
        store.addProductId("ampmetalw");
        settle();                                              // setup answers
        store.queueProducts(new ArrayList<>(Arrays.asList("ampmetalw")));
        settle();                                              // no purchase in the inventory
        assertFalse(store.isAvailable("ampmetalw"));
        store.purchase("ampmetalw");
        settle();                                              // the purchase ends unpaid
        assertFalse(store.isAvailable("ampmetalw"));
    }

    @Test
    public void playAndSamsungStoresAnswerUnpaid() {
        Activity main = startMain().get();
        PlayStore play = new PlayStore(main, null);
        play.setActivity(main);
        unpaid(play, main);
        // Setup leaves billing available, and the unpaid purchase has ended, so no buy is in
        // progress.
        assertTrue(play.billingAvailable);
        assertFalse(play.buyInProgress);
        play.purchase("ampmetalw");
        // Products asked for while a purchase runs are held in the queue and queried once it ends,
        // which leaves the queue empty.
        play.queueProducts(new ArrayList<>(Arrays.asList("fxreverb")));    // asked while the purchase runs
        settle();
        assertTrue(play.queue.isEmpty());                      // queried once the purchase ended

        SamsungIapStore samsung = new SamsungIapStore(main, "group");
        samsung.setActivity(main);
        unpaid(samsung, main);
        assertEquals("", main.getSharedPreferences("StoreCache", Context.MODE_PRIVATE).getString("cache", ""));
    }
}
