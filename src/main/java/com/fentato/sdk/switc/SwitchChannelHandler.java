package com.fentato.sdk.switc;

import android.content.Context;

import com.fentato.sdk.TYRUtils;

/** The channel switches the app sets in its manifest meta-data. */
public class SwitchChannelHandler {

	/** TYR_SWITCH_TYY: the splash shows the drawables tyr_splash_land/port instead of the assets image */
	public static boolean get_switch_tyy(Context cx) {
		// parseBoolean accepts only "true", in any case; an absent key gives false.
		return Boolean.parseBoolean(TYRUtils.getManifestMetaData(cx, "TYR_SWITCH_TYY"));
	}
}
