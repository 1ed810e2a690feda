/*
 * Turns off the owner's grid drag mode and redraws its icons for the current selection, using
 * SectionScrollBar's package-private fields.
 */
package com.soltarix.android.sections;

import android.view.View;

/**
 * A tap on the grid outside the slots leaves drag mode.
 */
final class GridClickListener implements View.OnClickListener {
	private SectionScrollBar owner;

	GridClickListener(SectionScrollBar owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		this.owner.gridAdapter.setDragMode(false);
		this.owner.gridAdapter.refreshIcons(this.owner.selectedIndex, true);
	}
}
