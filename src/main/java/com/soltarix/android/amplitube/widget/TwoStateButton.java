/*
 * Image button with two images for an on/off state and a parameter id that groups and listeners
 * use to match it. setValue stores the state and shows the matching image. setFaceOn swaps only
 * the image and leaves on unchanged, which suits temporary pressed looks.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TwoStateButton extends ImageView implements ParameterControl {

    ParameterListener delegate;
    boolean on;
    private int offResource;
    private int onResource;
    private int parameter;

    public TwoStateButton(Context context) {
        super(context);
        init();
    }

    public TwoStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoStateButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSoundEffectsEnabled(false);
        // Callers such as ButtonGroup replace this click listener with their own, since a view
        // keeps one click listener.
        setOnClickListener(new ToggleClickListener(this));
    }

    final void updateImage() {
        if (on) {
            setImageResource(onResource);
        } else {
            setImageResource(offResource);
        }
    }

    /**
     * Always shows the off image, whatever on holds, so call setValue afterwards to show the
     * stored state.
     */
    public final void setImages(int offResource, int onResource) {
        this.onResource = onResource;
        this.offResource = offResource;
        setImageResource(offResource);
    }

    public int getParameter() {
        return parameter;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setDelegate(ParameterListener delegate) {
        this.delegate = delegate;
    }

    public void setFaceOn(boolean on) {
        setImageResource(on ? onResource : offResource);
    }

    public void setParameter(int parameter) {
        this.parameter = parameter;
    }

    public void setValue(float value) {
        // Any nonzero value, including a negative one, counts as on.
        if (value == 0)
            on = false;
        else
            on = true;
        updateImage();
    }
}
