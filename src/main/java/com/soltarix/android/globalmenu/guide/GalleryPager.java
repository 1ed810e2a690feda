/*
 * A ViewPager that shows GalleryAdapter pages and tracks the selected page: PageChangeListener
 * writes currentPage, and getIndex reports it counted from one, so the first page gives 1.
 */
package com.soltarix.android.globalmenu.guide;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LabelFormatter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public final class GalleryPager extends ViewPager {
	private GalleryAdapter adapter;
	LabelFormatter listener;
	int currentPage;

	public GalleryPager(Context context) {
		super(context);
		setId(101010);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnPageChangeListener(new PageChangeListener(this));
	}

	public final void setDefaultImage(int resId) {
	}

	public final int getIndex() {
		return currentPage + 1;
	}

	public final void setImages(FragmentManager fm, ArrayList data) {
		this.adapter = new GalleryAdapter(this, fm, data);
		setAdapter(adapter);
	}

	public final void setListener(LabelFormatter listener) {
		this.listener = listener;
	}

	/**
	 * setImages must run first, because adapter is only assigned there.
	 */
	public final int getMediaGallerySize() {
		return this.adapter.getCount();
	}
}
