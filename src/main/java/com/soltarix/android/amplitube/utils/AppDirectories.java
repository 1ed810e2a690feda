/*
 * Builds the app's storage paths and creates its folders. The constructor fixes whether the base
 * folder is in shared external storage or in the app's private files directory. It then creates
 * the Demo, Presets, Songs, Resources and working folders under it. Later getters derive their
 * paths from the same base.
 */
package com.soltarix.android.amplitube.utils;

import android.content.Context;
import android.os.Environment;

import com.soltarix.android.buildconfiguration.AmpliTubeConfig;

import java.io.File;

public final class AppDirectories {

	private boolean externalStorage;
	private Context context;
	private static String presetsDirName = "/Presets/";

	public AppDirectories(Context context, boolean externalStorage) {
		this.context = context;
		this.externalStorage = externalStorage;
		new File(getBaseDirectory() + "/Demo/").mkdirs();
		new File(getBaseDirectory() + presetsDirName).mkdirs();
		new File(getBaseDirectory() + "/Songs/").mkdirs();
		new File(getResourcesDirectory()).mkdirs();
		new File(getWorkingDirectory()).mkdirs();
	}
	
	
	/**
	 * The working directory is always in internal storage, whatever storage was chosen.
	 */
	public final String getWorkingDirectory() {
		return context.getFilesDir().getAbsolutePath() + "/" + AmpliTubeConfig.getInstance(context).getAppId() + "/workingDirectory/";
	}
	
	
	/**
	 * With externalStorage set, the base is the external storage root, then Music, then a folder
	 * named Private followed by the app id. Otherwise it is the app id folder inside the private
	 * files directory. Both forms end in a slash, so Resources.zip is appended directly.
	 */
	private String getBaseDirectory() {
		if (externalStorage)
			return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MUSIC + "/Private" + AmpliTubeConfig.getInstance(context).getAppId() + "/";
		else
			return context.getFilesDir().getAbsolutePath() + "/" + AmpliTubeConfig.getInstance(context).getAppId() + "/";
	}



	public final String getResourcesDirectory() {
		return getBaseDirectory() + "/Resources/";
	}

	
	
	public final String getResourcesZipPath() {
		return getBaseDirectory() + "Resources.zip";
	}
}
