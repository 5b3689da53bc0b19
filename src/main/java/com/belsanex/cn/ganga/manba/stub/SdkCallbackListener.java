/*
 * Receives the channel SDK's init, login, logout, account-switch and pay callbacks and turns them
 * into calls on the host's listeners. It shares state with ActivityStubImpl through that class's
 * static flags. Most listener calls are posted to the UI thread of the stub's stored activity. Pay
 * results go to the callback in SdkPayHandler.lastPayInfo, which an earlier pay must have set.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.cb.TYRSDKListener;

final class SdkCallbackListener implements TYRSDKListener {
	private final Activity activity;
	private ActivityStubImpl stub;

	SdkCallbackListener(ActivityStubImpl stub, Activity activity) {
		this.stub = stub;
		this.activity = activity;
	}

	@Override
	public final void onSwitchAccount(TYRLoginBean data) {
		Log.e("sfwarning", "inonSwitchAccount  data=" + data);
		// Only a switch with no data changes state. The float flag is cleared, the switch flag is
		// set and init reruns, and its success then reports a logout.
		if (data == null) {
			stub.floatEnabled = false;

			stub.switchingAccount = true;

			stub.initSdk(activity);
		}
	}

	@Override
	public final void onPayResult(int code, TYRPayBean data) {
		if (data != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(data.getPayID()).append("          ").append(data.getMoney());
		}
		// Codes 4, 5 and 6 post a result task to the UI thread; 7 calls onFailed directly on the
		// calling thread; other codes do nothing. Each case reads lastPayInfo first, so it must be
		// non-null.
		switch (code) {
		case 6: // pay cancelled
			if (SdkPayHandler.lastPayInfo.payCallback != null) {
				stub.activity.runOnUiThread(new PayCancelTask(SdkCallbackListener.this));
			}
			Log.e("sfwarning", "CODE_PAY_CANCEL");
			break;
		case 5: // pay failed
			if (SdkPayHandler.lastPayInfo.payCallback != null) {
				stub.activity.runOnUiThread(new PayFailTask(SdkCallbackListener.this));
			}
			Log.e("sfwarning", "CODE_PAY_FAIL");
			break;
		case 4: // pay succeeded
			if (SdkPayHandler.lastPayInfo.payCallback != null) {
				stub.activity.runOnUiThread(new PaySuccessTask(SdkCallbackListener.this));
			}
			Log.e("sfwarning", "onPaySuccess");
			break;
		case 7: // pay result unknown
			if (SdkPayHandler.lastPayInfo.payCallback != null) {
				SdkPayHandler.lastPayInfo.payCallback.onFailed("CODE_PAY_UNKNOWN");
			}
			Log.e("sfwarning", "CODE_PAY_UNKNOWN");

			break;
		default:
			break;
		}

	}

	@Override
	public final void onLogout() {
		stub.floatEnabled = false;
		// 在这里加入Manba的退出登录回调
		UserManager.userListener.onLogout("logout");
	}

	@Override
	public final void onLoginChange(int code, TYRLoginBean data) {
		switch (code) {
		case 2: // login succeeded
			// The token's bytes in the platform default charset are Base64 URL-safe encoded. sID
			// is passed as both ids to createUser.
			String token = data.getToken();
			String uid = data.getsID();
			token = Base64.encodeBase64URLSafeString(token.getBytes());
			final SFOnlineUser tempUser = ISFOnlineUserHoloder.createUser(activity, uid, uid, token);
			stub.activity.runOnUiThread(new LoginSuccessTask(SdkCallbackListener.this, tempUser));
			break;
		case 3: // login failed
			stub.floatEnabled = false;
			stub.activity.runOnUiThread(new LoginFailTask(SdkCallbackListener.this));
			break;
		default:
			break;
		}
	}

	@Override
	public final void onInitChange(int code, String msg) {
		switch (code) {
		case 1: // init succeeded
			// After a switch, init success reports a logout whose message asks for a new login.
			// Otherwise only the first success notifies the init listener, and only when the
			// required class loads.
			if (stub.switchingAccount) {
				stub.switchingAccount = false;

				// 在这里加入Manba的退出登录回调
				UserManager.userListener.onLogout("onSwitchAccount,data is null,please do login");
			} else if (!stub.sdkInitialized) {
				stub.sdkInitialized = true;
				if ((ActivityStubImpl.hasRequiredClass(activity))
						&& (InitListenerFactory.getInitListener() != null)) {
					InitListenerFactory.getInitListener().onResponse("success", "");
				}
			}

			Log.e("sfwarning", "init success!" + msg);
			break;
		case 0: // init failed
			// Clearing sdkInitialized lets a later success notify the init listener again. During
			// a switch, init is retried instead of reporting failure.
			stub.sdkInitialized = false;
			if (stub.switchingAccount) {
				// 这里直接重新初始化
				stub.initSdk(activity);
			} else {
				if ((ActivityStubImpl.hasRequiredClass(activity))
						&& (InitListenerFactory.getInitListener() != null)) {
					InitListenerFactory.getInitListener().onResponse("fail", "");
				}
			}
			Log.e("sfwarning", "init failed:" + msg);
			break;
		default:
			break;
		}

	}

}
