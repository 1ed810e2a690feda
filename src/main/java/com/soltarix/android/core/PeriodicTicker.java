/*
 * Repeats a TickListener callback at a fixed interval on a Handler loop. start posts a
 * TickRunnable, which calls onTick and reposts itself until the ticker is paused or the listener
 * is garbage collected. The listener is held only weakly, so the ticker never keeps its owner
 * alive.
 */
package com.soltarix.android.core;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class PeriodicTicker {
    WeakReference ownerRef;
    long intervalMs;
    boolean paused;
    private TickRunnable tickRunnable;
    Handler handler;

    private PeriodicTicker(TickListener owner, long tickInterval) {
        ownerRef = new WeakReference(owner);
        intervalMs = tickInterval;
        // The no-argument Handler binds to the creating thread's Looper, so create must be called
        // on such a thread, and ticks run there.
        handler = new Handler();
        tickRunnable = new TickRunnable(this);
        paused = false;
    }

    public static PeriodicTicker create(TickListener tickListener, long tickInterval) {
        return new PeriodicTicker(tickListener, tickInterval);
    }

    public final void start() {
        paused = false;
        // Removing any pending tick first keeps repeated start calls from running two tick chains
        // at once.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, intervalMs);
    }

    public final void pause() {
        // Pausing only stops rescheduling: a tick that is already posted still runs, sees the flag
        // and returns, and only start resumes the chain.
        paused = true;
    }

    @Override
    protected final void finalize() {

    }
}
