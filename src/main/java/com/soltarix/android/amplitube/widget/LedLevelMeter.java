/*
 * Draws a horizontal LED meter: a background image scaled to the view's width, with the left part
 * of a full-level image drawn over it in proportion to levelValue. onMeasure decodes both images,
 * sizes the meter from the background's aspect ratio and sets the level to 0.5, so onDraw relies
 * on a measure pass having run first.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.soltarix.android.amplitubeuachina.R;

public final class LedLevelMeter extends View {
    private Bitmap backgroundBitmap;
    private Rect backgroundRect;
    private int bitmapHeight;
    private int bitmapWidth;
    private int height;
    private Bitmap levelBitmap;
    private int levelHeight;
    private Rect levelRect;
    private float levelValue;
    private int levelLeft;
    private int levelTop;
    private int levelWidth;
    private int measuredWidth;
    private int measuredHeight;
    private int offsetX;
    private int offsetY;
    private Rect sourceRect;
    private int width;

    public LedLevelMeter(Context context) {
        super(context);
        // Replaced by the 0.5 that each onMeasure sets.
        levelValue = 1f;
    }

    private void resetLevel() {
        offsetX = 0;
        offsetY = 0;
        levelWidth = width;
        levelHeight = height;
        levelLeft = 0;
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundRect = new Rect(offsetX + 0, offsetY + 0, width
                + offsetX, height + offsetY);
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, null);
        levelTop = offsetY + 0;

        // The source and the destination are cut by the same fraction, so the image is not
        // stretched. Example: levelValue 0.45 and width 200 draw the left 45% of the bitmap into a
        // rect 90 px wide.
        sourceRect = new Rect(0, 0,
                (int) (levelBitmap.getWidth() * levelValue),
                levelBitmap.getHeight());
        levelRect = new Rect(levelLeft, levelTop, levelLeft
                + (int) (levelWidth * levelValue), levelTop + levelHeight);

        canvas.drawBitmap(levelBitmap, sourceRect, levelRect, null);
    }

    protected final void onMeasure(int widthSpec, int heightSpec) {
        measuredWidth = MeasureSpec.getSize(widthSpec);
        measuredHeight = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Both images are decoded again on every measure pass.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.settings_led_level_background);
        levelBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.settings_meter_full);

        bitmapWidth = backgroundBitmap.getWidth();
        bitmapHeight = backgroundBitmap.getHeight();

        float ratio = (float) bitmapWidth / (float) bitmapHeight;
        // Both branches give the same size: the full measured width and a height from the aspect
        // ratio. Example: a 400x50 image and width 200 give height 25.
        if (measuredWidth < measuredHeight) {
            width = measuredWidth;
            height = (int) ((float) measuredWidth / ratio);
        } else {
            width = measuredWidth;
            height = (int) ((float) measuredWidth / ratio);
        }

        resetLevel();
        setLevelValue(0.5f);

    }

    public final void setLevelValue(float value) {
        // Snaps to steps of 0.05. Example: 0.43 / 0.05 = 8.6 rounds to 9, giving 0.45.
        levelValue = Math.round(value / 0.05f) * 0.05f;
        invalidate();
    }
}
