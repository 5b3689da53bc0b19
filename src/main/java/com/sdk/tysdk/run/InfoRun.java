/*
 * Sends the game's role info through NetHandler.uploadGameInfo, given either as a JSONObject or as
 * a map; success and failure are only logged, so nothing is reported back to the caller.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.utils.LG;

import org.json.JSONObject;

import java.util.HashMap;

/** Uploads the game's role info (sdk.uploadmemberinfo). */
public final class InfoRun implements Runnable {
	private static final String TAG = "InfoRun";
	private JSONObject mJson;
	private HashMap<String, Object> mMap;

	/**
	 * Each constructor fills one of the two fields; the activity is not kept.
	 */
	public InfoRun(Activity activity, JSONObject info) {
		this.mJson = info;
	}

	public InfoRun(Activity activity, HashMap<String, Object> info) {
		this.mMap = info;
	}

	@Override
	public void run() {
		NewNetCallBack<String> callback = new NewNetCallBack<String>() {
			@Override
			public void onSuccess(String json) {
				LG.e(TAG, "uploaded: " + json);
			}

			@Override
			public void onFail(OnetError error) {
				LG.e(TAG, "upload failed: " + (error == null ? null : error.getMsg()));
			}
		};
		// The JSON form is used when set, otherwise the map as given.
		if (mJson != null) {
			NetHandler.uploadGameInfo(mJson, callback);
		} else {
			NetHandler.uploadGameInfo(mMap, callback);
		}
	}
}
