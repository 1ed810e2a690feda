/*
 * Calls the ticker owner's onTick, then reposts itself on the ticker's handler after intervalMs,
 * so it repeats.
 */
package com.soltarix.android.core;

import java.lang.ref.WeakReference;

final class TickRunnable implements Runnable {
    private WeakReference ownerRef;

    public TickRunnable(PeriodicTicker periodicTicker) {
        ownerRef = new WeakReference(periodicTicker);
    }

    @Override
    public final void run() {
        if(ownerRef != null) {
            PeriodicTicker ticker = (PeriodicTicker) ownerRef.get();
            // A collected, paused or ownerless ticker ends the loop, because nothing is reposted.
            if (ticker != null && !ticker.paused && ticker.ownerRef != null && ticker.ownerRef.get() != null) {
                ((TickListener) ticker.ownerRef.get()).onTick();
                ticker.handler.postDelayed(this, ticker.intervalMs);
            }
        }
    }
}
