/*
 * Receives taps and long presses on a section slot, identified by slot index; SectionScrollBar
 * implements it.
 */
package com.soltarix.android.sections;

public abstract interface SectionListener
{
  public abstract void onSectionClick(int index);

  public abstract void onSectionLongClick(int index);
}
