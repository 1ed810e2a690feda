/*
 * Copies the selected page index into the owning GalleryPager's currentPage, which getIndex then
 * reports plus one.
 */
package com.soltarix.android.globalmenu.guide;

import android.support.v4.view.ViewPager;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private GalleryPager pager;

	PageChangeListener(GalleryPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onPageSelected(int index) {
		this.pager.currentPage = index;
	}
}
