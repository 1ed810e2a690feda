/*
 * Counts how many displays use a bitmap drawable and recycles its bitmap once the count drops to
 * zero or below after at least one use.
 */
package com.soltarix.android.amplitube.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class RecyclingBitmapDrawable extends BitmapDrawable {

    private boolean everUsed;
    private int refCount = 0;

    public RecyclingBitmapDrawable(RecycleImageView v, Resources res,
                                   Bitmap bmp) {
        super(res, bmp);
    }

    private synchronized void recycleIfUnused() {
        // A drawable that was never used is not recycled, and a bitmap that is missing or already
        // recycled is skipped.
        if (refCount <= 0 && everUsed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        } else
            return true;
    }

    public final void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                refCount++;
                everUsed = true;
            } else if (!inUse)
                refCount--;
        }
        // The check runs outside the block above but is itself synchronized on the drawable.
        recycleIfUnused();
    }
}
