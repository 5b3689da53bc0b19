/*
 * Wraps the login dialog in a Runnable so it can be posted to a thread or handler; run passes the
 * stored activity and listener to Dialogs.showlogin.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.utils.Dialogs;

public final class LoginRun implements Runnable {
	private OnLoginListener onloginlistener;
	private Activity mActivity;

	public LoginRun(Activity activity, OnLoginListener onLoginListener) {
		this.onloginlistener = onLoginListener;
		this.mActivity = activity;
	}

	@Override
	public void run() {
		Dialogs.showlogin(mActivity, onloginlistener);
	}
}
