/*
 * Delegate given to each new slot panel; it declares no members and keeps nothing from the
 * fragment it receives.
 */
package com.soltarix.android.amplitube.fragment2;

import com.soltarix.android.amplitube.stomp.PanelDelegate;

final class SlotViewListener implements PanelDelegate {
    SlotViewListener(SlotFragment fragment) {
    }
}
