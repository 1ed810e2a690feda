package com.soltarix.android.buildconfiguration;

public class BuildConfig
{
	public static final String BUILD_DATE 				= "15F04";
	public static final String BUILD_TIME 				= "1735";
	
}
