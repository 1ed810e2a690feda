/*
 * Runs on AppEngine's Timer thread every 100 ms and only posts the shared idle runnable, so Idle
 * itself runs on the handler's thread.
 */
package com.soltarix.android.amplitube.engine;

import java.util.TimerTask;

final class IdleTimerTask extends TimerTask
{
    private AppEngine engine;

    IdleTimerTask(AppEngine engine)
    {
        super();
        this.engine = engine;
    }

    @Override
    public final void run() 
    {
        this.engine.handler.post(this.engine.idleRunnable);
    }
}
