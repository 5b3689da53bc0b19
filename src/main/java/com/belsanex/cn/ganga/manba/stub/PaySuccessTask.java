/*
 * Runnable that reports a successful payment to the callback of the last pay info.
 */
package com.belsanex.cn.ganga.manba.stub;

final class PaySuccessTask implements Runnable {

	PaySuccessTask(SdkCallbackListener sdkCallbackListener) {
	}

	@Override
	public final void run() {
		SdkPayHandler.lastPayInfo.payCallback.onSuccess("success");
	}
}
