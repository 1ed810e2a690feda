/*
 * Supplies one ImageFragment per gallery entry, reading the list as string sources or integer
 * resource ids depending on the type of its first element. GalleryPager creates it in setImages,
 * and the ViewPager then asks it for the page count and each page.
 */
package com.soltarix.android.globalmenu.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class GalleryAdapter extends FragmentStatePagerAdapter {
	private ArrayList urls;
	private ArrayList resIds;

	public GalleryAdapter(GalleryPager pager, FragmentManager fm, ArrayList data) {
		super(fm);
		// A null or empty list, or one that starts with a String, is kept as urls. A list that
		// starts with an Integer is kept as resIds. Any other first element leaves both fields
		// null, which gives zero pages.
		if(data != null && data.size() != 0 && !(data.get(0) instanceof String)) {
			if((data.get(0) instanceof Integer)) {
				this.resIds = data;
			}
		} else {
			this.urls = data;
		}
	}

	@Override
	public final int getCount() {
		if(this.urls == null) {
			if(this.resIds == null) return 0;
			return this.resIds.size();
		}
		return this.urls.size();
	}

	@Override
	public final Fragment getItem(int index) {
		if(this.urls == null) {
			if(this.resIds == null) return null; 
			return ImageFragment.newInstance((Integer) this.resIds.get(index));
		}
		return ImageFragment.newInstance((String) this.urls.get(index));
	}
}
