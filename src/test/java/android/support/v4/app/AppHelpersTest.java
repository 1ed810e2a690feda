/*
 * Robolectric tests for AppHelpers, run on AppTestCase. The first builds zips in a temporary
 * folder and checks unpacking, refusal of outside paths, zip deletion, MD5 matching and readJson's
 * null. The second builds a small view tree and an inflated panel and checks scaleViewTree's
 * numbers and its skipping. The third spot-checks the module and cab tables. The scaling test
 * changes MainApp's display scale and sets it back to 1 at the end.
 */
package android.support.v4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.widget.AutoScaleLayout;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppHelpersTest extends AppTestCase {

    @Test
    public void unzipRefusesEntriesOutsideItsFolderAndChecksTheMd5() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pages/home.html"));
            out.write("home".getBytes());
        }
        // The menu folder does not exist yet; unzip creates it and the pages folder through
        // mkdirs.
        assertTrue(AppHelpers.unzip(new File(dir, "menu").getPath(), zip.getPath()));
        assertEquals("home", new String(Files.readAllBytes(new File(dir, "menu/pages/home.html").toPath())));
        // The uppercase form is accepted because md5Matches compares ignoring case.
        assertTrue(AppHelpers.md5Matches(md5Of("home").toUpperCase(), new File(dir, "menu/pages/home.html").getPath()));
        assertFalse(AppHelpers.md5Matches(md5Of("other"), new File(dir, "menu/pages/home.html").getPath()));
        // A missing file gives false before any hashing.
        assertFalse(AppHelpers.md5Matches(md5Of("home"), new File(dir, "missing").getPath()));

        File evil = new File(dir, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            // "../outside.txt" resolves to dir/outside.txt, which lies outside menu. So unzip
            // throws inside and returns false.
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("x".getBytes());
        }
        assertFalse(AppHelpers.unzip(new File(dir, "menu").getPath(), evil.getPath(), true));
        assertFalse(new File(dir, "outside.txt").exists());
        assertTrue(evil.exists());                           // kept: nothing was unpacked
        // On success with deleteZip true, the source zip is removed.
        assertTrue(AppHelpers.unzip(new File(dir, "again").getPath(), zip.getPath(), true));
        assertFalse(zip.exists());
        assertNull(AppHelpers.readJson(new File(dir, "again/pages/home.html").getPath()));   // not JSON
    }

    /**
     * Hashes without AppHelpers, in the same lowercase two-digit format. getBytes uses the
     * platform charset, which gives the same bytes for ASCII text.
     */
    private static String md5Of(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes()))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    @Test
    public void scalingKeepsTheAspectAndSkipsLayoutsThatScaledThemselves() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        root.setLayoutParams(new FrameLayout.LayoutParams(200, 100));
        TextView label = new TextView(root.getContext());
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 20);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(40, 20);
        params.leftMargin = 10;
        root.addView(label, params);
        AutoScaleLayout scaled = new AutoScaleLayout(root.getContext());
        scaled.setLayoutParams(new FrameLayout.LayoutParams(50, 50));
        root.addView(scaled);
        View inner = new View(root.getContext());
        scaled.addView(inner, new FrameLayout.LayoutParams(30, 30));

        // Expected values: 200*1.5=300, 100*1.5=150, 40*1.5=60, margin 10*1.5=15, and text
        // 20px*1.5=30px. The density argument does not enter any of them.
        AppHelpers.scaleViewTree(root, 1.5f, 2f);
        assertEquals(300, root.getLayoutParams().width);
        assertEquals(150, root.getLayoutParams().height);
        assertEquals(60, label.getLayoutParams().width);
        assertEquals(15, ((FrameLayout.LayoutParams) label.getLayoutParams()).leftMargin);
        assertEquals(30f, label.getTextSize(), 0.01f);
        // a layout that has not scaled itself yet is scaled with the tree
        assertEquals(75, scaled.getLayoutParams().width);
        // inner goes from 30 to 45, which shows that the recursion reaches the layout's children.
        assertEquals(45, inner.getLayoutParams().width);

        // panels scale themselves when inflated, the nested overlay too, and only once
        MainApp.getInstance().getDisplayInfo().setScale(2f);
        // Inflated with the display scale at 2, so the panel's texts start at twice a plain
        // TextView's size.
        View panel = LayoutInflater.from(root.getContext()).inflate(R.layout.stomp_empty, null);
        float plain = new TextView(root.getContext()).getTextSize();
        TextView outer = panel.findViewById(R.id.connect_irig_text);
        TextView overlay = panel.findViewById(R.id.order_irig_text);
        assertEquals(2 * plain, outer.getTextSize(), 0.01f);
        assertEquals(2 * plain, overlay.getTextSize(), 0.01f);
        FrameLayout host = new FrameLayout(root.getContext());
        host.addView(panel);
        AppHelpers.scaleViewTree(host, 1.5f, 1f);
        // The size stays at 2*plain, so scaleViewTree skipped the panel. The only skip it makes is
        // for an AutoScaleLayout whose needsScaling is false.
        assertEquals(2 * plain, outer.getTextSize(), 0.01f);
        // Restored so later tests see the default scale.
        MainApp.getInstance().getDisplayInfo().setScale(1f);
    }

    @Test
    public void moduleLabelsAndCabs() {
        // 36 is index 20. "stompdistortion" at index 24 gives 40. 56 is one past the last id, 55.
        // 231 is not listed among the cabs.
        assertEquals("stompempty", AppHelpers.labelOf(36));
        assertEquals(40, AppHelpers.moduleOf("stompdistortion"));
        assertNull(AppHelpers.labelOf(56));
        assertEquals(-1, AppHelpers.moduleOf("nosuchlabel"));
        assertEquals("ampjhgold", AppHelpers.cabLabels(225)[0]);
        assertNull(AppHelpers.cabLabels(231));
    }
}
