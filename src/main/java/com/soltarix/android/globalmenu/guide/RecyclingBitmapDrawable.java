/*
 * A BitmapDrawable that counts how many views show it and recycles its bitmap once the count falls
 * to zero or below after it has been shown at least once. RecyclingImageView drives the count
 * through setDisplayed.
 */
package com.soltarix.android.globalmenu.guide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class RecyclingBitmapDrawable extends BitmapDrawable {
	private int displayCount = 0;
	private boolean hasBeenDisplayed;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null  && !bitmap.isRecycled();
	}

	private synchronized void recycleIfUnused() {
		// A drawable that was never shown is not recycled, even at a count of zero.
		if (displayCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
			this.getBitmap().recycle();
		}
	}

	public final void setDisplayed(boolean displayed) {
		synchronized (this) {
			if (displayed) {
				displayCount++;
				hasBeenDisplayed = true;
			} else {
				displayCount--;
			}
		}
		recycleIfUnused();
	}
}
