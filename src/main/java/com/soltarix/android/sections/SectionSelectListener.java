/*
 * A single callback that takes the slot index and a show flag.
 */
package com.soltarix.android.sections;

/**
 * The activity hosting SectionScrollBar: told which slot is selected, and whether to show it.
 */
public interface SectionSelectListener {
	void onSectionSelect(int index, boolean show);
}
