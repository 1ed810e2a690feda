package com.soltarix.android.amplitube.activity;

import android.view.View;

import com.soltarix.android.amplitube.fragment.ToolFragment;
import com.soltarix.android.amplitubeuachina.R;

/**
 * Click handler for the tools toggle. When a click leaves the toggle checked, the tools screen
 * replaces the slot fragment and the preset toggle is turned off. When it leaves it unchecked, the
 * current tab's fragment is restored.
 */
final class ToolsButtonListener
  implements View.OnClickListener
{
  private MainScreen owner;

  ToolsButtonListener(MainScreen owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.toolsButton.isChecked())
    {
      this.owner.showFragment(new ToolFragment());
      this.owner.toolsButton.setBackgroundResource(R.drawable.at_bottom_bar_tools_on);
      this.owner.presetButton.setBackgroundResource(R.drawable.at_bottom_bar_presets_off);
      // Unchecking the preset toggle keeps the two bottom toggles from being on together.
      this.owner.presetButton.setChecked(false);
      return;
    }
    // With a tools fragment still in the container, selectTab rebuilds the tab even though the tab
    // number has not changed.
    this.owner.selectTab(this.owner.currentTab, true);
    this.owner.toolsButton.setBackgroundResource(R.drawable.at_bottom_bar_tools_off);
  }
}
