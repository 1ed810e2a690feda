/*
 * Click listener for one TunerWidget, reading that widget's package-private fields. If the widget
 * is enabled, a tap shows a toast with the current state and asks the engine for 0 or 1. Asking
 * for 1 also shows a placeholder reading on the tuner views straight away, before the engine
 * replies.
 */
package com.soltarix.android.amplitube.widget;

import android.view.View;
import android.widget.Toast;

/**
 * Tap handler for the sharp light. It behaves the same as the other four tuner tap listeners.
 */
final class TunerSharpTapListener implements View.OnClickListener
{
	private TunerWidget tuner;

	TunerSharpTapListener(TunerWidget tuner)
	{
		this.tuner = tuner;
	}
	
	@Override public final void onClick(View v)
	{
        // The view passed in is not used, and nothing is done while enabled is false.
        if (tuner.enabled) {
            // The text reflects tunerOff before the request. The flag changes only when the engine
            // reports part 9.
            Toast t = Toast.makeText(tuner.context, "Tuner " + (tuner.tunerOff ? "OFF " : "ON"), 1000);
            t.show();
            
            // Off requests 0. Otherwise it requests 1 and previews "A", both lights and the frame
            // at imageBase, since 0*scale is always 0.
            if (tuner.tunerOff) {
                tuner.engine.requestValues(0);
            }
            else {
                tuner.engine.requestValues(1);
                // Each view is checked for null first and skipped when absent.
                if (tuner.noteLabel != null) {
                    tuner.noteLabel.setText("A");
                }
                if (tuner.flatIndicator != null) {
                    tuner.flatIndicator.setVisibility(View.VISIBLE);
                }
                if (tuner.sharpIndicator != null) {
                    tuner.sharpIndicator.setVisibility(View.VISIBLE);
                }
                int scaleValue = 0*tuner.scale;
                if (tuner.needle != null) {
                    tuner.needle.setVisibility(View.VISIBLE);
                    tuner.needle.setImageResource(tuner.imageBase+scaleValue);
                }
            }
        }
	}
}
