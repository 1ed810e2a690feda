/*
 * Delayed job that the engine listener posts when a version check starts. It switches off full
 * access and shows the check status without the connect panel. It then reapplies purchases, clears
 * the engine's preset name and refreshes the preset button and the slot view.
 */
package com.soltarix.android.amplitube.activity;

final class CheckVersionTask
  implements Runnable
{
  private int code;
  private float progress;
  private EngineStatusListener owner;

  CheckVersionTask(EngineStatusListener owner, int code, float progress)
  {
    this.owner = owner;
    this.code = code;
    this.progress = progress;
  }

  @Override
  public final void run()
  {
    MainApp.getInstance().allowAll = false;
    // Passing false hides the connect panel; the progress shown is the value captured when the
    // task was posted.
    this.owner.owner.updateStatus("Checking iRig UA version", this.progress, false);
    MainApp.getInstance().applyPurchases();
    MainApp.getInstance().getEngine().setPresetName(null);
    this.owner.owner.updatePresetButton();
    this.owner.owner.refreshSlotFragment();
  }
}
