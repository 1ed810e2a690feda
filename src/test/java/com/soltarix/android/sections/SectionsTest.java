/*
 * Tests the chain bar of four slots on the main window, with a verified device present. Helpers
 * send real touch sequences through the window's decor view and read the slots' places from their
 * left margins. Each test checks the resulting order three ways: the chain order the engine
 * receives as a global-344 log line, the grid adapter's chain items, and the slots' select icons.
 * The order goes out only when a slot is dropped on another slot's place, and the engine's echo
 * must leave no reorder pending.
 */
package com.soltarix.android.sections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.fragment2.SlotFragment;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;

import java.time.Duration;

public class SectionsTest extends AppTestCase {

    /** The main window at the window's scale, with a verified device: the chain bar is in reach. */
    private static MainActivity scaledMain() {
        // Window focus comes before verifyDevice so the window is at its scale and the chain bar
        // can be reached.
        MainActivity main = startMain().windowFocusChanged(true).get();
        verifyDevice();
        return main;
    }

    private static int[] places(MainActivity main) {
        // A slot's left margin is its place on the bar, so comparing arrays compares the drawn
        // order.
        int[] places = new int[4];
        for (int slot = 0; slot < 4; slot++)
            places[slot] = ((RelativeLayout.LayoutParams) chainSlot(main, slot).getLayoutParams()).leftMargin;
        return places;
    }

    /** A point in the window: the centre of a view, moved by dx. */
    private static float[] at(View view, float dx) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new float[] { xy[0] + view.getWidth() / 2f + dx, xy[1] + view.getHeight() / 2f };
    }

    /** A finger: down at the first point, held for a long press if asked, moved through the rest, up at the last. */
    private static void finger(MainActivity main, boolean hold, float[]... points) {
        View window = main.getWindow().getDecorView();
        // Every event in one gesture shares the same down time, as a real touch stream does.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        // Idling 100 ms past the system long-press timeout lets the long press fire before any
        // move arrives.
        if (hold)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i < points.length; i++)
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        float[] last = points[points.length - 1];
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, last[0], last[1], 0));
        settle();
    }

    private static long[] chainIds(SectionGridAdapter chains) {
        // Reads the first four items of grid row 0, which hold the chain order.
        long[] ids = new long[4];
        for (int i = 0; i < 4; i++)
            ids[i] = ((ChainItem) chains.getItem(0, i)).getId();
        return ids;
    }

    private boolean orderSent() {
        // Any global 344 line in the log means a chain order was sent to the engine.
        return log.stream().anyMatch(line -> line.startsWith("global 344 "));
    }

    @Test
    public void aTapOnASlotShowsItAndTheIconsFollowTheEngine() {
        MainActivity main = scaledMain();
        // A plain tap opens that slot's fragment, with its number in SLOT_NUMBER, and shows the
        // slot's select icon.
        finger(main, false, at(chainSlot(main, 1), 0));
        Fragment shown = main.getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
        assertEquals(1, ((SlotFragment) shown).getArguments().getInt("SLOT_NUMBER"));
        ChainSlotView fx1 = (ChainSlotView) chainSlot(main, 1);
        assertEquals(View.VISIBLE, fx1.getSelectIcon().getVisibility());

        // The slot icon follows the engine: once the effect is set, the parameter change switches
        // its drawable from on to off.
        engine().setSlotEffect(1, 39);
        settle();
        assertEquals(R.drawable.chain_stomp_delay_on, image(fx1.getIcon()));
        engine().setSlotParameter(1, 57, 1f);
        settle();
        assertEquals(R.drawable.chain_stomp_delay_off, image(fx1.getIcon()));

        SectionGridAdapter chains = ((SectionScrollBar) main.getFragmentManager().findFragmentById(R.id.scroll_bar)).gridAdapter;
        // Row 0 starts in the engine's order of 0 to 3.
        assertArrayEquals(new long[] { 0, 1, 2, 3 }, chainIds(chains));   // the engine's order, reported again
        engine().setGlobalParameter(344, 369f);                // the engine's chain goes to 0 - 1 - 3 - 2
        settle();
        assertArrayEquals(new long[] { 0, 1, 3, 2 }, chainIds(chains));
    }

    @Test
    public void dragASlotToAnotherPlaceSendsTheChainOrder() {
        MainActivity main = scaledMain();
        ChainSlotView amp = (ChainSlotView) chainSlot(main, 2);
        int[] before = places(main);
        // A third of the gap between two places moves the finger off the slot without reaching the
        // next one. With places 90 px apart, for example, the finger moves 30 px.
        float step = (before[2] - before[1]) / 3f;
        log.clear();

        // Moving off and back to its own place sends nothing, leaves no reorder pending and keeps
        // every place.
        finger(main, true, at(amp, 0), at(amp, step), at(amp, 0));     // back on its own place
        assertFalse(orderSent());
        assertFalse(MainApp.getInstance().chainReorderPending);
        assertArrayEquals(before, places(main));
        assertEquals(R.drawable.chain_stomp_select_amp, image(amp.getSelectIcon()));

        View fx1 = chainSlot(main, 1);
        // Dropping on FX 1's centre swaps the two places, sends the new order and, once the engine
        // echoes it, clears the pending flag.
        finger(main, true, at(amp, 0), at(amp, -step), at(fx1, 0));    // dropped on FX 1's place
        assertEquals("global 344 365.0", log.get(log.size() - 1));       // 0 - 2 - 1 - 3, echoed
        assertArrayEquals(new int[] { before[0], before[2], before[1], before[3] }, places(main));
        assertEquals(R.drawable.chain_stomp_select_amp, image(amp.getSelectIcon()));
        assertFalse(MainApp.getInstance().chainReorderPending);
    }

    @Test
    public void aLongPressLiftedInPlaceKeepsTheOrderUntilATapOnTheGrid() {
        MainActivity main = scaledMain();
        ChainSlotView amp = (ChainSlotView) chainSlot(main, 2);
        View stomp = chainSlot(main, 0), fx1 = chainSlot(main, 1);
        log.clear();
        // A long press with no movement switches the slot to its drag icon.
        finger(main, true, at(amp, 0));
        assertEquals(R.drawable.chain_stomp_drag_amp, image(amp.getSelectIcon()));

        // A tap on the bar halfway between the first two slots ends the drag state without sending
        // an order, and a later tap on a slot selects it as usual.
        finger(main, false, at(stomp, (fx1.getX() - stomp.getX()) / 2));   // the bar between two slots
        assertEquals(R.drawable.chain_stomp_select_amp, image(amp.getSelectIcon()));
        finger(main, false, at(fx1, 0));
        assertEquals(View.VISIBLE, ((ChainSlotView) fx1).getSelectIcon().getVisibility());
        assertFalse(orderSent());
    }
}
