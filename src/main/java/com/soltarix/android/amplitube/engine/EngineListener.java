/*
 * Callbacks through which AppEngine delivers engine updates, one per group of verbs; listeners
 * join with addListener and are held weakly.
 */
package com.soltarix.android.amplitube.engine;

public abstract interface EngineListener
{
    public abstract void onParameterUpdate(int grandParam, float value);
    public abstract void onIntValue(int slot, int value);
    public abstract void onSlotParameter(int slot, int parameter, float value);
    public abstract void onTextUpdate(int verb, int slot, int parameter, String text);
    public abstract void onGlobalUpdate(int parameter, float value);
    public abstract void onUpdate(int verb, int slot, float value);
}
