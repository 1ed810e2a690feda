/*
 * The slot views come from the adapter once and keep being the same objects; only their left
 * margins change. reset and places treat the set of current margins as fixed places and hand them
 * out by order. A long click marks a slot, and interception then routes the touch stream here.
 * Moves translate the view under the finger, and lifting turns the finger position into a place
 * index for drop. drop builds an order string and looks up its engine value through the parallel
 * chains and engineCombo lists.
 */
package com.soltarix.android.sections;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lays out the chain slot views in the engine's order. A long-pressed slot follows the finger and
 * is dropped at another place; the new order goes to the event listener as its engine value.
 */
public class DragGridView extends RelativeLayout implements View.OnLongClickListener {

	/**
	 * These set the starting left margins: slot i starts at 40 + 200*i, so 40, 240, 440 and 640
	 * for four slots.
	 */
	private static final int SLOT_SPACING = 200;
	private static final int FIRST_SLOT_X = 40;

	private SectionGridAdapter adapter;
	private View[] slotViews = new View[0];
	/** The slot id at each place, left to right. */
	private int[] order = { 0, 1, 2, 3 };
	/**
	 * chains holds order strings such as "0 - 2 - 1 - 3", and engineCombo holds the engine value
	 * at the same index. Both must be set for a drop to report a value.
	 */
	private ArrayList chains;
	private ArrayList engineCombo;
	private SectionEventHandler eventListener;
	/** The slot being dragged, -1 when none. */
	private int draggedSlot = -1;

	public DragGridView(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(SectionGridAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		this.slotViews = new View[adapter.getItemCount()];
		for (int position = 0; position < this.slotViews.length; position++) {
			// Each view needs RelativeLayout.LayoutParams for the margin cast. onLongClick reads
			// its tag as the Integer slot id.
			this.slotViews[position] = adapter.createItemView(0, position);
			((RelativeLayout.LayoutParams) this.slotViews[position].getLayoutParams()).leftMargin = FIRST_SLOT_X + position * SLOT_SPACING;
			addView(this.slotViews[position]);
		}
		reset();
	}

	public void setChains(ArrayList chains) {
		this.chains = chains;
	}

	public void setEngineCombo(ArrayList engineCombo) {
		this.engineCombo = engineCombo;
	}

	public void setSectionEventListener(SectionEventHandler listener) {
		this.eventListener = listener;
	}

	public void setOrder(int order1, int order2, int order3, int order4) {
		this.order = new int[] { order1, order2, order3, order4 };
		reset();
	}

	/**
	 * Puts every slot view back at its place in the current order. The places are where the slot
	 * views stand, so they keep the window's scaling.
	 */
	public void reset() {
		int[] places = places();
		for (int place = 0; place < this.order.length; place++) {
			int slot = this.order[place];
			// Slot ids that have no view are skipped.
			if (slot < this.slotViews.length) {
				View view = this.slotViews[slot];
				// Clearing the translation removes any drag offset before the margin moves.
				view.setTranslationX(0);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
				params.leftMargin = places[place];
				view.setLayoutParams(params);
			}
		}
	}

	/** The left edges of the slot places, left to right. */
	private int[] places() {
		int[] places = new int[this.slotViews.length];
		for (int i = 0; i < places.length; i++)
			places[i] = ((RelativeLayout.LayoutParams) this.slotViews[i].getLayoutParams()).leftMargin;
		// Sorting turns the margins into places from left to right, whichever slot stands where.
		// Example: margins 240, 40, 640, 440 give 40, 240, 440, 640.
		Arrays.sort(places);
		return places;
	}

	@Override
	public boolean onLongClick(View view) {
		this.draggedSlot = ((Integer) view.getTag()).intValue();
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A long press lifted without moving drags nothing.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			this.draggedSlot = -1;
		// Returning true while a slot is marked takes the following events away from the children,
		// so onTouchEvent receives them.
		return this.draggedSlot >= 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.draggedSlot < 0)
			return super.onTouchEvent(event);
		View view = this.slotViews[this.draggedSlot];
		// The view's centre follows the finger; left is where its left edge should be.
		float left = event.getX() - view.getWidth() / 2f;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				view.setTranslationX(left - ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin);
				break;
			case MotionEvent.ACTION_UP:
				int[] places = places();
				// The place is the nearest multiple of the spacing between the first two places.
				// Example: with places 40 and 240, left 300 gives 260/200 = 1.3, so place 1. This
				// needs at least two slot views.
				drop(Math.round((left - places[0]) / (places[1] - places[0])));
				break;
			case MotionEvent.ACTION_CANCEL:
				this.draggedSlot = -1;
				reset();
				break;
		}
		return true;
	}

	/**
	 * Moves the dragged slot to the place; the first place always holds slot 0. A slot dropped on
	 * its own place gives -1.
	 */
	private void drop(int place) {
		// Example: order 0,1,2,3 with slot 2 dropped at place 1. Removing slot 2 gives 0,1,3, and
		// inserting it gives 0,2,1,3. A place of 0 is raised to 1, and a place past the end is
		// lowered to the list size.
		ArrayList newOrder = new ArrayList();
		for (int slot : this.order) {
			if (slot != this.draggedSlot)
				newOrder.add(Integer.valueOf(slot));
		}
		newOrder.add(Math.max(1, Math.min(place, newOrder.size())), Integer.valueOf(this.draggedSlot));
		this.draggedSlot = -1;
		// order itself is not changed, so reset puts the views back in the old order. They move
		// only when setOrder is called with the new one.
		reset();
		String combo = newOrder.get(0) + " - " + newOrder.get(1) + " - " + newOrder.get(2) + " - " + newOrder.get(3);
		String current = this.order[0] + " - " + this.order[1] + " - " + this.order[2] + " - " + this.order[3];
		// index stays -1 when chains is unset, when the order is unchanged, or when the
		// combination is not listed.
		int index = this.chains != null && !combo.equals(current) ? this.chains.indexOf(combo) : -1;
		if (this.eventListener != null)
			this.eventListener.onDrop(index < 0 ? -1 : ((Integer) this.engineCombo.get(index)).intValue());
	}
}
