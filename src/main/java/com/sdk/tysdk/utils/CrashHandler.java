/*
 * Installs itself once as the process's default uncaught-exception handler. It logs each crash
 * with the package and thread name, then passes the crash to whatever handler was installed before
 * it.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception with the game's package, then hands it on to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private final Thread.UncaughtExceptionHandler mDefault;
    private final String mPackage;

    private CrashHandler(Context context, Thread.UncaughtExceptionHandler def) {
        mPackage = context.getPackageName();
        mDefault = def;
    }

    public static void toWork(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second call finds a CrashHandler already installed and does nothing, so a crash is not
        // logged twice through chained copies.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context, current));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "crash in " + mPackage + " on thread " + t.getName(), e);
        // Passing the crash on lets the previous handler run as it would have without this class.
        // If there was none, the crash is only logged.
        if (mDefault != null) {
            mDefault.uncaughtException(t, e);
        }
    }
}
