/*
 * Click handler for the preset toggle. When a click leaves the toggle checked, the preset list
 * replaces the slot fragment and the tools toggle is turned off. When a click leaves it unchecked,
 * the current tab's fragment is restored.
 */
package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.amplitube.fragment.PresetFragment;
import com.soltarix.android.amplitubeuachina.R;

final class PresetButtonListener
  implements View.OnClickListener
{
  private MainScreen owner;

  PresetButtonListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.presetButton.isChecked())
    {
      this.owner.showFragment(new PresetFragment());
      this.owner.presetButton.setBackgroundResource(R.drawable.at_bottom_bar_presets_on);
      this.owner.toolsButton.setBackgroundResource(R.drawable.at_bottom_bar_tools_off);
      // Unchecking tools keeps the two bottom toggles from being on together.
      this.owner.toolsButton.setChecked(false);
      return;
    }
    // With a preset fragment still in the container, selectTab rebuilds the tab even though the
    // tab number has not changed.
    this.owner.selectTab(this.owner.currentTab, true);
    this.owner.presetButton.setBackgroundResource(R.drawable.at_bottom_bar_presets_off);
  }
}
