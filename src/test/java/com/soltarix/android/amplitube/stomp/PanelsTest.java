/*
 * Tests the effect panels shown for the chain slots. open() starts the main window once per test
 * and taps a slot, pick() taps a module button in a selector row, and touch() sends single motion
 * events, each followed by settle(). Results are read from the engine log, where logged() takes
 * the value of the last matching line. They are also read from the knob and pedal frame files the
 * bitmap shadow records, and from drawable resource ids. Changes made on the engine side through
 * DoSet, OnUpdate or setSlotEffect check that panels follow the engine as well as drive it.
 */
package com.soltarix.android.amplitube.stomp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.widget.TwoStateButton;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;

public class PanelsTest extends AppTestCase {
    /**
     * Null until the first open; JUnit makes a new instance for each test, so startMain runs once
     * per test.
     */
    private MainActivity main;

    private void open(int slot) {
        if (main == null)
            main = startMain().get();
        chainSlot(main, slot).performClick();
        settle();
    }

    /** Taps the selector or cab row button of a module. */
    private void pick(int id, int module) {
        // Every child of the row is cast to TwoStateButton; if no child has the module, nothing is
        // clicked but settle still runs.
        ViewGroup row = main.findViewById(id);
        for (int i = 0; i < row.getChildCount(); i++)
            if (((TwoStateButton) row.getChildAt(i)).getParameter() == module)
                row.getChildAt(i).performClick();
        settle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and settle runs after each event, so a sequence
        // of calls is not timed as one quick gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        settle();
    }

    /** The value of the last matching engine report. */
    private float logged(String prefix) {
        // NaN when nothing matches, so an equality assert on it fails. The prefix must include its
        // trailing space: for "slot 0 251 0.5" then "slot 0 251 0.62", the prefix "slot 0 251 "
        // gives 0.62.
        float value = Float.NaN;
        for (String line : log)
            if (line.startsWith(prefix))
                value = Float.parseFloat(line.substring(prefix.length()));
        return value;
    }

    /** The knob or pedal frame file a control shows. */
    private static String frame(View control) {
        // The control must be an ImageView showing a BitmapDrawable; returns the path its bitmap
        // was decoded from.
        return shadowOf(((BitmapDrawable) ((ImageView) control).getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void stompsInSlots013AndAnAmpInSlot2() {
        open(0);
        // The slot's module list must hold no duplicates.
        java.util.List<?> modules = engine().getModulesForSlot(0);   // reported once, whoever listens
        assertEquals(new java.util.HashSet<>(modules).size(), modules.size());
        // Verb 2 and then verb 3 arrive for slot 0; the slot must still take a normal pick
        // afterwards.
        engine().OnUpdate(2, 0, 0, 0, 99f);                  // an effect with no panel, then its reset
        engine().OnUpdate(3, 0, 1, 0, 99f);
        settle();
        pick(R.id.stomp_selector, 39);
        assertNotNull(main.findViewById(R.id.delay_knob1));
        open(1);
        pick(R.id.stomp_selector, 37);
        assertNotNull(main.findViewById(R.id.chorus_knob1));
        open(3);
        pick(R.id.stomp_selector, 46);
        assertNotNull(main.findViewById(R.id.overdrive_knob1));
        // The pick on slot 3 also reaches the engine as an effect line.
        assertTrue(log.contains("effect 3 46"));
        open(2);
        pick(R.id.stomp_selector, 17);
        assertNotNull(main.findViewById(R.id.amp_vox_knob1));
    }

    @Test
    public void knobsTurnResetAndFollowTheEngine() throws Exception {
        open(2);
        View knob = main.findViewById(R.id.amp_fender_knob1);
        assertTrue(frame(knob).endsWith("knob_32.png"));
        // A drag up by 100 pixels takes the knob from 0.5 to 0.7; the asserted frames fit the
        // value times 64, truncated: 0.25 gives 16, 0.5 gives 32, 0.7 gives 44.8 and so 44.
        touch(knob, MotionEvent.ACTION_DOWN, 40, 100);
        touch(knob, MotionEvent.ACTION_MOVE, 40, 0);
        touch(knob, MotionEvent.ACTION_UP, 40, 0);
        assertTrue(log.contains("slot 2 62 0.7"));
        assertTrue(frame(knob).endsWith("knob_44.png"));

        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart at the same point, timed from one start t, form a double tap that
        // resets the knob.
        for (int tap = 0; tap < 2; tap++) {
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * tap, MotionEvent.ACTION_DOWN, 40, 40, 0));
            knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * tap + 20, MotionEvent.ACTION_UP, 40, 40, 0));
        }
        settle();
        assertTrue(frame(knob).endsWith("knob_32.png"));   // reset (verb 5) answers 0.5

