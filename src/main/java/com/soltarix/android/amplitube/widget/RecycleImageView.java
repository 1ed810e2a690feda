/*
 * An ImageView that tells RecyclingBitmapDrawable images when they are shown or dropped. Resource
 * and file-path images both go through setImageDrawable. It marks the new drawable as in use and
 * the replaced one as not in use. Detaching from the window clears the image, so its drawable is
 * released too.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {

	
	
	public RecycleImageView(Context context) {
		super(context);
	}

	
	
	public RecycleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	
	public RecycleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	/**
	 * Walks LayerDrawable layers recursively so that wrapped recycling bitmaps are flagged too;
	 * other drawable types are ignored.
	 */
	private static void applyRecycling(Drawable d, boolean isDisplayed) {
		if (d instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) d).setInUse(isDisplayed);
		}
		else if (d instanceof LayerDrawable) {
			final LayerDrawable layerDrawable = (LayerDrawable)d;
			int layers = layerDrawable.getNumberOfLayers();
			for ( int i = 0; i < layers; ++i ) {
				applyRecycling(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}

	
	
	@Override
	protected void onDetachedFromWindow() {
		// Release the current drawable once detached
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	
	
	@Override
	public void setImageDrawable(Drawable newDrawable) {
		// Read before the superclass call, which replaces it.
		final Drawable previousDrawable = getDrawable();
		super.setImageDrawable(newDrawable);
		applyRecycling(newDrawable, true);
		applyRecycling(previousDrawable, false);
	}
	
	
	
	public void setImageFromPath(String path) {
		Bitmap bitmap = android.support.v4.app.AppHelpers.decodeBitmap( path );
        setImageDrawable(bitmap == null ? null : new RecyclingBitmapDrawable(this, getContext().getResources(), bitmap));
	}
	
	
	
	@Override
	public void setImageResource(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        // A resource that fails to decode gives a null drawable, which clears the view.
        setImageDrawable(bitmap == null ? null : new RecyclingBitmapDrawable(this, getContext().getResources(), bitmap));
	}
}
