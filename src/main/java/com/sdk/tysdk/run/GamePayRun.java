package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;

/** Opens the game's pay screen (TYActivity with GamePayFragment), or the web pay page when the server says so at init. */
public final class GamePayRun implements Runnable {
	private Activity mActivity;
	private TYPayParam mParam;

	public GamePayRun(Activity activity, TYPayParam param) {
		this.mActivity = activity;
		this.mParam = param;
	}

	@Override
	public void run() {
		NewInitSdkBean bean = TYAppService.sNewInitSdkBean;
		if (bean != null && bean.payCanWeb()) {
			TYActivity.newInstance(mActivity, bean.payurl, "订单支付", mParam);
		} else {
			TYActivity.newInstance(mActivity, mParam);
		}
	}
}
