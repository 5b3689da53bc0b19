package com.fentato.sdk;

import android.util.Log;

/** The TYR layer's log. */
public class TYRL {
	private static final String TAG = "TYR";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
