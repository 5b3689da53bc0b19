package com.sdk.tysdk.run;

import android.app.Activity;
import android.view.View;

import com.sdk.tysdk.utils.Dialogs;

/** Shows the logout dialog; its logout button calls the listener (which reaches the game's UserLoginOutFinishCallBack). */
public final class LogoutRun implements Runnable {
	private Activity mActivity;
	private View.OnClickListener mListener;

	public LogoutRun(Activity activity, View.OnClickListener listener) {
		this.mActivity = activity;
		this.mListener = listener;
	}

	@Override
	public void run() {
		Dialogs.showLogout(mActivity, mListener);
	}
}
