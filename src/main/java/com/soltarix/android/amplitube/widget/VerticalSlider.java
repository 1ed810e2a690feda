/*
 * Image view that moves down by translationY in proportion to its value from 0 to 1, over a travel
 * of height pixels, and implements ParameterControl. Touches go to a SliderTouchListener. An
 * optional label is refreshed from a LabelFormatter each time the position updates, and while
 * locked is set, setValue ignores calls.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.support.v4.app.LabelFormatter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltarix.android.amplitube.activity.MainApp;

public class VerticalSlider extends ImageView implements ParameterControl {

    ParameterListener delegate;
    float dragOrigin;
    float dragStart;
    public int height;
    float value;
    boolean locked;
    private int parameter;
    private TextView label;
    private LabelFormatter labelFormatter;

    public VerticalSlider(Context context) {
        super(context);
        // 277 stays unscaled until setSize applies the display scale.
        this.height = 277;
        // In the layout editor init is skipped, so no touch listener is attached there.
        if (!(isInEditMode())) {
            init();
        }
    }

    public VerticalSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.height = 277;
        if (!(isInEditMode())) {
            init();
        }
    }

    public VerticalSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.height = 277;
        if (!(isInEditMode())) {
            init();
        }
    }

    private void init() {
        locked = false;
        setOnTouchListener(new SliderTouchListener(this));
    }

    final void updatePosition() {
        // Value 0 leaves the view in place, and 1 moves it down by the full height. Example:
        // height 554 and value 0.25 give 138.5.
        float y = height * value;

        if (label != null && labelFormatter != null) {
            label.setText(labelFormatter.getLabel());
        }

        setTranslationY(y);
        invalidate();
    }

    public int getParameter() {
        return parameter;
    }

    public float getValue() {
        return value;
    }

    public void setDelegate(ParameterListener delegate) {
        this.delegate = delegate;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    public void setLabelUpdater(LabelFormatter formatter) {
        this.labelFormatter = formatter;
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public void setSize(int height) {
        this.height = height;
        // Example: setSize(277) at scale 2 stores 554.
        this.height = (int) (this.height * MainApp.getInstance().getDisplayInfo()
                .getScale());
    }

    public void setValue(float value) {
        if (!locked) {
            // Out-of-range values are clamped, so 1.4 becomes 1 and -0.2 becomes 0.
            if (value >= 1.0f) {
                value = 1.0f;
            } else if (value <= 0.0f) {
                value = 0.0f;
            }
            this.value = value;
            updatePosition();
        }
    }
}
