package com.soltarix.android.amplitube.activity;

/**
 * allowAll is cleared before updatePresetButton so the preset button is re-enabled. False hides
 * the connect panel.
 */
final class CheckVersionTask
  implements Runnable
{
  private int code;
  private float progress;
  private EngineStatusListener owner;

  CheckVersionTask(EngineStatusListener paramEngineStatusListener, int paramInt, float paramFloat)
  {
    this.owner = paramEngineStatusListener;
    this.code = paramInt;
    this.progress = paramFloat;
  }

  @Override
  public final void run()
  {
    MainApp.getInstance().allowAll = false;
    MainScreen localMainScreen = this.owner.owner;
    int i = this.code;
    float f = this.progress;
    localMainScreen.updateStatus("Checking iRig UA version", f, false);
    MainApp.getInstance().applyPurchases();
    MainApp.getInstance().getEngine().setPresetName(null);
    this.owner.owner.updatePresetButton();
    this.owner.owner.refreshSlotFragment();
  }
}
