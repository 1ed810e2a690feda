/*
 * Shows the quick start guide as a GalleryPager that fills a black root layout. The pages come
 * from AppServices.getApi().getMenuItems() and are handed to the pager along with the support
 * fragment manager. The screen stays on when isAutoSleep() returns true, and the action bar Up
 * button acts as back.
 */
package com.soltarix.android.globalmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.soltarix.android.globalmenu.guide.GalleryPager;

import java.util.ArrayList;

public class QuickStartGuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.BLACK);
		rootLayout.setKeepScreenOn(AppServices.getApi().isAutoSleep());
		setContentView(rootLayout);
		
		// Title and Up button are set only when an action bar exists.
		if(getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setTitle("Quick Start Guide");
		}
		
		pages = AppServices.getApi().getMenuItems();
		// The pager is added to the layout before its images are set.
		pager = new GalleryPager(this);
		pager.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout.addView(pager);
		//show images
		pager.setImages(getSupportFragmentManager(), pages);
	}
	
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Up calls onBackPressed, which closes the guide and returns to the previous screen.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }
	
	private RelativeLayout rootLayout;
	
	private ArrayList pages;
	
	private GalleryPager pager;
}
