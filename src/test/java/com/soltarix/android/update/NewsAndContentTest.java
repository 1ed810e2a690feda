/*
 * Robolectric tests that drive MainActivity against files handed out by the local shop server,
 * covering the news dialog and the menu content sync. The news tests write the served news text
 * with serve, bring up a verified main screen, then move the main looper's clock in one-second
 * steps until the delayed news dialog appears, or past the delay to show that none does. The
 * content tests pack a menu zip holding home.html and a twin-codes JSON, let the app download or
 * find it, then start MainActivity again so the zip is unpacked and its twin codes decide what
 * StoreManager treats as affordable.
 */
package com.soltarix.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.globalmenu.AppServices;
import com.soltarix.android.globalmenu.GlobalMenuActivity;
import com.soltarix.android.globalmenu.MenuStorage;
import com.soltarix.android.iap.StoreManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class NewsAndContentTest extends AppTestCase {
    static final String NEWS = "<expdate>20991231</expdate><title>Update</title><message>Version 2</message>"
            + "<urlbutton>Read</urlbutton><url>https://example.com/v2</url><closebutton>Close</closebutton>"
            + "<title>Amp pack</title><message>New amps</message>"
            + "<urlbutton>Open</urlbutton><url>appevent://OPENSHOP</url><closebutton>Close</closebutton>";

    /**
     * Files.write creates or truncates, so a second call for the same name replaces what is
     * served.
     */
    private static void serve(String name, String text) throws Exception {
        Files.write(new File(serverFiles, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The device is verified: the connect panel hides and the news check gets the window. */
    private static MainActivity verifiedMain() {
        MainActivity main = startMain().get();
        verifyDevice();
        return main;
    }

    /** Waits while the main thread's clock runs a second a round: news shows 5 s after it is due. */
    private static void waitOnClock(BooleanSupplier done) throws Exception {
        waitFor(() -> {
            // idleFor moves the clock forward and runs the tasks that fall due, so a post delayed
            // by 5 s runs by the fifth poll; without it a delayed dialog would never show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    private static AlertDialog waitForNews() throws Exception {
        // instanceof is also false while no dialog exists, so a null latest dialog keeps the wait
        // going.
        waitOnClock(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerNewsIsShownEntryByEntryAndOpenGoesToTheMenu() throws Exception {
        serve("IAPPMSG", NEWS);
        MainActivity main = verifiedMain();
        AlertDialog update = waitForNews();
        assertEquals("Update", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // Close: read, next entry
        settle();
        // Closing one entry stores the whole served text as read, not just that entry; the second
        // test shows that this exact text is then not shown again.
        assertEquals(NEWS, AppPreferences.getInstance().getNewsRead());
        // Both entries are AlertDialogs and the closed one stays the latest until the next shows,
        // so the wait is for a dialog other than it.
        waitOnClock(() -> ShadowDialog.getLatestDialog() != update);
        AlertDialog news = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(news.isShowing());
        assertEquals("Amp pack", shadowOf(news).getTitle().toString());

        // The menu activity goes through a full setup-to-destroy cycle, left with back, so the
        // Open click below is checked after the menu was already used once.
        ActivityController<GlobalMenuActivity> used = Robolectric.buildActivity(GlobalMenuActivity.class).setup();
        used.get().onBackPressed();                                     // the menu was used and closed
        used.pause().stop().destroy();
        news.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals(GlobalMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("appevent://OPENSHOP", menu.getStringExtra("ENTRY_POINT"));
        assertEquals(NEWS, AppPreferences.getInstance().getNewsRead());
    }

    @Test
    public void newsAlreadyReadOrWithoutADateShowsNothing() throws Exception {
        serve("IAPPMSG", NEWS);
        AppPreferences.getInstance().setNewsRead(NEWS);
        verifiedMain();
        waitFor(() -> UpdateChecker.getInstance().remoteData != null);
        // remoteData being set shows the news was fetched; 6 s then passes the 5 s show delay, so
        // no dialog means none was scheduled, not one still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(UpdateChecker.getInstance().updateAvailable);
        assertEquals(0, UpdateChecker.parseDate(null));
        assertEquals(20990000, UpdateChecker.parseDate("2099"));      // a short date keeps its year
    }

    @Test
    public void newsDueWhileTheDeviceIsAwayWaitsForTheWindow() throws Exception {
        serve("IAPPMSG", NEWS);
        verifiedMain();
        waitFor(() -> UpdateChecker.getInstance().remoteData != null);
        engine().OnUpdate(13, 0, 400, 0, 0f);                  // the device is gone: the connect panel covers the window
        // With the panel up, 6 s pass the show delay, so an absent dialog means the due news is
        // held rather than late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());
        verifyDevice();                                         // back again
        assertEquals("Update", shadowOf(waitForNews()).getTitle().toString());
    }

    /**
     * Lower-case hex, two digits per byte: the byte -1 gives "ff" and 10 gives "0a", so a 16-byte
     * MD5 becomes 32 characters, the form written as appmd5 below.
     */
    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath())))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static void writeMenuZip(File zip, String twinCodes) throws Exception {
        // Closing the stream through try-with-resources finishes the last entry and writes the
        // zip's directory; without it the file would not read as a zip.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("home.html"));
            out.write("<html>news</html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("IK/SRC/twincodes.json"));
            out.write(twinCodes.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void contentSyncDownloadsANewerMenuAndLoadsItsTwinCodes() throws Exception {
        File zip = new File(serverFiles, "menu.zip");
        writeMenuZip(zip, "{\"amplead\":\"fxreverb\"}");
        // appmd5 is the digest of the zip just written; missing.zip is never written, so the
        // server answers that request with 404.
        serve("IAPMENU", "{\"appmd5\":\"" + md5(zip) + "\",\"appurl\":\"" + server.getBaseUrl() + "/menu.zip\","
                + "\"storemd5\":\"\",\"storeurl\":\"" + server.getBaseUrl() + "/missing.zip\"}");
        MainActivity main = startMain().get();
        MenuStorage storage = new MenuStorage(main);
        AppServices.getLauncher().initialize(main);   // as MainScreen does on a fresh start
        // Polls until the menu zip on disk has the served digest; an absent file makes md5 throw,
        // which counts as not done.
        waitFor(() -> {
            try {
                return md5(new File(storage.getMenuZipPath())).equals(md5(zip));
            } catch (Exception e) {
                return false;
            }
        });
        // the store zip failed to download: the bundled one stays
        assertTrue(new File(storage.getStoreZipPath()).length() > 0);

        // the next start unpacks the new menu and takes its twin codes
        MainApp.getInstance().currentEffect = 0;
        startMain();
        waitFor(() -> new String(readOrEmpty(new File(storage.getMenuDir(), "home.html"))).contains("news"));
        assertTrue(StoreManager.getInstance(main).isAffordable("fxreverb"));
    }

    @Test
    public void aMalformedTwinCodesFileUnlocksNothingAndTheAppRuns() throws Exception {
        MainActivity main = startMain().get();
        MenuStorage storage = new MenuStorage(main);
        // The JSON lacks its closing brace, and the zip goes straight to the menu zip path, so no
        // download is involved.
        writeMenuZip(new File(storage.getMenuZipPath()), "{\"amplead\":\"fxreverb\"");
        AppServices.getApi().setMenuUpdateNeeded(true);   // a new menu is waiting to be unpacked
        MainApp.getInstance().currentEffect = 0;
        startMain();
        waitFor(() -> new String(readOrEmpty(new File(storage.getMenuDir(), "home.html"))).contains("news"));
        settle();
        assertFalse(StoreManager.getInstance(main).isAffordable("fxreverb"));
    }

    /**
     * Any read failure, such as a file not there yet, gives an empty array instead of an
     * exception, so polling continues.
     */
    private static byte[] readOrEmpty(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
