/*
 * Receives preset name changes that AppEngine.setPresetName forwards to its single registered
 * callback.
 */
package com.soltarix.android.amplitube.engine;

public abstract interface PresetCallback
{
    public abstract void onPresetNameChanged(String name);
}
