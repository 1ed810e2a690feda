/*
 * Static helpers shared across the app, with no instance state. Module ids map to store labels by
 * their offset from 16 in one array, and cab ids map to the labels whose purchase unlocks them.
 * The path builders start from the resources directory and append an effect id folder and a file
 * name; some return format patterns the caller must fill in. The file helpers report failure by
 * returning null or false instead of throwing. scaleViewTree resizes a view tree in place by
 * recursion.
 */
package android.support.v4.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltarix.android.amplitube.utils.AppDirectories;
import com.soltarix.android.amplitube.widget.AutoScaleLayout;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's file, image, product and layout helpers.
 */
public final class AppHelpers {

    /** Store labels of the engine modules 16 (first amp) to 55 (last stomp). */
    private static final String[] MODULE_LABELS = {
        "ampclean", "ampcrunch", "amplead", "ampmetal", "ampbass", "ampmetalw", "ampsoldanoslo100",
        "ampampegb15r", "amporangethunderverb200", "amporangerockerverb50", "amporangetinyterror",
        "amporangead30", "amp59bman", "amp65twinrev", "ampssonic", "amp65deluxerev",
        "ampslashmarshallafd", "ampslashmarshalljcm", "ampjhgold", "ampjhdual",
        "stompempty", "stompchorus", "fxcompressor", "stompdelay", "stompdistortion", "stompflanger",
        "stompphaser", "stomprotary.png", "stomptremolo", "stompwah", "stompoverdrive", "fxfuzz",
        "stompoctave", "fxenvelope", "stompnoisefilter", "stompbigpig", "fxlimiter", "fxreverb",
        "fxparaeq", "fxgraphiceq" };

    /**
     * Id of the module at index 0 of MODULE_LABELS. labelOf and moduleOf both convert through this
     * offset, so the array order must follow the module ids.
     */
    private static final int FIRST_MODULE = 16;

    /** The store label of a module id, null for any other id. */
    public static String labelOf(int moduleId) {
        // Example: id 36 gives index 20, "stompempty". Ids below 16 give a negative index, and ids
        // of 56 or more run past the 40 entries; both give null.
        int index = moduleId - FIRST_MODULE;
        return index >= 0 && index < MODULE_LABELS.length ? MODULE_LABELS[index] : null;
    }

    /** The module id of a store label, -1 for any other label. */
    public static int moduleOf(String label) {
        // indexOf compares with equals and is case sensitive, and a null label finds nothing and
        // gives -1. Example: "stompdistortion" sits at index 24, so it gives 40.
        int index = Arrays.asList(MODULE_LABELS).indexOf(label);
        return index < 0 ? -1 : index + FIRST_MODULE;
    }

    /** The labels whose products unlock a cab: stock cabs come with the owned clean amp. */
    public static String[] cabLabels(int cabId) {
        // A fresh array is returned on each call, so callers may change it. Ids that are not
        // listed, such as 211 or 231, give null.
        switch (cabId) {
            case 212: case 213: case 214: case 215: case 216:
            case 218: case 219: case 220: case 221: case 222: case 227:
                return new String[] { "ampclean" };
            case 217: return new String[] { "ampampegb15r" };
            case 223: return new String[] { "ampslashmarshallafd", "ampslashmarshalljcm" };
            case 224: return new String[] { "ampjhdual" };
            case 225: return new String[] { "ampjhgold" };
            case 226: return new String[] { "amporangetinyterror" };
            case 228: return new String[] { "amporangead30" };
            case 229: return new String[] { "amporangerockerverb50" };
            case 230: return new String[] { "amporangethunderverb200" };
            default: return null;
        }
    }

    private static String resources(Context context) {
        // A new AppDirectories is made on every call. The paths below are joined by plain string
        // concatenation, so this directory string must end with a separator for them to point
        // inside it.
        return new AppDirectories(context, false).getResourcesDirectory();
    }

    /** Panel background; 10000 is the wallpaper behind every panel. */
    public static String backgroundPath(Context context, int effectId) {
        if (effectId == 10000)
            return resources(context) + "wallpaper.png";
        return resources(context) + effectId + "/background.png";
    }

    /** Knobs background of an amp; for 24, which has two, a pattern filled with the part number. */
    public static String knobsBackgroundPath(Context context, int effectId) {
        // For 24 the result still holds %d, so it must go through String.format with the part
        // number before use. For every other id it is already a finished path.
        return resources(context) + effectId + (effectId == 24 ? "/knobs%d.png" : "/knobs.png");
    }

