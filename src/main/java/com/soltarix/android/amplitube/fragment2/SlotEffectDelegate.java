/*
 * Connects the amp slot's buttons to the engine. A press records the effect id on the fragment,
 * the getter reports that id, and a selection applies the value to the fragment's slot.
 */
package com.soltarix.android.amplitube.fragment2;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.ButtonSelectionListener;

final class SlotEffectDelegate implements ButtonSelectionListener {
	SlotEffectDelegate(AmpSlotFragment owner) {
		fragment = owner;
	}
	
	@Override
	public int getSelectedParameter() {
		return fragment.effectId;
	}

	@Override
	public void onParameterSelected(int value) {
		fragment.engine.setSlotEffect(fragment.slotNumber, value);
		// Clears the engine's preset name after each slot change.
		MainApp.getInstance().getEngine().setPresetName(null);
	}

	@Override
	public void onParameterPressed(int value) {
		fragment.effectId = value;
	}
	
	private AmpSlotFragment fragment;
}
