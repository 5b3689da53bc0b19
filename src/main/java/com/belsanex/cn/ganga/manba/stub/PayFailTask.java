/*
 * Runnable that reports a failed payment to the callback of the last pay info.
 */
package com.belsanex.cn.ganga.manba.stub;

final class PayFailTask implements Runnable {

	PayFailTask(SdkCallbackListener sdkCallbackListener) {
	}

	@Override
	public final void run() {
		SdkPayHandler.lastPayInfo.payCallback.onFailed("CODE_PAY_FAIL");
	}
}