    public static String maskPath(Context context, int effectId) {
        return resources(context) + effectId + "/mask.png";
    }

    /** Frame pattern of a knob, or of the wah pedal (45): one int conversion, frames 0 to 64. */
    public static String framePattern(Context context, int effectId) {
        // Example: String.format of the result with 7 ends in knob_07.png, or in pedal_07.png for
        // 45. Only the file name depends on the effect, not the folder.
        return resources(context) + (effectId == 45 ? "pedal_%02d.png" : "knob_%02d.png");
    }

    /**
     * Returns null when decoding runs out of memory. BitmapFactory also returns null for a missing
     * or undecodable file, so callers need only one null check.
     */
    public static Bitmap decodeBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static JSONObject readJson(String path) {
        try {
            InputStream in = new FileInputStream(path);
            // The buffer is sized from the file length, read up front. The loop stops early at end
            // of stream, and only the bytes actually read are decoded as UTF-8.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0)
                    break;
                read += n;
            }
            in.close();
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (Exception e) {
            // Any failure gives null: a missing file, a read error, or text that is not a JSON
            // object.
            return null;
        }
    }

    /** True when the file exists and its MD5 is the expected hex string. */
    public static boolean md5Matches(String expectedMd5, String filePath) {
        File file = new File(filePath);
        // A null expectation, a missing path or a directory gives false without any hashing.
        if (expectedMd5 == null || !file.isFile())
            return false;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                digest.update(buffer, 0, n);
            in.close();
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte give the usual 32-character form. equalsIgnoreCase
            // also accepts an uppercase expectation.
            for (byte b : digest.digest())
                hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(expectedMd5);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean unzip(String destDir, String zipPath) {
        return unzip(destDir, zipPath, false);
    }

    /** Unzips into destDir; with deleteZip the zip is removed once it is unpacked. */
    public static boolean unzip(String destDir, String zipPath, boolean deleteZip) {
        try {
            // The destination is made canonical so it can be compared, by prefix, with each
            // entry's canonical path.
            File dest = new File(destDir).getCanonicalFile();
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
            try {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File out = new File(dest, entry.getName()).getCanonicalFile();
                    // Appending the separator stops a sibling folder such as menu2 from matching
                    // the prefix menu. It also rejects entries like ../x that resolve outside. One
                    // bad entry aborts the whole unpack, and files already written stay in place.
                    if (!out.getPath().startsWith(dest.getPath() + File.separator))
                        throw new IOException("entry outside the folder: " + entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Entries may arrive without their directory entries, so parent folders are
                    // created for every file.
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = zip.read(buffer)) > 0; )
                        os.write(buffer, 0, n);
                    os.close();
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the zip is never deleted, whatever deleteZip says.
            return false;
        }
        if (deleteZip)
            new File(zipPath).delete();
        return true;
    }

    /**
     * Scales a view tree once: sizes, margins, padding and text. A nested AutoScaleLayout that
     * has scaled itself is left alone.
     */
    public static void scaleViewTree(View view, float scale, float density) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 keep their
            // meaning. The int cast truncates: 40 at scale 1.5 gives 60, and 33 gives 49.
            if (params.width > 0)
                params.width = (int) (params.width * scale);
            if (params.height > 0)
                params.height = (int) (params.height * scale);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins((int) (m.leftMargin * scale), (int) (m.topMargin * scale),
                        (int) (m.rightMargin * scale), (int) (m.bottomMargin * scale));
            }
            // The params are set again so the view requests a new layout with the changed sizes.
            view.setLayoutParams(params);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale), (int) (view.getPaddingTop() * scale),
                (int) (view.getPaddingRight() * scale), (int) (view.getPaddingBottom() * scale));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The current pixel size is multiplied and set back in pixels. So a 20px text at scale
            // 1.5 becomes 30px, whatever unit it was first declared in.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Calling this twice on the same tree scales it twice. Only AutoScaleLayout
                // children whose needsScaling is false are protected, and then their whole subtree
                // is skipped.
                if (child instanceof AutoScaleLayout && !((AutoScaleLayout) child).needsScaling())
                    continue;
                scaleViewTree(child, scale, density);
            }
        }
    }
}
