/*
 * A RelativeLayout that wraps a single DragGridView and forwards everything to it: adapter, click
 * listener, combo lists, slot order, reset and long clicks. Every constructor calls initView, so
 * gridView exists before any forwarding method can run. The adapter reaches the inner grid only
 * through setAdapter. The gesture callbacks consume no events.
 */
package com.soltarix.android.sections;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class DragDropGrid extends RelativeLayout implements
		GestureDetector.OnGestureListener {

	private DragGridView gridView;
	private boolean dragEnabled = false;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	public DragDropGrid(Context context) {
		super(context);
		initView();
	}
	public DragDropGrid(Context context, AttributeSet attrs, int defStyle,
			SectionGridAdapter adapter) {
		super(context, attrs, defStyle);
		initView();
	}
	public DragDropGrid(Context context, AttributeSet attrs, SectionGridAdapter adapter) {
		super(context, attrs);
		initView();
	}
	public DragDropGrid(Context context, SectionGridAdapter adapter) {
		super(context);
		initView();
	}
	public DragDropGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public DragDropGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	public void reset(){
		gridView.reset();
	}
	/**
	 * Takes the slot shown at each of the four positions. For example, SectionScrollBar passes 0,
	 * 1, 3, 2 when the engine reports 369.
	 */
	public void setOrder(int order1,int order2,int order3,int order4) {
		gridView.setOrder(order1, order2, order3, order4);
	}
	/**
	 * Called by SectionLongClickListener for every slot except the header; its result becomes that
	 * listener's return value.
	 */
	public boolean onChildLongClick(View view){
		return gridView.onLongClick(view);
	}
	private void initView() {
		gridView = new DragGridView(getContext());
		// A later setClickListener call replaces this default listener, because a view holds one
		// click listener.
		gridView.setOnClickListener(new DragGridClickListener(this));
		this.addView(gridView);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setAdapter(SectionGridAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setClickListener(OnClickListener onClickListener) {
		gridView.setOnClickListener(onClickListener);

	}
	/**
	 * SectionGridAdapter passes the combo labels and engine values as two lists matched by
	 * position.
	 */
	public void setCombo(ArrayList combos) {
		this.gridView.setChains(combos);
	}
	public void setEngineCombo(ArrayList engineCombos){
		this.gridView.setEngineCombo(engineCombos);
	}
	public void setSectionEventListener(SectionEventHandler sectionEventListener) {
		this.gridView.setSectionEventListener(sectionEventListener);
	}

}
