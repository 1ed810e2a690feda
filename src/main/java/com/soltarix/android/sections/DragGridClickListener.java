/*
 * Forwards every click to the given DragDropGrid through performClick, whichever view was tapped.
 */
package com.soltarix.android.sections;

import android.view.View;

/**
 * The inner grid covers the DragDropGrid, so its taps are handed on to the outer grid's listener.
 */
final class DragGridClickListener implements View.OnClickListener {
	private DragDropGrid owner;

	DragGridClickListener(DragDropGrid owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		this.owner.performClick();
	}
}
