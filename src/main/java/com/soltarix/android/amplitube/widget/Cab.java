/*
 * Shows the selected speaker cabinet as an icon, and a click steps to the next cabinet that the
 * store reports as affordable. At construction it builds the list of available cab ids from a
 * fixed id table and product labels. setValue maps the current id to an icon. getNextCabId reads
 * the same list and value to choose the following id.
 */
package com.soltarix.android.amplitube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soltarix.android.amplitubeuachina.R;
import com.soltarix.android.iap.StoreManager;

import java.util.ArrayList;

public class Cab extends ImageView implements ParameterControl {

	private int parameter;
	ParameterListener delegate;
	/**
	 * The current cab id is held as a float, as ParameterControl passes values, and is truncated
	 * to int for lookups.
	 */
	float value;
	ArrayList availableCabs;
	
	/**
	 * Ids repeat in this table; the contains check in populateCabs keeps each id once, in order of
	 * first appearance.
	 */
	final static int[] cabIds = {214, 215, 213, 212, 218, 212, 213, 214, 215, 216, 217,
        							218, 219, 220, 221, 222, 223, 224, 225, 226, 227, 228,
        							229, 230, 231};
	
	
	public Cab(Context context) {
		super(context);
		populateCabs();
	}
	
	
	public Cab(Context context, AttributeSet attrs) {
		super(context, attrs);
		populateCabs();
	}
	
	
	public Cab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		populateCabs();
	}
	
	
	private void populateCabs()
	{
		availableCabs = new ArrayList();
		
		int numCab = cabIds.length;
		for ( int i = 0; i < numCab; ++i ) {
			int cabId = cabIds[i];
			// A null label array means the id is skipped entirely.
			String[] cabData = android.support.v4.app.AppHelpers.cabLabels(cabId);
			if ( cabData != null ) {
				boolean available = false;
				// A cab counts as available once any of its product ids is affordable; an empty
				// array leaves it unavailable.
				for ( final String productId : cabData) {
					if ( !available && !StoreManager.getInstance(getContext()).isAffordable(productId) ) {
						continue;
					}
					available = true;
				}
				if ( available && !availableCabs.contains(cabId)) {
					availableCabs.add(cabId);
				}
			}
		}
		
		setOnClickListener( new CabClickListener(this));
	}
	
	
	// Cycles to the available cab after the current one, or the first cab id if none is available
	static int getNextCabId(Cab cab)
	{
		// Example with available [214, 215, 213]: value 215 is at index 1, so 213 is returned, and
		// 213 wraps to 214. A value not in the list leaves the index at 0 and returns 215.
		int currentCab = (int)cab.value;
		int currentIndex = 0;
		for ( int i = 0; i < cab.availableCabs.size(); i++ ) {
			if ( ((Integer)cab.availableCabs.get(i)).intValue() == currentCab ) {
				currentIndex = i;
			}
		}
		
		if ( cab.availableCabs.size() > 0 ) {
			return (Integer)cab.availableCabs.get((currentIndex + 1) % cab.availableCabs.size());
		}
		return cabIds[0];
	}
	
	
	public int getParameter()
	{
		return parameter;
	}
	

	public void setDelegate(ParameterListener listener)
	{
		delegate = listener;
	}


	public void setParameter(int param)
	{
		parameter = param;
	}
	
	public void setValue(float newValue)
	{
		value = newValue;
		
		// Ids without a case, such as 231, leave resid at 0 and the current icon unchanged, though
		// value is still updated.
		int resid = 0;
		switch ((int)value) {
			case 214:
				resid = R.drawable.phone_cabicons_4x12cabicona_2x;
		        break;
			case 215:
				resid = R.drawable.phone_cabicons_4x12cabiconb_2x;
		        break;
			case 213:
				resid = R.drawable.phone_cabicons_2x12cabicon_2x;
		        break;
			case 212:
				resid = R.drawable.phone_cabicons_1x12cabicon_2x;
		        break;
			case 218:
				resid = R.drawable.phone_cabicons_1x15cabicon2x;
		        break;
			case 216:
				resid = R.drawable.phone_cabicons_1x10cabicon2x;
		        break;
			case 217:
				resid = R.drawable.phone_cabicons_1x15ampegb15wcabicon2x;
		        break;
			case 219:
				resid = R.drawable.phone_cabicons_2x12cabicona2x;
		        break;
			case 220:
				resid = R.drawable.phone_cabicons_2x12cabiconb2x;
		        break;
			case 221:
				resid = R.drawable.phone_cabicons_4x10cabicon2x;
		        break;
			case 222:
				resid = R.drawable.phone_cabicons_4x12cabiconpv2x;
		        break;
			case 223:
				resid = R.drawable.phone_cabicons_slash_4x12scabicon_2x;
		        break;
			case 224:
				resid = R.drawable.phone_cabicons_hendrix_2x15cabicon_2x;
		        break;
			case 225:
				resid = R.drawable.phone_cabicons_hendrix_4x12cabicon_2x;
		        break;
			case 226:
				resid = R.drawable.phone_cabicons_1x12ppccabicon2x;
		        break;
			case 227:
				resid = R.drawable.phone_cabicons_1x15obccabicon2x;
		        break;
			case 228:
				resid = R.drawable.phone_cabicons_2x12ad30cabicon2x;
		        break;
			case 229:
				resid = R.drawable.phone_cabicons_2x12ppccabicon2x;
		        break;
			case 230:
				resid = R.drawable.phone_cabicons_4x12ppccabicon2x;
		        break;
		}
		
		if ( resid != 0 ) {
			setImageResource( resid );
		}
	}
}
