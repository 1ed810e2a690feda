/*
 * Reports a long press on one slot to the adapter's listener. It then hands the view to the
 * DragDropGrid, except for the header slot at position 0, for which it returns false.
 */
package com.soltarix.android.sections;

import android.view.View;

final class SectionLongClickListener implements View.OnLongClickListener
{
  private SectionGridAdapter adapter;
  private int index;

  SectionLongClickListener(SectionGridAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  public final boolean onLongClick(View view)
  {
    if (this.adapter.listener != null)
      this.adapter.listener.onSectionLongClick(this.index);
    if (view.equals(this.adapter.headerItem)) {
      return false;
    }
    return this.adapter.grid.onChildLongClick(view);
  }
}
