/*
 * Callbacks ButtonGroup uses; -1 means no selected or pressed id.
 */
package com.soltarix.android.amplitube.widget;

public interface ButtonSelectionListener {
    public int getSelectedParameter();

    public void onParameterPressed(int parameter);

    public void onParameterSelected(int parameter);
}
