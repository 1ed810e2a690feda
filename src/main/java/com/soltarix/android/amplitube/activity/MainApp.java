/*
 * Application object that holds process-wide state: a static instance, the lazily created
 * AppEngine, screen metrics, the USB driver and the global menu handler. onCreate assigns the
 * static instance first, loads preferences, creates the engine and installs the menu handler, so
 * code that runs later can reach everything through getInstance(). applyPurchases pushes each
 * store product's purchased flag into the engine, and connectUsb links a new USB driver to the
 * engine.
 */
package com.soltarix.android.amplitube.activity;

import android.app.Application;
import android.content.Intent;

import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.menu.GlobalMenuHandler;
import com.soltarix.android.amplitube.menu.AppDialogs;
import com.soltarix.android.amplitube.menu.DefaultDialogHandler;
import com.soltarix.android.amplitube.usb.DeviceDriver;
import com.soltarix.android.amplitube.usb.UsbDeviceDriver;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitube.utils.BackgroundUAService;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.ScreenMetrics;
import com.soltarix.android.core.UrlBuilder;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.iap.Product;
import com.soltarix.android.iap.StoreManager;

import java.util.ArrayList;

public class MainApp extends Application {
    /**
     * Null until onCreate runs, so getInstance() must not be relied on before the application is
     * created.
     */
    private static MainApp instance;
    private DeviceDriver usbBridge;
    private GlobalMenuHandler menuHandler;
    private ScreenMetrics displayInfo;
    private boolean initialized;
    private AppEngine engine = null;

    public boolean chainReorderPending;
    public int currentEffect;

    /**
     * Stays -1 until setCurrentIndex is called.
     */
    private int currentIndex = -1;
    public boolean allowAll = true;

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public static MainApp getInstance() {
        return instance;
    }

    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final AppEngine getEngine() {
        // The first call creates the engine and starts BackgroundUAService; later calls return the
        // same engine and don't start the service again.
        if (this.engine == null) {
            this.engine = new AppEngine();
            startService(new Intent(this, BackgroundUAService.class));
        }
        return this.engine;
    }

    public final void connectUsb() {
        this.usbBridge = new UsbDeviceDriver();
        // The driver is connected to the engine before it gets its context and is started.
        getInstance().getEngine().connectUsbBridge(this.usbBridge);
        this.usbBridge.setContext(this);
        this.usbBridge.start();
    }

    public final ScreenMetrics getDisplayInfo() {
        return this.displayInfo;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void applyPurchases() {
        for (Product product : (ArrayList<Product>) StoreManager.getInstance(getInstance()).getProducts()) {
            if (product != null) {
                // A product counts as purchased when its label is among the wish items or owned
                // items; when allowAll is false, every non-null product is marked purchased
                // regardless of those lists.
                boolean z = AmpliTubeConfig.getInstance(getInstance()).getWishItems().contains(product.label)
                        || AmpliTubeConfig.getInstance(getInstance()).getOwnedItems().contains(product.label) || !this.allowAll;
                // engine module index of the product
                int module = android.support.v4.app.AppHelpers.moduleOf(product.label);
                // Each non-null product updates one engine module, chosen by mapping its label to
                // a module index.
                getInstance().getEngine().setModulePurchased(module, z);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppDialogs.setHandler(DefaultDialogHandler.getInstance());

        // Assigned before getEngine and the menu handler are set up, so code they run can already
        // call getInstance().
        instance = this;
        this.initialized = false;
        this.displayInfo = new ScreenMetrics(this, true);
        new android.support.v4.a.AppInitializer().initialize(this);
        AppPreferences.getInstance().load(this);
        // Preferences are loaded on the line above so the value passed here is the stored one.
        UrlBuilder.setHardwareId(AppPreferences.getInstance().getUpdateMixedVersions());
        UrlBuilder.enableDebug();
        // Creates the engine, and so starts the background service, during application start
        // rather than on first use.
        getEngine();
        this.menuHandler = new GlobalMenuHandler(this);
        AppServices.getLauncher().setMenuHandler(this.menuHandler);
    }


}
