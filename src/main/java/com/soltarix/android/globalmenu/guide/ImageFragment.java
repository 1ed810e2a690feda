/*
 * Shows one full-size image page, loaded from either a string source or a drawable resource id
 * passed in the argument bundle. The factory methods store the value under one of two keys, and
 * onCreate reads both back. onCreateView builds a RecyclingImageView inside a RelativeLayout, and
 * onActivityCreated decodes the bitmap and wraps it in a RecyclingBitmapDrawable. onDestroy clears
 * the drawable so that the view's display count on it drops.
 */
package com.soltarix.android.globalmenu.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.AppHelpers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageFragment extends Fragment {
	private static final String IMAGE_DATA_EXTRA = "extra_string_image_data";
	private static final String IMAGE_DATA_EXTRA_INT = "extra_int_image_data";

	private String imageUrl;
	private ImageView imageView;
	private int resId;

	public static ImageFragment newInstance(String imageUrl) {
		ImageFragment f = new ImageFragment();
		Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		f.setArguments(args);
		return f;
	}

	public static Fragment newInstance(Integer drawable) {
		ImageFragment f = new ImageFragment();
		Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA_INT, drawable);
		f.setArguments(args);
		return f;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RelativeLayout layout = new RelativeLayout(inflater.getContext());
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );
		this.imageView = new RecyclingImageView(inflater.getContext());
		this.imageView.setLayoutParams( new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT) );
		layout.addView(this.imageView);
		this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return layout;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both keys are always read. When only the string key was stored, resId falls back to 0;
		// when only the id key was stored, imageUrl is null.
		this.imageUrl = null == getArguments() ? null : getArguments().getString(IMAGE_DATA_EXTRA);
		this.resId = null == getArguments() ? 0 : getArguments().getInt(IMAGE_DATA_EXTRA_INT);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bitmap bitmap;

		// A non-null string source wins over the resource id. imageView is already set here,
		// because onCreateView runs before onActivityCreated.
		if (null != this.imageUrl) {
			bitmap = AppHelpers.decodeBitmap(this.imageUrl);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), this.resId);
		}

		// When decoding fails, the view is left without a drawable.
		if (null != bitmap) {
			this.imageView.setImageDrawable(new RecyclingBitmapDrawable(getResources(), bitmap));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (null != this.imageView) {
			this.imageView.setImageDrawable(null);
		}
	}
}
