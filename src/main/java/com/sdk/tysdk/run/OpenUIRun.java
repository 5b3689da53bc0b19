/*
 * Opens TYActivity's user centre, on its first menu item, from the stored activity.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.ui.TYActivity;

/** Opens the user centre. */
public final class OpenUIRun implements Runnable {
	private Activity mActivity;

	public OpenUIRun(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public void run() {
		TYActivity.newInstance(mActivity);
	}
}
