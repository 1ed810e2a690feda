/*
 * Builds the four chain slot views of the section grid and keeps them in step with the engine. On
 * construction it registers as an EngineListener, fills the DragDropGrid with six order labels and
 * their matching engine values, and creates a ChainList of four ChainItems. onParameterUpdate
 * reorders that list by swaps. Slot icons come from ChainIconMapper, combining the value that
 * onIntValue stores per slot with the raw value that onSlotParameter stores. createItemView caches
 * each slot's icon and selector views, which refreshIcons and setDragMode update later.
 */
package com.soltarix.android.sections;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.EngineListener;
import com.soltarix.android.amplitubeuachina.R;

import java.util.ArrayList;

public class SectionGridAdapter implements EngineListener{
	private Context context;
	private ImageView[] icons;
	private ImageView[] selectIcons;
	/**
	 * Starts at slot 2, the same default that SectionScrollBar uses.
	 */
	private int selectedIndex = 2;
	/**
	 * Icon resource id for each of slots 0 to 3, preset to 0 until engine data arrives.
	 */
	private SparseIntArray iconResIds = new SparseIntArray();
	/**
	 * storedValues keeps the last onIntValue value per slot, and rawValues keeps the last
	 * parameter 57 value per slot. Both feed getChainIconRes, and the fixed array size limits
	 * slots to 0 to 3.
	 */
	private SparseIntArray storedValues = new SparseIntArray();
	private int[] rawValues = new int[4];
	private boolean dragMode;
	/**
	 * Index 1 of these arrays is used only for slot 2; every other slot uses index 0.
	 */
	private int[] dragIconIds = { R.drawable.chain_stomp_drag_stomp, R.drawable.chain_stomp_drag_amp };
	private int[] selectIconIds = { R.drawable.chain_stomp_select_stomp, R.drawable.chain_stomp_select_amp };
	private int currentEngineOrder;
	DragDropGrid grid;
	ChainSlotView headerItem;
	private ChainList chainList;
	private ArrayList items;
	SectionListener listener;

	public int getDefaultIndex() {
		return 1;
	}
	public int getNoneIndex() {
		return -1;
	}

	public int getItemCount() {
		return this.chainList.getChains().size();
	}

	/**
	 * window is ignored; index is a position in the current chain order.
	 */
	public Object getItem(int window, int index) {
		return this.chainList.getChains().get(index);
	}

	public SectionGridAdapter(Context c, DragDropGrid dragDropGrid) {
		this.context = c;
		this.iconResIds.put(0, 0);
		this.iconResIds.put(1, 0);
		this.iconResIds.put(2, 0);
		this.iconResIds.put(3, 0);
		MainApp.getInstance().getEngine().addListener(this);
		this.grid = dragDropGrid;
		ArrayList combos = new ArrayList();
		// Labels match engineCombos by position. For example, 0 - 1 - 3 - 2 pairs with 369, and
		// SectionScrollBar maps 369 to that same slot order.
		combos.add("0 - 1 - 2 - 3");
		combos.add("0 - 1 - 3 - 2");
		combos.add("0 - 3 - 2 - 1");
		combos.add("0 - 3 - 1 - 2");
		combos.add("0 - 2 - 1 - 3");
		combos.add("0 - 2 - 3 - 1");
		this.grid.setCombo(combos);
		ArrayList engineCombos = new ArrayList();
		engineCombos.add(Integer.valueOf(367));
		engineCombos.add(Integer.valueOf(369));
		engineCombos.add(Integer.valueOf(368));
		engineCombos.add(Integer.valueOf(370));
		engineCombos.add(Integer.valueOf(365));
		engineCombos.add(Integer.valueOf(366));
		this.grid.setEngineCombo(engineCombos);
		this.chainList = new ChainList(this);
		this.items = new ArrayList();
		this.items.add(new ChainItem(this, 0, "Stomp"));
		this.items.add(new ChainItem(this, 1, "FX 1"));
		this.items.add(new ChainItem(this, 2, "Amp"));
		this.items.add(new ChainItem(this, 3, "FX 2"));
		this.chainList.setChains(this.items);
		// Seeds the order code that the first onParameterUpdate compares against.
		this.currentEngineOrder = (int)ChainIconMapper.getInstance().getChainOrder();
	}

