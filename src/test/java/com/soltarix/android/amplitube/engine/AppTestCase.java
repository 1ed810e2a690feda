/*
 * Base for the app's Robolectric tests. Before each test it starts one shared ShopServer, sets a
 * fixed Android id, points UrlBuilder at the server and adds this test's EngineLog as an engine
 * listener. After each test it cancels the engine's timer and resets the singletons by reflection.
 * Tests drive the app through startMain, click and the other helpers, which end in settle().
 * settle() alternately idles the main looper and the engine, so the messages they pass each other
 * are delivered before the asserts. The log turns each engine callback into one text line that
 * tests search with contains.
 */
package com.soltarix.android.amplitube.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.buildconfiguration.AmpliTubeConfig;
import com.soltarix.android.core.UrlBuilder;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.iap.StoreManager;
import com.soltarix.stubs.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as the device would: a device id, the shop server on this machine, and the engine
 * stand-in idled on the main thread. After each test the app's process state is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Static, so the server and its files are made once and reused by later tests while this class
     * stays loaded.
     */
    protected static File serverFiles;
    protected static ShopServer server;

    @Before
    public final void startDevice() throws Exception {
        if (server == null) {
            serverFiles = Files.createTempDirectory("shop").toFile();
            server = new ShopServer(serverFiles);
        }
        // Set before each test, ahead of any activity being built, since the app reads the id and
        // server URL as it runs.
        Settings.Secure.putString(MainApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UrlBuilder.setServer(server.getBaseUrl());
        engine().addListener(log);
    }

    /** What the engine reported, one line a callback: "global 331 1.0", "slot 0 234 0.5", ... */
    protected final EngineLog log = new EngineLog();

    /**
     * Each callback adds one line, named by its kind; onGlobalUpdate logs only the parameter as
     * "status N" and drops the value.
     */
    protected static final class EngineLog extends ArrayList<String> implements EngineListener {
        public void onUpdate(int verb, int parameter, float value) { add("update " + verb + " " + parameter + " " + value); }
        public void onGlobalUpdate(int parameter, float value) { add("status " + parameter); }
        public void onIntValue(int slot, int value) { add("effect " + slot + " " + value); }
        public void onSlotParameter(int slot, int parameter, float value) { add("slot " + slot + " " + parameter + " " + value); }
        public void onParameterUpdate(int parameter, float value) { add("global " + parameter + " " + value); }
        public void onTextUpdate(int verb, int parameter, int sub, String text) { add("text " + verb + " " + parameter + " " + sub + " " + text); }
    }

    /** The process ends: the engine stops and every singleton starts anew. */
    @After
    public final void endProcess() throws Exception {
        ((java.util.Timer) field(AppEngine.class, "timer").get(engine())).cancel();
        // The engine timer is cancelled first so it stops firing, then each listed class's static
        // instance is nulled so the next test builds it anew; AppServices instead gets a fresh
        // instance through its private constructor.
        for (Class<?> c : new Class<?>[] { StoreManager.class, AmpliTubeConfig.class,
                com.soltarix.android.update.UpdateChecker.class, com.soltarix.android.sections.ChainIconMapper.class,
                com.soltarix.android.amplitube.utils.AppPreferences.class })
            field(c, "instance").set(null, null);
        Constructor<AppServices> services = AppServices.class.getDeclaredConstructor();
        services.setAccessible(true);
        field(AppServices.class, "instance").set(null, services.newInstance());
    }

    /**
     * Returns the named declared field made accessible; static fields are read or set with a null
     * target.
     */
    protected static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Looked up through MainApp on each call, so helpers always reach the current app's engine.
     */
    protected static AppEngine engine() {
        return MainApp.getInstance().getEngine();
    }

    /** Lets the main thread and the engine answer each other until both are quiet. */
    protected static void settle() {
        // Several rounds, because an engine answer can post new main-thread work and the reverse;
        // the last idle runs whatever the final engine idle posted.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            engine().Idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for work on other threads (HTTP, USB) that reports to the main thread. The main thread
     * runs often, as on a device: loopj holds its response handlers weakly once a request ends.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 2500 rounds of a 2 ms sleep plus settle, at least 5 s in all, checking the
        // condition before each round and once more after.
        for (int i = 0; i < 2500 && !done.getAsBoolean(); i++) {
            Thread.sleep(2);
            settle();
        }
        if (!done.getAsBoolean())
            throw new AssertionError("timed out");
    }

    /** The main window after the splash, as a returning user sees it. */
    protected static ActivityController<MainActivity> startMain() {
        // Marking the app initialized skips the splash, so the main window is ready right away.
        MainApp.getInstance().setInitialized(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** The engine reports a verified device: the connect panel hides, a second later all is unlocked. */
    protected static void verifyDevice() {
        // The engine reports verb 13, parameter 425, value 1 as the verified device; idling 1100
        // ms passes the one-second delay before all is unlocked.
        engine().OnUpdate(13, 0, 425, 0, 1f);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        settle();
    }

    /** The chain bar's view of a slot, 0 to 3. */
    protected static View chainSlot(android.app.Activity activity, int slot) {
        // Slot views carry Integer tags; findViewWithTag compares with equals, so
        // Integer.valueOf(slot) matches them.
        return activity.findViewById(com.soltarix.android.amplitubeuachina.R.id.gridview).findViewWithTag(Integer.valueOf(slot));
    }

    /** The drawable resource an image view shows. */
    protected static int image(android.widget.ImageView view) {
        // Reads the resource id the drawable's shadow recorded when it was loaded.
        return org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks and then settles, so the effects of the click are in place before the asserts.
     */
    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }
}
