/*
 * Shows fifteen preset buttons and keeps them in step with the engine. onCreateView builds the
 * buttons, tags each with its position and asks the engine for the names, which come back through
 * onTextUpdate. A click loads a preset, and a long press opens the save dialog, whose callbacks
 * use the package-visible engine and updateCheckedState. The fragment listens to the engine from
 * construction until onDestroy.
 */
package com.soltarix.android.amplitube.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.menu.AppDialogs;
import com.soltarix.android.amplitube.engine.AppEngine;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitube.widget.PresetButton;
import com.soltarix.android.amplitubeuachina.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PresetFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, EngineListener {
	/**
	 * Holds the buttons in layout order, so a button's position equals its tag; it is filled only
	 * by onCreateView, and the other methods rely on that having run.
	 */
	private List presetButtons;
	AppEngine engine;
	
	/**
	 * Registers with the engine on construction; onDestroy is the matching removal.
	 */
	public PresetFragment() {
		engine = MainApp.getInstance().getEngine();
		
		engine.addListener(this);
	}
	
	/**
	 * Marks only the button whose tag matches the app's current index and sends that button's name
	 * to the engine as the preset name; if no tag matches, every button ends unchecked.
	 */
	final void updateCheckedState() {
		final Iterator<PresetButton> presetButtonsIterator = presetButtons.iterator();
		
		while (presetButtonsIterator.hasNext()) {
			final PresetButton presetButton = presetButtonsIterator.next();
			final int presetButtonIndex = ((Integer)presetButton.getTag()).intValue();
			
			if (MainApp.getInstance().getCurrentIndex() == presetButtonIndex) {
				MainApp.getInstance().getEngine().setPresetName(presetButton.getPresetName());
				presetButton.setChecked(true);
			}
			else {
				presetButton.setChecked(false);
			}
		}
	}
	
	@Override
	public final void onParameterUpdate(final int index, final float value) {
	}

	@Override
	public final void onIntValue(final int index, final int value) {
	}

	@Override
	public final void onSlotParameter(final int slotIndex, final int paramIndex,
			final float value) {
	}

	@Override
	public final void onTextUpdate(final int index, final int slotIndex,	final int step, final String value) {
		// Text updates with index 12 carry preset names: slotIndex picks the button, and values
		// outside 0..14 are dropped.
		if (index == 12) {
			// A step of 1 sets the button's load-preset flag, which onLongClick later hands to the
			// save dialog.
			final boolean loadPreset = step == 1;
			
			if (slotIndex >= 0 && slotIndex < presetButtons.size()) {
				final PresetButton presetButton = (PresetButton)presetButtons.get(slotIndex);
				
				presetButton.setPresetName(value);
				presetButton.setLoadPreset(loadPreset);
			}
		}
	}

	@Override
	public final void onGlobalUpdate(final int index, final float value) {
	}

	@Override
	public final void onUpdate(final int index, final int slotIndex, final float value) {
	}

	@Override
	public final void onClick(final View v) {
		// Tags are 0-based but the engine's list entry is 1-based, so button 0 loads entry 1 while
		// the app stores index 0.
		final int idx = ((Integer)v.getTag()).intValue() + 1;
		
		MainApp.getInstance().setCurrentIndex(idx - 1);
		engine.presetListEntryLoad(idx);
		updateCheckedState();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		engine.removeListener(this);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View mainView = inflater.inflate(R.layout.layout_preset, container, false);

		// The add order fixes positions 0 to 14, matching presets_0 to presets_14.
		presetButtons = new ArrayList();		
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_0));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_1));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_2));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_3));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_4));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_5));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_6));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_7));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_8));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_9));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_10));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_11));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_12));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_13));
		presetButtons.add((PresetButton)mainView.findViewById(R.id.presets_14));

		// Ask the engine for the preset names; they arrive through onTextUpdate
		engine.DoSet(12, 0, 0, 0, 0f);
		
		final Iterator<PresetButton> presetButtonsIterator = presetButtons.iterator();
		
		int i = 0;
		while (presetButtonsIterator.hasNext()) {
			final PresetButton presetButton = presetButtonsIterator.next();
			
			presetButton.setOnClickListener(this);
			presetButton.setLongClickable(true);
			presetButton.setOnLongClickListener(this);
			// The tag is the index that onClick, onLongClick and updateCheckedState read back.
			presetButton.setTag(Integer.valueOf(i));
			presetButton.setChecked(false);
			
			i++;
		}
		
		return mainView;
	}

	@Override
	public final boolean onLongClick(final View v) {
		// The tag indexes presetButtons directly and becomes the dialog callback's preset index.
		final int idx = ((Integer)v.getTag()).intValue();
		final String name = ((PresetButton)presetButtons.get(idx)).getPresetName();
		
		AppDialogs.showSavePresetDialog(((PresetButton)presetButtons.get(idx)).isLoadPreset(), name, new PresetLoadListener(this, idx, v, name));
		return true;
	}
}
