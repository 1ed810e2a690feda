/*
 * Measures the default display once, at construction, and derives a UI scale factor relative to a
 * 1136 by 640 reference layout. The long side is treated as the width. Unless full screen is
 * requested, the status bar height is taken off the long side before the aspect ratio is computed.
 */
package com.soltarix.android.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenMetrics {
    private float scale;
    private int shortSide;
    private int longSide;
    private float density;
    private float aspectRatio;

    public ScreenMetrics(Context context) {
        this.density = 1.0f;
        this.measure(context, true);
    }

    public ScreenMetrics(Context context, boolean fullScreen){
        this.density = 1.0f;
        this.measure(context, fullScreen);
    }

    /**
     * Sides are ordered by size, so the result does not depend on orientation; density is read
     * from the same DisplayMetrics.
     */
    private void measure(Context context, boolean fullScreen) {
        this.scale = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        this.shortSide = (display.getWidth() < display.getHeight()) ? display.getWidth() : display.getHeight();
        this.longSide = (display.getWidth() > display.getHeight()) ? display.getWidth() : display.getHeight();

        if(!fullScreen) {
            // Looks up the platform's status_bar_height dimension by name; a zero id means it is
            // absent, and nothing is subtracted.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0) {
                int height = context.getResources().getDimensionPixelSize(resourceId);
                this.longSide -= height;
            }
        }

        this.aspectRatio = (float) this.shortSide / this.longSide;
        this.density = metrics.density;
    }



    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final int getScreenWidth() {
        return this.longSide;
    }

    public final int getReferenceWidth() {
        return 1136;
    }

    public final float getDensity() {
        return this.density;
    }

    public final float getScaleFactor() {
        float result = 1.0f;

        // The threshold is 640/1136, the reference aspect. For example, 1280x800 gives a ratio of
        // 0.625, above the threshold, so the factor is 1280/1136 ≈ 1.127. 1920x1080 gives 0.5625,
        // below it, so the factor is 1080/640 = 1.6875. An exact match keeps 1.0.
        if(this.aspectRatio > 0.5633803f)
            result = this.longSide / 1136.0f;
        else if(this.aspectRatio < 0.5633803f)
            result = this.shortSide / 640.0f;

        return result;
    }
}
