/*
 * Horizontal slider view made of a background image, a filled track cropped to levelValue and a
 * handle image, all sized from the background's aspect ratio. Touches go to a GestureDetector
 * built in onMeasure. Its LevelGestureListener updates currentValue and reports it through
 * listener, while the drawn level and handle change only through setLevelValue. onMeasure must run
 * before any touch or draw, because the detector and sizes are set there.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.soltarix.android.amplitubeuachina.R;

public final class LevelSlider extends View {

    private int bitmapHeight;
    private int bitmapWidth;
    private Bitmap fullBitmap;
    private int handleHeight;
    private Bitmap handleBitmap;
    private int handleWidth;
    private int handleX;
    private Rect handleRect;
    private int handleY;
    /**
     * Package-visible so LevelGestureListener can call it during drags.
     */
    LevelListener listener;
    private int measuredHeight;
    private int measuredWidth;
    private int offsetX;
    private int offsetY;
    private int height;
    private int trackHeight;
    private Bitmap levelBackground;
    private Rect backgroundRect;
    private Rect sourceRect;
    private Rect trackRect;
    /**
     * Width of the track in pixels, equal to the measured width; the gesture listener divides drag
     * distance by it.
     */
    int trackLength;
    private int trackX;
    private int trackY;
    private int width;
    float dragStartValue;
    float dragStartX;
    /**
     * Value followed during a drag, while levelValue is what gets drawn; setLevelValue sets both.
     */
    float currentValue;
    private float levelValue;
    private GestureDetector gestureDetector;


    /**
     * Reports the centre value 0.5 without changing the slider's own fields.
     */
    protected final void notifyListener() {
        if (listener != null)
            listener.onLevelChanged(this, 0.5f);
    }

    public final float getLevelValue() {
        return levelValue;
    }

    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundRect = new Rect(offsetX + 0, offsetY + 0, width
                + offsetX, height + offsetY);
        canvas.drawBitmap(levelBackground, null, backgroundRect, null);
        trackY = offsetY + 0;
        // The fill's source and destination are cut by the same fraction, so the left part of the
        // image shows without stretching.
        sourceRect = new Rect(0, 0,
                (int) (fullBitmap.getWidth() * levelValue),
                fullBitmap.getHeight());
        trackRect = new Rect(
                trackX,
                trackY,
                trackX + (int) (trackLength * levelValue),
                trackY + trackHeight);
        canvas.drawBitmap(fullBitmap, sourceRect,
                trackRect, null);
        handleY = offsetY + 0;
        handleRect = new Rect(handleX, handleY, handleX
                + handleWidth, handleY + handleHeight);
        canvas.drawBitmap(handleBitmap, null, handleRect, null);
    }

    private void reset() {
        offsetX = 0;
        offsetY = 0;
        trackLength = width;
        trackHeight = height;
        trackX = 0;
        // The handle is two thirds as wide as the view is tall and is centred on the current
        // value, with no clamping here. Example: width 300, height 45 and value 0.5 give
        // handleWidth 29 and handleX 136.
        handleWidth = (int) (height * 0.666f);
        handleHeight = height;
        handleX = (int) (width * currentValue) + offsetX
                - (handleWidth / 2);
        invalidate();
    }

    protected final void onMeasure(int widthSpec, int heightSpec) {
        measuredWidth = MeasureSpec.getSize(widthSpec);
        measuredHeight = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        LevelGestureListener lGestureListener = new LevelGestureListener(
                this);
        // onTouchEvent throws NullPointerException until the first measure pass creates this
        // detector.
        gestureDetector = new GestureDetector(getContext(), lGestureListener);
        bitmapWidth = levelBackground.getWidth();
        bitmapHeight = levelBackground.getHeight();
        double ratio = (double) bitmapWidth / (double) bitmapHeight;
        // Both branches give the full measured width and a height from the background's aspect
        // ratio.
        if (measuredWidth < measuredHeight) {
            width = measuredWidth;
            height = (int) ((double) measuredWidth / ratio);
        } else {
            width = measuredWidth;
            height = (int) ((double) measuredWidth / ratio);
        }
        reset();
    }

    public final boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public final void setListener(LevelListener l) {
        listener = l;
    }

    public LevelSlider(Context context) {
        super(context);
        levelValue = 0.5f;
        currentValue = 0.5f;
        // The three images are decoded once here; onMeasure reads the background's size.
        levelBackground = BitmapFactory.decodeResource(getResources(),
                R.drawable.settings_slider_level_background);
        fullBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.settings_slider_full);
        handleBitmap = BitmapFactory
                .decodeResource(getResources(), R.drawable.settings_fader_handle);
    }

    public final void setLevelValue(float value) {
        levelValue = value;
        currentValue = value;
        // The handle is centred on the value and then clamped inside the track. Example:
        // trackLength 300 and handleWidth 29 with value 0 give max(0, -14) = 0, and value 1 gives
        // min(271, 286) = 271. Before the first measure both sizes are 0, so handleX is 0 until
        // reset recomputes it.
        handleX = Math.max(
                0,
                (int) ((currentValue * trackLength) - (handleWidth / 2)));
        handleX = Math.min(trackLength - handleWidth, handleX);
        invalidate();
    }

}
