/*
 * Drives the whole app under Robolectric with native graphics, as a user would start it. It starts
 * a local ShopServer, points UrlBuilder at it and sets a fixed Android id, all before MainActivity
 * is built, since startup reads them. It then alternates real sleeps with main-looper idling so
 * wall-clock timers fire. After about six seconds it renders the decor view into a bitmap and
 * saves it as a PNG. Finally it prints every visible, non-blank text by walking the view tree, and
 * stops the server.
 */
package com.soltarix.android.amplitube.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltarix.android.core.UrlBuilder;
import com.soltarix.stubs.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app as a user would, with Robolectric as the host and the shop server stand-in on
 * this machine: past the splash and the USB connect, then writes target/app-start.png and prints
 * the texts on screen. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The server works in a fresh temp directory, so each run starts with no shop files.
        ShopServer server = new ShopServer(Files.createTempDirectory("shop").toFile());
        UrlBuilder.setServer(server.getBaseUrl());
        Settings.Secure.putString(MainApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Focus is given before the wait, as MainWindowTest does before it reads the display
        // scale.
        controller.windowFocusChanged(true);
        // the splash ends after 5 s and the USB connect follows at 5.1 s, both on the wall clock
        for (int i = 0; i < 60; i++) {
            // Both steps are needed: the sleep moves the wall clock the splash reads, and the idle
            // runs what was posted; 60 rounds of 100 ms give 6 s, past the connect at 5.1 s.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View window = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must have been laid out
        // by now.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to " + png.getAbsolutePath());
        printTexts(window);
        server.stop();
    }

    /**
     * Depth-first walk that prunes hidden subtrees: a view that is not VISIBLE stops the walk, so
     * none of its children print even if they are visible themselves; whitespace-only texts are
     * skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
