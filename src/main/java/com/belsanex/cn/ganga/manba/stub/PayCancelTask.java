/*
 * Runnable that reports a cancelled payment to the callback of the last pay info.
 */
package com.belsanex.cn.ganga.manba.stub;

final class PayCancelTask implements Runnable {

	PayCancelTask(SdkCallbackListener sdkCallbackListener) {
	}

	@Override
	public final void run() {
		SdkPayHandler.lastPayInfo.payCallback.onFailed("CODE_PAY_CANCEL");
	}
}
