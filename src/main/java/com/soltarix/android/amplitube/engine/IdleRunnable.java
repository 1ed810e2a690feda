/*
 * Calls the engine's native Idle on whichever thread runs it; IdleTimerTask posts it to the
 * engine's handler.
 */
package com.soltarix.android.amplitube.engine;

final class IdleRunnable implements Runnable
{
    private AppEngine engine;

    IdleRunnable(AppEngine engine)
    {
        this.engine = engine;
    }
    
    @Override
    public final void run()
    {
        this.engine.Idle();
    }
}
