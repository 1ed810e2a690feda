/*
 * Receives onTick callbacks that TickRunnable fires on each run while unpaused.
 */
package com.soltarix.android.core;

public interface TickListener {
    public void onTick();
}
