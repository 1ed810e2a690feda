/*
 * Overrides the StoreConfig hooks to return a fixed configuration: an app identifier, the dummy
 * engine and dummy store types, three lists of product ID strings and two zip asset names. A
 * single instance is created lazily and then reused. Each list getter builds a fresh ArrayList on
 * every call.
 */
package com.soltarix.android.buildconfiguration;

import android.content.Context;

import com.soltarix.android.core.EngineType;
import com.soltarix.android.core.StoreConfig;
import com.soltarix.android.core.StoreType;

import java.util.ArrayList;

public final class AmpliTubeConfig extends StoreConfig
{	
	private static AmpliTubeConfig instance = null;
	
	private AmpliTubeConfig(final Context context) {
		super(context);
	}
	
	/**
	 * Only the first call's context is used; later calls return the cached object whatever context
	 * they pass.
	 */
	public static AmpliTubeConfig getInstance(final Context context) {
		if (AmpliTubeConfig.instance == null) {
			AmpliTubeConfig.instance = new AmpliTubeConfig(context);
		}
		return AmpliTubeConfig.instance;
	}
	
	@Override
	protected final String getAppIdentifier() {
		return "AmpliTube_UA_China";
	}
	
	@Override
	protected final EngineType getEngineType() {
		return EngineType.ENGINE_DUMMY;
	}
	
	@Override
	protected final StoreType getStoreType() {
		return StoreType.DUMMY_STORE;
	}
	
	/**
	 * The list holds 15 entries but only 14 distinct IDs, since "amplead" appears twice; when
	 * StoreManager marks these as purchased, the duplicate just marks the same product again.
	 */
	@Override
	protected final ArrayList getOwnedItemsList() {
		ArrayList<String> ownedItemsList = new ArrayList<String>();
		
		ownedItemsList.add("stompdelay");
		ownedItemsList.add("stompnoisefilter");
		ownedItemsList.add("stompempty");
		ownedItemsList.add("amplead");
		ownedItemsList.add("ampbass");
		ownedItemsList.add("ampclean");
		ownedItemsList.add("ampcrunch");
		ownedItemsList.add("amplead");
		ownedItemsList.add("ampmetal");
		ownedItemsList.add("stompchorus");
		ownedItemsList.add("stompflanger");
		ownedItemsList.add("stompoctave");		
		ownedItemsList.add("stompoverdrive");
		ownedItemsList.add("stompphaser");
		ownedItemsList.add("stompwah");
		
		return ownedItemsList;
	}
	
	@Override
	protected final ArrayList getWishItemsList() {
		ArrayList<String> wishItemsList = new ArrayList<String>();
		
		return wishItemsList;
	}
	
	@Override
	protected final ArrayList getHiddenItemsList() {
		// StoreManager passes this single ID to StoreBase.markFree.
		ArrayList<String> hiddenItemsList = new ArrayList<String>();
		
		hiddenItemsList.add("stompdistortion");
		
		return hiddenItemsList;
	}
	
	@Override
	protected final String getMenuAssetName() {
		return "com.soltarix.amplitubeuachina.app.zip"; 
	}
	
	@Override
	protected final String getStoreAssetName() {
		return "com.soltarix.storechina.zip"; 
	}
	
}
