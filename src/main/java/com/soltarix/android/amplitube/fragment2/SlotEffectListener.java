/*
 * Relays a slot's effect-selector button events to its SlotFragment. A press stores the id in the
 * fragment's effectId, which getSelectedParameter reads back. A selection either opens the global
 * menu or asks the engine to put that effect in the fragment's slot.
 */
package com.soltarix.android.amplitube.fragment2;

import android.content.Context;
import android.support.v4.app.AppHelpers;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.widget.ButtonSelectionListener;
import com.soltarix.android.iap.StoreManager;

final class SlotEffectListener implements ButtonSelectionListener {

    private SlotFragment fragment;

    SlotEffectListener(SlotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onParameterSelected(int parameter) {

        String iap = AppHelpers.labelOf(parameter);

        // Effect 40 opens the global menu instead when the store does not report its item as available
        if (parameter == 40 && !StoreManager.getInstance((Context) fragment.getActivity()).isAffordable(iap)) {
            fragment.showGlobalMenu();
        } else {
            fragment.engine.setSlotEffect(fragment.slotNumber, parameter);
            // The preset name is cleared only on the branch that changes the slot effect; the
            // global-menu branch leaves it alone.
            MainApp.getInstance().getEngine().setPresetName(null);
        }

    }

    @Override
    public final void onParameterPressed(int parameter) {
        // effectId starts at -1 in SlotFragment, so getSelectedParameter returns -1 until the
        // first press.
        fragment.effectId = parameter;
    }

    @Override
    public final int getSelectedParameter() {
        return fragment.effectId;
    }
}