        // DoSet with verb 3 sets slot 2's parameter 62, and the knob must redraw at frame 16.
        engine().DoSet(3, 2, 62, 0, 0.25f);                 // set elsewhere, reported back
        settle();
        assertTrue(frame(knob).endsWith("knob_16.png"));
    }

    @Test
    public void switchesAndSliders() {
        open(0);
        pick(R.id.stomp_selector, 39);
        main.findViewById(R.id.stomp_footswitch).performClick();
        settle();
        assertTrue(log.contains("slot 0 57 0.0"));
        main.findViewById(R.id.stomp_footswitch).performClick();
        settle();
        assertTrue(log.contains("slot 0 57 1.0"));

        // setSlotEffect switches the slot's effect directly, without the selector row.
        engine().setSlotEffect(0, 55);                      // graphic EQ, reached through the engine
        settle();
        View slider = main.findViewById(R.id.grapheq_slider1);
        touch(slider, MotionEvent.ACTION_DOWN, 5, 0);
        // A drag down a quarter of 277 pixels; the slider sends one minus its own value, so sent
        // and value add up to 1.
        touch(slider, MotionEvent.ACTION_MOVE, 5, 277 * 0.25f);
        touch(slider, MotionEvent.ACTION_UP, 5, 277 * 0.25f);
        float sent = logged("slot 0 276 ");
        assertEquals(1f, sent + ((com.soltarix.android.amplitube.widget.VerticalSlider) slider).getValue(), 0.0001f);  // inverted
        assertTrue(sent < 0.9f);

        open(2);
        engine().setSlotEffect(2, 22);                      // Soldano: inverted switches
        settle();
        // On this amp, the switch's new value 0 goes out as 1 - 0 = 1.0 on parameter 118.
        main.findViewById(R.id.amp_soldano_slo_100_switch1).performClick();
        settle();
        assertTrue(log.contains("slot 2 118 1.0"));         // the switch went to 0: 1 - 0 is sent
    }

    @Test
    public void wahRotaryAndTremolo() {
        open(0);
        pick(R.id.stomp_selector, 45);
        View pedal = main.findViewById(R.id.wah_pedal1);
        String before = frame(pedal);
        // Down at y 100, then moves to y 100, 90 and on to 40; the last value logged for parameter
        // 251 must be 0.62, with a new pedal frame.
        touch(pedal, MotionEvent.ACTION_DOWN, 10, 100);
        for (int i = 0; i < 7; i++)
            touch(pedal, MotionEvent.ACTION_MOVE, 10, 100 - 10 * i);
        assertEquals(0.62f, logged("slot 0 251 "), 0.0001f);
        assertTrue(frame(pedal).endsWith("pedal_39.png") && !frame(pedal).equals(before));
        ImageView selector = main.findViewById(R.id.imageView3);
        // A single down on the selector is enough to toggle it, with no up event.
        touch(selector, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(log.contains("slot 0 252 1.0"));
        assertEquals(R.drawable.stomp_wahslider_knob_0002, image(selector));

        engine().setSlotEffect(0, 43);
        settle();
        touch(main.findViewById(R.id.imageView3), MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(log.contains("slot 0 287 1.0"));
        assertEquals(R.drawable.stomp_switch_hendrix_univ_right, image(main.findViewById(R.id.imageView3)));

        engine().setSlotEffect(0, 44);
        settle();
        ImageView foot = main.findViewById(R.id.imageView3);
        touch(foot, MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(log.contains("slot 0 58 1.0"));
        // The on image is kept, then the engine sets 58 back to 0, and the image must change.
        int on = image(foot);
        engine().DoSet(3, 0, 58, 0, 0f);                   // the engine turns it back off
        settle();
        assertTrue(on != image(foot));
    }

    @Test
    public void cabsAndMic() {
        open(2);
        // Picking cab 215 sends parameter 60 as 215.0; a tap on the cab icon then sends 213, and
        // the mic button sends 61 as 232.0.
        pick(R.id.amp_cab_selector, 215);
        assertTrue(log.contains("slot 2 60 215.0"));
        ImageView cab = main.findViewById(R.id.amp_cab_icon);
        assertEquals(R.drawable.phone_cabicons_4x12cabiconb_2x, image(cab));
        cab.performClick();
        settle();
        assertTrue(log.contains("slot 2 60 213.0"));       // the next cab after 215
        main.findViewById(R.id.amp_mic).performClick();
        settle();
        assertTrue(log.contains("slot 2 61 232.0"));
    }

    @Test
    public void lockedEffectsShowTheOverlayAndLeadToTheShopOrTheMenu() {
        open(0);
        // With this effect locked, the unavailable overlay shows and its order button opens the
        // shop.
        engine().setSlotEffect(0, 53);                      // reverb: not owned, no device
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.stomp_unavailable).getVisibility());
        main.findViewById(R.id.btn_order_irig_ua).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertTrue(shop.getDataString().contains("R=SHOPPIN"));

        // A module that needs registration opens the account menu instead of its panel, so no
        // distortion knob appears.
        pick(R.id.stomp_selector, 40);                      // distortion needs registration
        Intent menu = shadowOf(main).getNextStartedActivity();
        assertEquals("appevent://account", menu.getStringExtra("ENTRY_POINT"));
        assertNull(main.findViewById(R.id.distortion_knob1));
    }
}
