package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Cocos2d-x's activity, which can't be had here: with no GL thread, GL work runs in turn on the main looper. */
public class Cocos2dxActivity extends Activity {

	/**
	 * Posts to the main looper and runs on the UI thread, unlike Cocos2d-x, which queues it on its
	 * GL render thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
