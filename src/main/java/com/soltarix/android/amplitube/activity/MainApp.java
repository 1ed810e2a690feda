package com.soltarix.android.amplitube.activity;

import android.app.Application;
import android.content.Intent;

import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.menu.GlobalMenuHandler;
import com.soltarix.android.amplitube.menu.MenuConfig;
import com.soltarix.android.amplitube.menu.MenuSetup;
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
     * Set only in onCreate, so getInstance returns null before the application is created.
     */
    private static MainApp instance;
    private DeviceDriver usbBridge;
    private GlobalMenuHandler moduleRegistry;
    private ScreenMetrics displayInfo;
    private boolean initialized;
    private AppEngine engine = null;

    public boolean flagB;
    public int counterC;

    /**
     * -1 until setCurrentIndex is called.
     */
    private int currentIndex = -1;
    public boolean allowAll = true;

    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
    }

    public static MainApp getInstance() {
        return instance;
    }

    public final void setInitialized(boolean z) {
        this.initialized = true;
    }

    /**
     * The engine is created lazily, and BackgroundUAService is started only together with that
     * first creation. Later calls return the same engine.
     */
    public final AppEngine getEngine() {
        if (this.engine == null) {
            this.engine = new AppEngine();
            startService(new Intent(this, BackgroundUAService.class));
        }
        return this.engine;
    }

    /**
     * The driver is connected to the engine before it gets its context and is started. Each call
     * replaces usbBridge with a new driver.
     */
    public final void connectUsb() {
        this.usbBridge = new UsbDeviceDriver();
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

    /**
     * Pushes the purchase state of every store product to the engine. Null entries are skipped.
     */
    public final void applyPurchases() {
        for (Product product : (ArrayList<Product>) StoreManager.getInstance(getInstance()).getProducts()) {
            if (product != null) {
                // A module counts as purchased when its label is wished or owned. When allowAll is
                // false, every module is flagged purchased regardless of ownership.
                boolean z = AmpliTubeConfig.getInstance(getInstance()).getWishItems().contains(product.label)
                        || AmpliTubeConfig.getInstance(getInstance()).getOwnedItems().contains(product.label) || !this.allowAll;
                // engine module index of the product
                int module = product.label.equals("stompdelay") ? 39 : product.label.equals("stompnoisefilter") ? 50 : product.label.equals("stompempty") ? 36 : product.label.equals("stompdistortion") ? 40 : product.label.equals("stompflanger") ? 41 : product.label.equals("stompphaser") ? 42 : product.label.equals("stompoverdrive") ? 46 : product.label.equals("fxenvelope") ? 49 : product.label.equals("stompwah") ? 45 : product.label.equals("fxfuzz") ? 47 : product.label.equals("stompoctave") ? 48 : product.label.equals("stompchorus") ? 37 : product.label.equals("stompbigpig") ? 51 : product.label.equals("fxparaeq") ? 54 : product.label.equals("fxreverb") ? 53 : product.label.equals("fxlimiter") ? 52 : product.label.equals("fxgraphiceq") ? 55 : product.label.equals("stomptremolo") ? 44 : product.label.equals("stomprotary.png") ? 43 : product.label.equals("fxcompressor") ? 38 : product.label.equals("ampclean") ? 16 : product.label.equals("ampbass") ? 20 : product.label.equals("ampmetal") ? 19 : product.label.equals("ampcrunch") ? 17 : product.label.equals("amplead") ? 18 : product.label.equals("ampmetalw") ? 21 : product.label.equals("ampsoldanoslo100") ? 22 : product.label.equals("ampampegb15r") ? 23 : product.label.equals("amporangethunderverb200") ? 24 : product.label.equals("amporangerockerverb50") ? 25 : product.label.equals("amporangetinyterror") ? 26 : product.label.equals("amporangead30") ? 27 : product.label.equals("amp59bman") ? 28 : product.label.equals("amp65twinrev") ? 29 : product.label.equals("ampssonic") ? 30 : product.label.equals("amp65deluxerev") ? 31 : product.label.equals("ampslashmarshallafd") ? 32 : product.label.equals("ampslashmarshalljcm") ? 33 : product.label.equals("ampjhgold") ? 34 : product.label.equals("ampjhdual") ? 35 : product.label.equals("amp65deluxerev") ? 31 : product.label.equals("ampslashmarshallafd") ? 32 : product.label.equals("ampslashmarshalljcm") ? 33 : product.label.equals("ampjhgold") ? 34 : product.label.equals("ampjhdual") ? 35 : -1;
                // Labels with no match reach the engine as module -1.
                getInstance().getEngine().setModulePurchased(module, z);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MenuSetup.apply(MenuConfig.getInstance());
        MenuSetup.apply(MenuConfig.getInstance());

        // From here on getInstance returns this application.
        instance = this;
        this.initialized = false;
        this.displayInfo = new ScreenMetrics(this, true);
        new android.support.v4.a.a().a(this);
        // Preferences must be loaded before their values are read for the URL builder's hardware
        // id.
        AppPreferences.getInstance().load(this);
        UrlBuilder.setHardwareId(AppPreferences.getInstance().getUpdateMixedVersions());
        UrlBuilder.enableDebug();
        // Creates the engine, and with it starts the background service, while the application is
        // being created.
        getEngine();
        // The handler is built and then registered with the shared data store.
        this.moduleRegistry = new GlobalMenuHandler(this);
        AppServices.getDataStore().setMenuHandler(this.moduleRegistry);
    }


}
