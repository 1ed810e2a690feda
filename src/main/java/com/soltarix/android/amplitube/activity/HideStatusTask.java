/*
 * Delayed job that blanks the status text; the negative progress hides the bar, and the connect
 * panel stays shown.
 */
package com.soltarix.android.amplitube.activity;

final class HideStatusTask
  implements Runnable
{
  private int code;
  private EngineStatusListener owner;

  HideStatusTask(EngineStatusListener owner, int code)
  {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public final void run()
  {
    this.owner.owner.updateStatus(" ", -1.0F, true);
  }
}
