/*
 * Handles the save-preset dialog opened by a long press. The positive button makes this slot
 * current, sends the typed name for the slot with text command 10, and re-requests all names with
 * command 12 so onTextUpdate relabels the buttons, then refreshes the checked marks. The neutral
 * button opens the delete confirmation instead.
 */
package com.soltarix.android.amplitube.fragment;

import android.view.View;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.menu.AppDialogs;
import com.soltarix.android.dialog.ButtonType;
import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogResult;

final class PresetLoadListener implements DialogCallback {
	private int presetIndex;
	private View view;
	private String presetName;
	private PresetFragment owner;
	
	PresetLoadListener(final PresetFragment owner, final int presetIndex, final View view, final String presetName) {
		this.owner = owner;
		this.presetIndex = presetIndex;
		this.view = view;
		this.presetName = presetName;
	}

	@Override
	public final void onResult(final DialogResult result) {
		if(result.getButton() == ButtonType.POSITIVE)  {
			MainApp.getInstance().setCurrentIndex(presetIndex);
			
			final String presetName = result.getText();
			// The view's tag is the same 0-based index as presetIndex.
			final int idx = ((Integer)view.getTag());

			owner.engine.DoSetText(10, 0, 0, idx, presetName);
			owner.engine.DoSet(12, 0, 0, 0, 0f);
			owner.updateCheckedState();
		}
		else {
			if(result.getButton() == ButtonType.NEUTRAL) {
				AppDialogs.showDeletePresetDialog(presetName, new PresetResetListener(owner, presetIndex));
			}
		}
	}

}