	/**
	 * Redraws only on a real change. Because refreshIcons calls back here with the same index,
	 * this check ends the second pass.
	 */
	public void setSelectedIndex(int index) {
		if (this.selectedIndex != index) {
			this.selectedIndex = index;
			refreshIcons(this.selectedIndex, true);
		}
	}
	public void onParameterUpdate(int index, float value)	{
		// Only parameter 344 is handled, and its value is read as the new order code. The swaps
		// applied depend on the pair of current and new codes.
		if(index == 344)	{
			int newOrder = (int)value;
			// each current order has its own swaps
			switch(this.currentEngineOrder)	{
			// Example: going from 367 to 368 swaps positions 1 and 3, so Stomp, FX 1, Amp, FX 2
			// becomes Stomp, FX 2, Amp, FX 1. A current or new code of 366 or 370 matches no case
			// here, so no swap runs.
			case 367:
				switch(newOrder)	{
				case 365:
					swapChains(1, 3);
					swapChains(1, 2);
					break;
				case 368:
					swapChains(1, 3);
					break;
				case 369:
					swapChains(2, 3);
					break;
				}
				break;
			case 369:
				switch(newOrder)	{
				case 365:
					swapChains(1, 3);
				case 367:
					swapChains(2, 3);
					break;
				case 368:
					swapChains(1, 2);
					swapChains(1, 3);
					break;
				}
				break;
			case 368:
				switch(newOrder)	{
				case 365:
					swapChains(1, 3);
					swapChains(1, 2);
					break;
				case 367:
					swapChains(1, 3);
					break;
				case 369:
					swapChains(1, 2);
					swapChains(1, 3);
					break;
				}
				break;
			case 365:
				switch(newOrder)	{
				case 367:
					swapChains(1, 3);
					swapChains(1, 2);
					break;
				case 368:
					swapChains(1, 3);
					swapChains(1, 2);
					break;
				case 369:
					swapChains(1, 3);
					swapChains(2, 3);
					break;
				}
			}
			// Stored even when no swap ran, so the next update starts from this code.
			this.currentEngineOrder = newOrder;
		}
	}
	@Override
	public void onUpdate(int verb, int slot, float value) {	
	}

	@Override
	public void onGlobalUpdate(int parameter, float value) {	
	}

	/**
	 * Recomputes the slot's icon from the new value and the slot's last raw value. Only icon
	 * images are redrawn; selector visibility is left as it is.
	 */
	@Override
	public void onIntValue(int index, int value) {
		this.storedValues.put(index, value);
		this.iconResIds.put(index, ChainIconMapper.getChainIconRes(value, this.rawValues[index]));
		refreshIcons(this.selectedIndex, false);
	}

	@Override
	public void onTextUpdate(int verb, int slot, int parameter, String text) {	
	}
	@Override
	public void onSlotParameter(int slot, int parameter, float value) {
		// Parameter 57 sets the slot's raw value. The icon is then recomputed with the stored
		// value, which SparseIntArray returns as 0 if onIntValue has not yet reported one.
		switch (parameter) {
		case 57:
			this.rawValues[slot] = (int)value;
			int origValue = this.storedValues.get(slot);
			this.iconResIds.put(slot, ChainIconMapper.getChainIconRes(origValue, this.rawValues[slot]));
			refreshIcons(this.selectedIndex, false);
			break;
		}
	}

