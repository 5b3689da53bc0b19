package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

/** Stand-in for LeanCloud's set-up, which can't be had here: it keeps the app id and the log settings of the in-process IM service. */
public class AVOSCloud {
	static final String TAG = "AVOSCloud";

	private static String appId;
	private static boolean debugLog;
	private static int logLevel = Log.DEBUG;

	public static void initialize(Context context, String id, String key) {
		appId = id;
	}

	public static void setDebugLogEnabled(boolean enabled) {
		debugLog = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	/** The IM service's own log, kept when the debug log is on. */
	public static void log(String msg) {
		if (debugLog)
			Log.println(logLevel, TAG, appId + ": " + msg);
	}
}
