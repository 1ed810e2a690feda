package com.soltarix.android.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.soltarix.android.amplitube.activity.MainActivity;
import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.AppTestCase;
import com.soltarix.android.amplitube.fragment2.SlotFragment;
import com.soltarix.android.amplitubeuachina.R;

import org.junit.Test;

public class SectionsTest extends AppTestCase {

    private static int place(MainActivity main, int slot) {
        return ((RelativeLayout.LayoutParams) chainSlot(main, slot).getLayoutParams()).leftMargin;
    }

    @Test
    public void aTapOnASlotShowsItAndTheIconsFollowTheEngine() {
        MainActivity main = startMain().get();
        chainSlot(main, 1).performClick();
        settle();
        Fragment shown = main.getFragmentManager().findFragmentByTag("CURRENT_FRAGMENT");
        assertEquals(1, ((SlotFragment) shown).getArguments().getInt("SLOT_NUMBER"));
        ChainSlotView fx1 = (ChainSlotView) chainSlot(main, 1);
        assertEquals(View.VISIBLE, fx1.getSelectIcon().getVisibility());

        engine().setSlotEffect(1, 39);
        settle();
        assertEquals(R.drawable.chain_stomp_delay_on, image(fx1.getIcon()));
        engine().setSlotParameter(1, 57, 1f);
        settle();
        assertEquals(R.drawable.chain_stomp_delay_off, image(fx1.getIcon()));
    }

    @Test
    public void dragASlotToAnotherPlaceSendsTheChainOrder() {
        MainActivity main = startMain().get();
        View grid = main.findViewById(R.id.gridview);
        View gridView = ((android.view.ViewGroup) grid).getChildAt(0);
        ChainSlotView amp = (ChainSlotView) chainSlot(main, 2);
        assertTrue(place(main, 1) < place(main, 2));

        amp.performLongClick();
        settle();
        assertEquals(R.drawable.chain_stomp_drag_amp, image(amp.getSelectIcon()));
        long t = SystemClock.uptimeMillis();
        float x = place(main, 1) + 40;                     // dropped on FX 1's place
        gridView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 40, 0));
        gridView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 40, 0));
        settle();
        assertTrue(log.contains("global 344 365.0"));      // 0 - 2 - 1 - 3
        assertTrue(place(main, 2) < place(main, 1));
        assertEquals(R.drawable.chain_stomp_select_amp, image(amp.getSelectIcon()));
        assertFalse(MainApp.getInstance().flagB);
    }

    @Test
    public void aTapOnTheGridLeavesDragMode() {
        MainActivity main = startMain().get();
        ChainSlotView amp = (ChainSlotView) chainSlot(main, 2);
        amp.performLongClick();
        settle();
        assertEquals(R.drawable.chain_stomp_drag_amp, image(amp.getSelectIcon()));
        ((android.view.ViewGroup) main.findViewById(R.id.gridview)).getChildAt(0).performClick();
        settle();
        assertEquals(R.drawable.chain_stomp_select_amp, image(amp.getSelectIcon()));
    }
}
