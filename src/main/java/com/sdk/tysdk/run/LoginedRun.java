package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.interfaces.OnLoginListener;

/** Tells the game that the login succeeded, with the user's real-name info. */
public final class LoginedRun implements Runnable {
	private LoginSucParam mParam;
	private OnLoginListener mListener;

	public LoginedRun(Activity activity, LoginSucParam param, OnLoginListener listener) {
		this.mParam = param;
		this.mListener = listener;
	}

	@Override
	public void run() {
		mListener.loginSuccess(mParam, TYSDKManager.getInstance().getRealNameInfo());
	}
}
