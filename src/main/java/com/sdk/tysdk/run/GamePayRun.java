package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYActivity;

/** Opens the game's pay screen (TYActivity with GamePayFragment). */
public final class GamePayRun implements Runnable {
	private Activity mActivity;
	private TYPayParam mParam;

	public GamePayRun(Activity activity, TYPayParam param) {
		this.mActivity = activity;
		this.mParam = param;
	}

	@Override
	public void run() {
		TYActivity.newInstance(mActivity, mParam);
	}
}
