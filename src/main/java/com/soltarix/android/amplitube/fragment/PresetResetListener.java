/*
 * Handles the delete-preset confirmation: on the positive button it sends command 14 with the
 * preset index as the value, then refreshes the checked marks; any other button does nothing.
 */
package com.soltarix.android.amplitube.fragment;

import com.soltarix.android.dialog.ButtonType;
import com.soltarix.android.dialog.DialogCallback;
import com.soltarix.android.dialog.DialogResult;

final class PresetResetListener implements DialogCallback {
	private int presetIndex;
	private PresetFragment owner;
	
	PresetResetListener(final PresetFragment owner, final int presetIndex) {
		this.owner = owner;
		this.presetIndex = presetIndex;
	}

	@Override
	public final void onResult(final DialogResult result) {
		if(result.getButton() == ButtonType.POSITIVE)  {
			owner.engine.DoSet(14, 0, 0, 0, presetIndex);
			owner.updateCheckedState();
		}
	}

}
