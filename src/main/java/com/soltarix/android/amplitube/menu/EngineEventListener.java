/*
 * Only global updates have an effect: parameter 425 clears the app's allowAll flag, 406 sets it,
 * and every other callback is empty. GlobalMenuHandler.buyItem reads that flag to choose between a
 * direct purchase and the purchase dialog.
 */
package com.soltarix.android.amplitube.menu;

import com.soltarix.android.amplitube.activity.MainApp;
import com.soltarix.android.amplitube.engine.EngineListener;

final class EngineEventListener implements EngineListener {
	EngineEventListener(GlobalMenuHandler owner) {
	}

	@Override
	public void onUpdate(int moduleId, int paramId, float value) {
	}

	@Override
	public void onIntValue(int ctrlId, int value) {
	}

	@Override
	public void onSlotParameter(int slotId, int paramId, float value) {
	}

	@Override
	public void onTextUpdate(int moduleId, int paramId, int textId,
			String text) {
	}
	
	@Override
	public void onGlobalUpdate(int paramId, float value) {
		if (paramId == 425)
			MainApp.getInstance().allowAll = false;
		else if (paramId == 406)
			MainApp.getInstance().allowAll = true;
	}

	@Override
	public void onParameterUpdate(int ctrlId, float value) {
		
	}
	
}
