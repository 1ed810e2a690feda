/*
 * A fragment that hosts the section grid, keeps the selected slot, and reorders the grid when the
 * engine reports a new chain order. onCreateView restores the selection, builds a
 * SectionGridAdapter for the DragDropGrid and registers itself as the adapter's SectionListener,
 * so taps and long presses come back through onSectionClick and onSectionLongClick. Between
 * onResume and onPause both the fragment and the adapter are engine listeners, and onResume also
 * sends five DoSet calls.
 */
package com.soltarix.android.sections;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitubeuachina.R;

public class SectionScrollBar extends Fragment implements EngineListener, SectionListener {
	private static final String SELECT_INDEX_KEY = "SELECT_INDEX";
	SectionGridAdapter gridAdapter;
	private SparseIntArray positionCache;
	int selectedIndex;
	SectionSelectListener activityCallback;
	private int engineValue;
	private SectionEventHandler sectionEventListener = new SectionEventHandler(this);
	private DragDropGrid grid;

	/**
	 * Switches the selectors to their drag images, marks the pressed slot as selected, and calls
	 * reset on the grid.
	 */
	public void onSectionLongClick(int index) {
		this.gridAdapter.setDragMode(true);
		this.gridAdapter.refreshIcons(index, true);
		this.grid.reset();
	}

	/**
	 * A tap passes true to the activity, whereas onParameterUpdate passes false when it re-sends
	 * the selection after an order change.
	 */
	public void onSectionClick(int index) {
		this.selectedIndex = index;

		if (this.activityCallback != null) {
			this.activityCallback.onSectionSelect(this.selectedIndex, true);
		}

		this.gridAdapter.refreshIcons(index, true);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities that do not implement SectionSelectListener get no selection callbacks, and
		// activityCallback stays null.
		if (activity instanceof SectionSelectListener) {
			this.activityCallback = (SectionSelectListener) activity;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.scroll_bar, null);

		// Defaults to slot 2 on a fresh start, and also when the saved bundle lacks the key.
		if (savedInstanceState == null) {
			this.selectedIndex = 2;
		} else {
			this.selectedIndex = savedInstanceState.getInt(SELECT_INDEX_KEY, 2);
		}

		if (this.positionCache == null) {
			this.positionCache = new SparseIntArray();
		}

		this.grid = (DragDropGrid) root.findViewById(R.id.gridview);
		this.grid.setSectionEventListener(this.sectionEventListener);
		// The adapter's constructor registers with the engine and fills the grid's combo lists, so
		// the grid must be looked up first.
		this.gridAdapter = new SectionGridAdapter(getActivity(), this.grid);
		this.gridAdapter.setSelectedIndex(this.selectedIndex);
		// Replaces the adapter's preset icon map with the mapper's ids. Nothing is drawn yet,
		// because createItemView has not run before setAdapter.
		this.gridAdapter.setIconResIds(ChainIconMapper.getInstance().getIconIds());
		this.gridAdapter.setListener(this);
		this.grid.setOnClickListener(new GridClickListener(this));
		this.grid.setAdapter(this.gridAdapter);
		this.grid.setBackgroundResource(R.drawable.sections_box_style);
		
		return root;
	}

	public void onPause() {
		super.onPause();
		MainApp.getInstance().getEngine().removeListener(this.gridAdapter);
		MainApp.getInstance().getEngine().removeListener(this);
	}

	public void onResume() {
		super.onResume();
		MainApp.getInstance().getEngine().addListener(this.gridAdapter);
		MainApp.getInstance().getEngine().addListener(this);
		MainApp.getInstance().getEngine().DoSet(4, 0, 0, 0, 0.0F);
		MainApp.getInstance().getEngine().DoSet(4, 1, 0, 0, 0.0F);
		MainApp.getInstance().getEngine().DoSet(4, 2, 0, 0, 0.0F);
		MainApp.getInstance().getEngine().DoSet(4, 3, 0, 0, 0.0F);
		MainApp.getInstance().getEngine().DoSet(4, 4, 0, 0, 0.0F);
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(SELECT_INDEX_KEY, this.selectedIndex);
		super.onSaveInstanceState(outState);
	}

	public void onUpdate(int index, int objectId, float objectValue)	{
	}

	public void onGlobalUpdate(int objectId, float objectValue)	{
	}

	public void onIntValue(int slot, int value)	{
	}

	public void onParameterUpdate(int parameter, float value)	{
		// Acts only on parameter 344, and only when the value differs from the last one handled,
		// so a repeated code neither reorders the grid nor re-sends the selection.
		if((parameter == 344)&&(this.engineValue != value))	{
			int order = (int)value;
			ChainIconMapper.getInstance();
			float orderValue = order;
			// slot order shown for each engine chain value
			int[]slots = null;
			// value must be one of the six values below. Any other leaves slots null.
			if(orderValue == 365.0F)	{
				// Example: 365 shows the slots in order 0, 2, 1, 3, matching the label 0 - 2 - 1 -
				// 3 that SectionGridAdapter pairs with 365.
				slots = new int[]{0, 2, 1, 3};
			}
			else if(orderValue == 366.0F)	{
				slots = new int[]{0, 2, 3, 1};
			}
			else if(orderValue == 367.0F)	{
				slots = new int[]{0, 1, 2, 3};
			}
			else if(orderValue == 369.0F)	{
				slots = new int[]{0, 1, 3, 2};
			}
			else if(orderValue == 368.0F)	{
				slots = new int[]{0, 3, 2, 1};
			}
			else if(orderValue == 370.0F)	{
				slots = new int[]{0, 3, 1, 2};
			}

			this.grid.setOrder(slots[0], slots[1], slots[2], slots[3]);
			// Remembered so that the same code arriving again is ignored.
			this.engineValue = order;
			// While chainReorderPending is set, an update only reorders the grid and clears the flag.
			// Otherwise the current selection is re-sent with false and the icons are redrawn.
			if(MainApp.getInstance().chainReorderPending)	{
				MainApp.getInstance().chainReorderPending = false;
			}
			else	{
				if (this.activityCallback != null) {
					this.activityCallback.onSectionSelect(this.selectedIndex, false);
				}
				this.gridAdapter.refreshIcons(this.selectedIndex, true);
			}
		}
	}

	public void onTextUpdate(int verb, int slot, int parameter, String text)	{
	}
	public void onSlotParameter(int slot, int parameter, float value)	{	
	}
}
