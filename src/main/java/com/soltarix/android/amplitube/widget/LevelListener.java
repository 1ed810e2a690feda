/*
 * Gets a LevelSlider's new level, clamped to 0 to 1, or 0.5 on a double tap.
 */
package com.soltarix.android.amplitube.widget;

public interface LevelListener {
    public void onLevelChanged(LevelSlider sender, float value);
}
