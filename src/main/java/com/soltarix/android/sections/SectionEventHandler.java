/*
 * Called by the grid when a drag ends. It works only through the shared MainApp instance and the
 * owner's grid adapter.
 */
package com.soltarix.android.sections;

import com.soltarix.android.amplitube.activity.MainApp;

/**
 * Receives a finished drag from the grid: sends the new chain order to the engine and ends drag
 * mode.
 */
public class SectionEventHandler {
	private SectionScrollBar owner;

	public SectionEventHandler(SectionScrollBar owner) {
		this.owner = owner;
	}

	/** engineValue is the chain order 365 to 370, or -1 when the order did not change. */
	void onDrop(int engineValue) {
		// Only positive values are sent, so -1 leaves the engine alone. Drag mode ends either way.
		if (engineValue > 0) {
			// the engine's echo of 344 then only reorders the grid
			MainApp.getInstance().chainReorderPending = true;
			MainApp.getInstance().getEngine().setGlobalParameter(344, engineValue);
		}
		this.owner.gridAdapter.setDragMode(false);
		this.owner.gridAdapter.refreshIcons(this.owner.selectedIndex, true);
	}
}
