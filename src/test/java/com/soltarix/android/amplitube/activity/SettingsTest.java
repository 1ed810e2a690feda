/*
 * Drives SettingsActivity against the running engine. Each control click must send a parameter
 * that shows up in the log, and values the engine sets with DoSet or OnUpdate must show up in the
 * controls. Settings must also survive closing and reopening the screen. The meter level is read
 * from LedLevelMeter's private field by reflection. Drawing is checked through the shadow canvas
 * description, which names the source region of each bitmap drawn. A wide screen qualifier then
 * checks that text size follows the height ratio.
 */
package com.soltarix.android.amplitube.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.utils.AppPreferences;
import com.soltarix.android.amplitube.widget.LedLevelMeter;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;

public class SettingsTest extends AppTestCase {

    /**
     * Reads the meter's private levelValue field, so the level is checked without drawing.
     */
    private static float meter(View view) throws Exception {
        Field level = LedLevelMeter.class.getDeclaredField("levelValue");
        level.setAccessible(true);
        return level.getFloat(view);
    }

    @Test
    public void settingsReachTheEngineAndFollowIt() throws Exception {
        startMain();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settle();
        // Opening settings asks the engine for meters with verb 9 and value 2.0.
        assertTrue(log.contains("update 9 0 2.0"));        // meters requested
        // The version view is looked up by a plain numeric id, as are the sliders (20, 50) and the
        // meter (40) further down.
        TextView version = settings.findViewById(10580);
        assertEquals("Ver 1.0 (15F04 1735)\nstand-in engine 1.0", version.getText().toString());

        View setup = settings.findViewById(R.id.btn_no_feedback);
        // Each tap moves the setup mode on in the order 1, 2, 0, each sent as parameter 336; after
        // the full cycle the button shows the on-off image, and one more tap moves it on before
        // the reopen checks.
        for (int mode : new int[] { 1, 2, 0 }) {
            setup.performClick();
            settle();
            assertTrue(log.contains("global 336 " + mode + ".0"));
        }
        assertEquals(R.drawable.settings_setup_on_off, shadowOf(setup.getBackground()).getCreatedFromResId());
        setup.performClick();

        settings.findViewById(R.id.btn_retain_settings).performClick();
        settle();
        assertTrue(log.contains("global 338 1.0"));

        View mic = settings.findViewById(R.id.btn_mic_monitoring);
        // Parameter 342 set to 1 by the engine disables the mic button; set back to 0 it enables
        // it, and a click then sends 341 as 1.0.
        engine().DoSet(8, 0, 342, 0, 1f);                  // mic monitoring locked
        settle();
        assertFalse(mic.isEnabled());
        engine().DoSet(8, 0, 342, 0, 0f);
        settle();
        mic.performClick();
        settle();
        assertTrue(log.contains("global 341 1.0"));

        View level = settings.findViewById(R.id.level_container);
        // The level area keeps the screen on until auto sleep is turned on, which is stored in
        // AppPreferences and clears the flag.
        assertTrue(level.getKeepScreenOn());
        settings.findViewById(R.id.btn_auto_sleep).performClick();
        assertTrue(AppPreferences.getInstance().isAutoSleep());
        assertFalse(level.getKeepScreenOn());

        View inSlider = settings.findViewById(20);
        // The slider is given a 400 by 50 layout by hand so touch positions map to values; a drag
        // from x 100 to 300 must send parameter 333.
        inSlider.layout(0, 0, 400, 50);
        long t = SystemClock.uptimeMillis();
        inSlider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        inSlider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 10, 0));
        settle();
        assertTrue(log.stream().anyMatch(line -> line.startsWith("global 333 ")));
        // (?s) lets the pattern span the multi-line description; the fill is taken at its full
        // height of 40, whatever its width.
        assertTrue(drawn(inSlider).matches("(?s).*taken from Rect\\(0, 0 - \\d+, 40\\).*"));   // the fill's whole height
        // Parameter 334 set to 0.5 by the engine shows as "0" in the output level text.
        engine().DoSet(8, 0, 334, 0, 0.5f);
        settle();
        assertEquals("0", ((TextView) settings.findViewById(R.id.txt_slider_level_out)).getText().toString());
        View outSlider = settings.findViewById(50);
        assertTrue(outSlider.getHeight() > 0);
        int[] at = new int[2];
        outSlider.getLocationInWindow(at);
        // The output slider is touched through the decor view, at its centre and then a quarter of
        // its width to the right, so the event passes through the hierarchy; a new 334 value other
        // than 0.5 must follow.
        float x = at[0] + outSlider.getWidth() / 2f, y = at[1] + outSlider.getHeight() / 2f;
        View window = settings.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + outSlider.getWidth() / 4f, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + outSlider.getWidth() / 4f, y, 0));
        settle();
        assertTrue(log.stream().anyMatch(line -> line.startsWith("global 334 ") && !line.equals("global 334 0.5")));

        // A meter report of 0.7 on parameter 380 sets the level and draws the source bitmap 140
        // wide and 40 high.
        engine().OnUpdate(380, 0, 0, 0, 0.7f);
        assertEquals(0.7f, meter(settings.findViewById(40)), 0.001f);
        assertTrue(drawn(settings.findViewById(40)).contains("taken from Rect(0, 0 - 140, 40)"));

        // The zap button makes the engine log status 387.
        settings.findViewById(R.id.btn_zap).performClick();
        settle();
        assertTrue(log.contains("status 387"));

        // The home item finishes the activity; the controller then runs the rest of its lifecycle.
        settings.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        controller.pause().stop().destroy();

        // A new activity must read the stored settings back: setup, retain and mic all show on.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.settings_setup_on_on, shadowOf(reopened.findViewById(R.id.btn_no_feedback).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.settings_setup_on_on, image(reopened.findViewById(R.id.btn_retain_settings)));
        assertEquals(R.drawable.settings_setup_on_on, image(reopened.findViewById(R.id.btn_mic_monitoring)));

        // 1280 by 540 is relatively wider than 1136 by 640, so the height ratio 540/640 sets the
        // scale: 28 × 540 / 640 = 23.625.
        RuntimeEnvironment.setQualifiers("w1280dp-h540dp");       // wider than the design: its height sets the scale
        SettingsActivity wide = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(28f * 540 / 640, ((TextView) wide.findViewById(R.id.textView3)).getTextSize(), 0.01f);
    }

    /** What a view draws: each bitmap "... taken from Rect(...)" of it. */
    private static String drawn(View view) {
        // Draws into a bitmap of the view's size; the shadow canvas records each bitmap drawn,
        // which callers match as text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }
}
