/*
 * A control bound to one parameter id that accepts a float value to show.
 */
package com.soltarix.android.amplitube.widget;

public interface ParameterControl {
    public int getParameter();

    public void setValue(float value);
}
