package com.soltarix.android.amplitube.activity;

/**
 * A single space with -1 hides the progress bar and blanks the text, but keeps the connect panel
 * visible.
 */
final class HideStatusTask
  implements Runnable
{
  private int code;
  private EngineStatusListener owner;

  HideStatusTask(EngineStatusListener paramEngineStatusListener, int paramInt)
  {
    this.owner = paramEngineStatusListener;
    this.code = paramInt;
  }

  @Override
  public final void run()
  {
    MainScreen localMainScreen = this.owner.owner;
    int i = this.code;
    localMainScreen.updateStatus(" ", -1.0F, true);
  }
}
