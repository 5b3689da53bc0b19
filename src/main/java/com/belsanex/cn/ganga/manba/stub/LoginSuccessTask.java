/*
 * Runnable that enables the floating-view flag, then reports a successful login with the given
 * user to UserManager's listener.
 */
package com.belsanex.cn.ganga.manba.stub;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginSuccessTask implements Runnable {
	private final SFOnlineUser user;

	LoginSuccessTask(SdkCallbackListener sdkCallbackListener, SFOnlineUser user) {
		this.user = user;
	}

	@Override
	public final void run() {
		ActivityStubImpl.floatEnabled = true;
		UserManager.userListener.onLoginSuccess(user, "loginSuccess");
	}
}