	/**
	 * Returns without drawing until createItemView has created the icon arrays. Every icon is
	 * reset from iconResIds, and selectors are shown or hidden only when selectionChange is true.
	 * For example, refreshIcons(3, true) with selectedIndex 2 records 3 through setSelectedIndex,
	 * which runs one more identical pass.
	 */
	public void refreshIcons(int selectedIndex, boolean selectionChange) {
		if ((this.icons == null) || (this.selectIcons == null)) {
			return;
		}

		for (int i = 0; i < this.icons.length; i++) {
			ImageView imageView = this.icons[i];
			ImageView selectImageView = this.selectIcons[i];
			int resId = this.iconResIds.get(i);

			if (i == selectedIndex) {
				imageView.setImageResource(resId);
				if (selectionChange) {
					selectImageView.setVisibility(View.VISIBLE);
				}
			} else {
				imageView.setImageResource(resId);
				if (selectionChange) {
					selectImageView.setVisibility(View.INVISIBLE);
				}
			}
		}
		setSelectedIndex(selectedIndex);
	}

	/**
	 * Replaces the whole map; later onIntValue and onSlotParameter calls write into the new one.
	 */
	public void setIconResIds(SparseIntArray iconResIds) {
		this.iconResIds = iconResIds;
		refreshIcons(this.selectedIndex, false);
	}

	public void setListener(SectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs createItemView to have run. Only the selector images change: slot 2 takes the index 1
	 * image and the other slots take the index 0 image.
	 */
	public void setDragMode(boolean dragMode) {
		this.dragMode = dragMode;

		for (int i = 0; i < this.icons.length; i++) {
			ImageView selectImageView = this.selectIcons[i];
			if (i == 2) {
				if (this.dragMode) 
					selectImageView.setImageResource(this.dragIconIds[1]);
				else {
					selectImageView.setImageResource(this.selectIconIds[1]);
				}

			}
			else if (this.dragMode) {
				selectImageView.setImageResource(this.dragIconIds[0]);
			} else
				selectImageView.setImageResource(this.selectIconIds[0]);
		}
	}

	/**
	 * Builds the view for one of positions 0 to 3 and caches its icon and selector for later
	 * refreshes. Position 0 is kept as headerItem, whose long clicks are not passed to the grid.
	 */
	public View createItemView(int window, int position) {
		ChainSlotView sv = new ChainSlotView(this.context);
		sv.setIconResource(this.iconResIds.get(position));
		if (this.icons == null) {
			this.icons = new ImageView[4];
		}

		this.icons[position] = sv.getIcon();
		if (this.selectIcons == null) {
			this.selectIcons = new ImageView[4];
		}
		this.selectIcons[position] = sv.getSelectIcon();
		if (position == 0) {
			this.headerItem = sv;
		}

		if (position == 2) {
			if (this.dragMode) {
				sv.setDragSelector(this.dragIconIds[1]);
			}
			else {
				sv.setSelector(this.selectIconIds[1]);
			}

		}
		else if (this.dragMode)
			sv.setDragSelector(this.dragIconIds[0]);
		else {
			sv.setSelector(this.selectIconIds[0]);
		}
		if (this.selectedIndex == position)
			sv.getSelectIcon().setVisibility(View.VISIBLE);
		else {
			sv.getSelectIcon().setVisibility(View.INVISIBLE);
		}

		sv.setTag(Integer.valueOf(position));
		sv.setOnClickListener(new SectionClickListener(this, position));

		sv.setLayoutParams(new RelativeLayout.LayoutParams(80, 81));

		// Only even window values get a long-click listener, so slots built for odd windows never
		// start a drag.
		if (window % 2 == 0)	{
			sv.setClickable(true);
			sv.setOnLongClickListener(new SectionLongClickListener(this, position));
		}

		return sv;
	}

	/**
	 * Swaps two positions in the ChainList; getItem then returns the items at their new positions.
	 */
	public void swapChains(int from, int to) {
		this.chainList.swapChains(from, to);
	}
}
