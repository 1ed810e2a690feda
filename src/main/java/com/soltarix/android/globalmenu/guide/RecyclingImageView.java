/*
 * An ImageView that tells each RecyclingBitmapDrawable, including ones nested in a LayerDrawable,
 * when it starts or stops showing it. Detaching from the window sets a null drawable, which
 * releases the current one.
 */
package com.soltarix.android.globalmenu.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

public final class RecyclingImageView extends ImageView {
	public RecyclingImageView(Context context) {
		super(context);
	}

	private static void updateDisplayState(Drawable drawable, boolean displayed) {
		if (drawable instanceof RecyclingBitmapDrawable) {  
			((RecyclingBitmapDrawable) drawable).setDisplayed(displayed);
		} else if (drawable instanceof LayerDrawable) {  
			LayerDrawable layerDrawable = (LayerDrawable) drawable;

			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				updateDisplayState(layerDrawable.getDrawable(i), displayed);
			}
		}
	}

	protected final void onDetachedFromWindow() {
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	public final void setImageDrawable(Drawable drawable) {
		Drawable previousDrawable = getDrawable();
		super.setImageDrawable(drawable);
		updateDisplayState(drawable, true);
		// The new drawable is counted before the old one is released, so setting the same drawable
		// again moves its count from 1 to 2 to 1 and it is not recycled.
		updateDisplayState(previousDrawable, false);
	}
}
