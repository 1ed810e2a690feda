/*
 * Holds the ordered list of chain items for SectionGridAdapter, which reorders it by swapping two
 * positions at a time when the engine's chain order changes.
 */
package com.soltarix.android.sections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainList
{
  private List chains = new ArrayList();

  public ChainList(SectionGridAdapter adapter) {
  }

  public final void setChains(List chains) {
    this.chains = chains;
  }

  public final List getChains()
  {
    return this.chains;
  }

  public final void swapChains(int position1, int position2) {
    Collections.swap(this.chains, position1, position2);
  }
}
