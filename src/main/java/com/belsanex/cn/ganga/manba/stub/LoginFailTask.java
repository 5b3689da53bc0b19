/*
 * Runnable that reports a login failure to the user listener held by UserManager.
 */
package com.belsanex.cn.ganga.manba.stub;

final class LoginFailTask implements Runnable {

	LoginFailTask(SdkCallbackListener sdkCallbackListener) {
	}

	@Override
	public final void run() {
		UserManager.userListener.onLoginFailed("fail", "fail");
	}
}
