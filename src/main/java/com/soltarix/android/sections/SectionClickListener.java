/*
 * Tells the adapter's SectionListener which slot index was tapped. The index is fixed when
 * createItemView builds the slot, and when no listener is set the tap does nothing.
 */
package com.soltarix.android.sections;

import android.view.View;

final class SectionClickListener implements View.OnClickListener
{
  private SectionGridAdapter adapter;
  private int index;

  SectionClickListener(SectionGridAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  public final void onClick(View view)
  {
    if (this.adapter.listener != null)
      this.adapter.listener.onSectionClick(this.index);
  }
}
