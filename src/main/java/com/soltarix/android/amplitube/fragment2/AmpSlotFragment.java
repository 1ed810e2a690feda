/*
 * Fills the amp slot's button selector with one button per amp module the engine lists for this
 * slot, and sends choices back to the engine through SlotEffectDelegate. populateSelector works on
 * the ButtonGroup that bindViews builds over the stomp_selector layout and its horizontal scroll
 * view.
 */
package com.soltarix.android.amplitube.fragment2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.soltarix.android.amplitube.widget.ButtonGroup;
import com.soltarix.android.amplitubeuachina.R;

import java.util.ArrayList;

public final class AmpSlotFragment extends SlotFragment {

	/**
	 * The SLOT_NUMBER argument is stored in a Bundle, which Android keeps when it re-creates the
	 * fragment.
	 */
	public static AmpSlotFragment newInstance(int slotNumber){
		AmpSlotFragment f = new AmpSlotFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("SLOT_NUMBER", 2);
		f.setArguments(bundle);
		return f;
	}
	
	@Override
	protected void populateSelector() {
		selector.clear();
	    selector.reset();
		selector.setSelectionListener(new SlotEffectDelegate(this));
		
		ArrayList<Integer> modules = engine.getModulesForSlot(slotNumber);
		// moduleIds records each module already handled, so a list of 16, 17, 16 adds only two
		// buttons. An id outside 16 to 20 gets no button but is still recorded.
		moduleIds.clear();
	    for (int module : modules) {
	    	if (moduleIds.contains(module))
	    		continue;
	    	
	    	switch (module) {
	    		case 16:
	    			selector.addButton(R.drawable.selector_enabled_amp_clean_off, R.drawable.selector_enabled_amp_clean_on, R.drawable.selector_disabled_amp_clean, 16);
	    			break;
	    		case 17:
	    			selector.addButton(R.drawable.selector_enabled_amp_crunch_off, R.drawable.selector_enabled_amp_crunch_on, R.drawable.selector_disabled_amp_crunch, 17);
	    			break;
	    		case 18:
	    			selector.addButton(R.drawable.selector_enabled_amp_lead_off, R.drawable.selector_enabled_amp_lead_on, R.drawable.selector_disabled_amp_lead, 18);
	    			break;
	    		case 19:
	    			selector.addButton(R.drawable.selector_enabled_amp_metal_off, R.drawable.selector_enabled_amp_metal_on, R.drawable.selector_disabled_amp_metaldst, 19);
	    			break;
	    		case 20:
	    			selector.addButton(R.drawable.selector_enabled_amp_bass_off, R.drawable.selector_enabled_amp_bass_on, R.drawable.selector_disabled_amp_bass, 20);
	    			break;
	    	}

	    	moduleIds.add(module);
	    }
	}

	@Override
	protected void bindViews(View rootView) {
		// init views
		((ViewGroup)rootView.findViewById(R.id.stomp_selector)).removeAllViews();
		// The container was emptied just above, so the new group starts without buttons from an
		// earlier bind.
		selector = new ButtonGroup(getActivity(), (ViewGroup)rootView.findViewById(R.id.stomp_selector));
		selector.setScrollView((HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView1));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
