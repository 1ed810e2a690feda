/*
 * Gets a value change along with the ParameterControl that produced it.
 */
package com.soltarix.android.amplitube.widget;

public interface ParameterListener {
    public void onValueChanged(ParameterControl sender, float value);
}
