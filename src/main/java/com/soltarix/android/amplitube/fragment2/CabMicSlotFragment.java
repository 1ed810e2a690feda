/*
 * Base for panels that show a cabinet selector plus optional mic and cab icon widgets, each tied
 * to a parameter number and registered with the panel. initBaseViews builds a ButtonGroup over the
 * amp_cab_selector layout with one button for each cab id from 212 to 230, binds it to parameter
 * 60 and makes the panel its value listener. The Mic is bound to parameter 61 and the Cab icon to
 * parameter 60, each only if the layout contains it, with the panel as delegate.
 */
package com.soltarix.android.amplitube.fragment2;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.soltarix.android.amplitube.stomp.BasePanel;
import com.soltarix.android.amplitube.widget.Cab;
import com.soltarix.android.amplitube.widget.ButtonGroup;
import com.soltarix.android.amplitube.widget.Mic;
import com.soltarix.android.amplitubeuachina.R;

public abstract class CabMicSlotFragment extends BasePanel {
	public CabMicSlotFragment(LayoutInflater inflater, int slot) {
		super(inflater, slot);
	}

	/**
	 * Reads views through rootView, so the panel's layout must already be in place when this runs.
	 */
	protected void initBaseViews() {
		ButtonGroup cabSelector = new ButtonGroup(rootView.getContext(),
				(LinearLayout) rootView.findViewById(R.id.amp_cab_selector));
		cabSelector.setButtonSize(76.0F, 29.0F);
		// Buttons are added in this listed order, not by id, so 214 and 215 come before 213 and
		// 212. Each call gives only off and on drawables, with no disabled image like the ones
		// AmpSlotFragment passes.
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_4x12aoff_2x, R.drawable.phone_general_cabbuttons_4x12aon_2x, 214);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_4x12boff_2x, R.drawable.phone_general_cabbuttons_4x12bon_2x, 215);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_2x12off_2x, R.drawable.phone_general_cabbuttons_2x12on_2x, 213);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x12off_2x,R.drawable.phone_general_cabbuttons_1x12on_2x, 212);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x15off2x, R.drawable.phone_general_cabbuttons_1x15on2x, 218);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x15ampegb15woff2x, R.drawable.phone_general_cabbuttons_1x15ampegb15won2x, 217);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x10off2x, R.drawable.phone_general_cabbuttons_1x10on2x, 216);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_2x12aoff2x, R.drawable.phone_general_cabbuttons_2x12aon2x, 219);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_2x12ad30off2x, R.drawable.phone_general_cabbuttons_2x12ad30on2x, 220);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_4x10off2x, R.drawable.phone_general_cabbuttons_4x10on2x, 221);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_4x12pvoff2x, R.drawable.phone_general_cabbuttons_4x12pvon2x, 222);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_slash_4x12off_2x, R.drawable.phone_general_cabbuttons_slash_4x12on_2x, 223);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_hendrix_2x15off_2x, R.drawable.phone_general_cabbuttons_hendrix_2x15on_2x, 224);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_hendrix_4x12off_2x, R.drawable.phone_general_cabbuttons_hendrix_4x12on_2x, 225);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x12ppcoff_2x, R.drawable.phone_general_cabbuttons_1x12ppcon_2x, 226);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_1x15obcoff_2x, R.drawable.phone_general_cabbuttons_1x15obcon_2x, 227);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_2x12ad30off_2x, R.drawable.phone_general_cabbuttons_2x12ad30on_2x, 228);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_2x12ppcoff_2x, R.drawable.phone_general_cabbuttons_2x12ppcon_2x, 229);
		cabSelector.addButtonIfUnlocked(R.drawable.phone_general_cabbuttons_4x12ppcoff_2x, R.drawable.phone_general_cabbuttons_4x12ppcon_2x, 230);
		// Parameter 60 is shared with the Cab icon below, so both controls address the same value;
		// the mic uses 61.
		cabSelector.setParameter(60);
		cabSelector.setValueListener(this);
		registerControl(cabSelector);
		
	    // findViewById returns null when the layout lacks the view, so layouts without a mic or
	    // cab icon skip that control.
	    Mic amp_mic = (Mic)rootView.findViewById(R.id.amp_mic);
	    if (amp_mic != null) {
	    	amp_mic.setParameter(61);
	    	amp_mic.setDelegate(this);
	    	registerControl(amp_mic);
	    }
	    
	    Cab amp_cab = (Cab)rootView.findViewById(R.id.amp_cab_icon);
	    if (amp_cab != null) {
	    	amp_cab.setParameter(60);
	    	amp_cab.setDelegate(this);
	    	registerControl(amp_cab);
	    }
	}
}
