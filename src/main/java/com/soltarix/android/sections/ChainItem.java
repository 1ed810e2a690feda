/*
 * Holds only the numeric id given at construction, which getId returns widened to long.
 */
package com.soltarix.android.sections;

public final class ChainItem
{
  private long id;

  public ChainItem(SectionGridAdapter adapter, int id, String name)
  {
    this.id = id;
  }

  public final long getId() {
    return this.id;
  }
}
