/*
 * Does nothing: initialize has an empty body, so calling it at any time has no effect.
 */
package android.support.v4.a;

import android.content.Context;

/**
 * Start-up hook MainApp runs once the screen metrics are known; nothing needs preparing here.
 */
public final class AppInitializer {
    public void initialize(Context context) {
    }
}
