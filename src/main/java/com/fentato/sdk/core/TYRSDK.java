/*
 * Singleton bridge from the channel adapter to the TY SDK manager. TYRInit stores the activity and
 * listener that login, pay and reportedRoleInfo use later, so it must run first. The lifecycle
 * calls keep the stored activity current and show or remove the float view. TY answers are turned
 * into the listener's numeric codes, and the exit and logout flows sit on top of the TY dialogs.
 */
package com.fentato.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fentato.sdk.TYRL;
import com.fentato.sdk.TYRUtils;
import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.bean.TYRPayGameParams;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.cb.ITYRBackCallBack;
import com.fentato.sdk.cb.TYRSDKListener;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

import org.json.JSONObject;

/**
 * The TYR layer: the channel adapter's calls run on the TY SDK, and the answers go to
 * TYRSDKListener with its codes (init 1/0, login 2/3, pay 4 success, 5 fail, 6 cancel, 7 unknown).
 * The TY values come from the app's manifest meta-data TY_APPID, TY_CLIENTID, TY_CLIENTKEY.
 */
public class TYRSDK {
	/**
	 * Eager singleton: every call shares mActivity and mListener, and each TYRInit replaces them.
	 */
	private static final TYRSDK sTYRSDK = new TYRSDK();
	private Activity mActivity;
	private TYRSDKListener mListener;

	public static TYRSDK getInstance() {
		return sTYRSDK;
	}

	private TYSDKManager ty() {
		return TYSDKManager.getInstance();
	}

	public void TYRInit(final Activity activity, final TYRSDKListener listener) {
		mActivity = activity;
		mListener = listener;
		TYParam param = new TYParam();
		param.TY_APPID = TYRUtils.getManifestMetaData(activity, "TY_APPID");
		param.TY_CLIENTID = TYRUtils.getManifestMetaData(activity, "TY_CLIENTID");
		param.TY_CLIENTKEY = TYRUtils.getManifestMetaData(activity, "TY_CLIENTKEY");
		// All three keys are required. If any is empty, the listener gets code 0 at once and the
		// TY SDK is never initialised.
		if (TextUtils.isEmpty(param.TY_APPID) || TextUtils.isEmpty(param.TY_CLIENTID)
				|| TextUtils.isEmpty(param.TY_CLIENTKEY)) {
			TYRL.e("TY_APPID, TY_CLIENTID or TY_CLIENTKEY is missing in the manifest");
			listener.onInitChange(0, "TY_APPID, TY_CLIENTID or TY_CLIENTKEY is missing");
			return;
		}
		ty().initSDK(activity, param, new InitSDKListener() {
			@Override
			public void onSuccess() {
				// The switch-user hook is set only after a successful init. It reports the switch
				// with no login data.
				ty().switchUser(activity, new SwitchUserCallBack() {
					@Override
					public void switchUser() {
						mListener.onSwitchAccount(null);
					}
				});
				mListener.onInitChange(1, "init success");
			}
		});
	}

	public void login() {
		ty().Login(mActivity, new OnLoginListener() {
			@Override
			public void loginSuccess(LoginSucParam p, RealNameInfo realNameInfo) {
				// mem_id becomes the login's sID, and user_token becomes its token.
				mListener.onLoginChange(2, new TYRLoginBean(p.mem_id, p.user_token));
			}

			@Override
			public void loginError(ErrorMsg errorMsg) {
				TYRL.e("login failed: " + (errorMsg == null ? "" : errorMsg.msg));
				mListener.onLoginChange(3, null);
			}
		}, new NeedLogoutCallBack() {
			@Override
			public void onLoginOut() {
				// A logout the TY SDK asks for is passed straight on as onLogout.
				mListener.onLogout();
			}
		});
	}

	public void pay(final TYRPayGameParams params) {
		TYPayParam p = new TYPayParam();
		p.roleid = params.roleid;
		p.serverid = params.serverId;
		p.productname = params.product_name;
		p.productdesc = params.product_des;
		// The game's order number fills both attach and remark, and the same number comes back in
		// every pay result.
		p.attach = params.cporder_sn;
		p.remark = params.cporder_sn;
		// amount is an int number of yuan widened to a double, so 6 becomes 6.0.
		p.money = (double) params.amount;
		ty().Pay(mActivity, p, new OnPaymentListener() {
			@Override
			public void paySuccess(String msg, double money) {
				mListener.onPayResult(4, new TYRPayBean(params.cporder_sn, params.amount));
			}

			@Override
			public void payError(String msg, double money) {
				// the pay screen's cancel and unknown answers, and NowPay's ("交易状态:取消" / "交易状态:未知")
				String m = String.valueOf(msg);
				// The message is matched exactly or by prefix. "交易状态:取消..." gives 6, "支付结果确认中"
				// gives 7, and anything else gives 5, including null, which is read as "null".
				int code = m.equals("取消支付") || m.startsWith("交易状态:取消") ? 6
						: m.equals("支付结果确认中") || m.startsWith("交易状态:未知") ? 7 : 5;
				mListener.onPayResult(code, new TYRPayBean(params.cporder_sn, params.amount));
			}
		});
	}

	/** The exit question: the TY SDK asks it and exits (onChannelExcit); before init the game asks (onGameExcit). */
	public void onKeyDown(final Activity activity, final ITYRBackCallBack callBack) {
		// Before the TY SDK is initialised there is no dialog, and the game is told to exit by
		// itself.
		if (!ty().isInit()) {
			callBack.onGameExcit();
			return;
		}
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// preExit is called before onChannelExcit is reported. The negative button
						// only closes the dialog and calls back nothing.
						ty().preExit(activity);
						callBack.onChannelExcit();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void reportedRoleInfo(TYRUploadInfo info) {
		try {
			// The bean is turned into JSON text and reparsed as an org.json object for setInfo.
			// Any failure is logged and the report is dropped.
			ty().setInfo(mActivity, new JSONObject(JSON.toJSONString(info)));
		} catch (Exception e) {
			TYRL.e("role info: " + e);
		}
	}

	/** The game logs out: the TY SDK's logout dialog; its callback hands back the game's activity to finish. */
	public void setGameLogOut(Activity activity) {
		// A null activity falls back to the stored one, which is also what the callback hands
		// back.
		final Activity act = activity == null ? mActivity : activity;
		ty().LogOut(act, new UserLoginOutFinishCallBack() {
			@Override
			public Activity LoginOut() {
				return act;
			}
		});
	}

	public void onCreate(Activity activity) {
		mActivity = activity;
	}

	public void onResume(Activity activity) {
		mActivity = activity;
		// The float view shows only once a login exists, and it is removed on each pause and
		// destroy.
		if (ty().isLogin()) {
			ty().showFloatView(activity);
		}
	}

	public void onPause(Activity activity) {
		ty().removeFloatView(activity);
	}

	public void onRestart(Activity activity) {
		mActivity = activity;
	}

	public void onStop(Activity activity) {
		TYRL.e("onStop " + activity);
	}

	public void onDestroy(Activity activity) {
		ty().removeFloatView(activity);
		// The stored activity is cleared only if it is the one being destroyed, so a newer
		// activity stored earlier survives.
		if (activity == mActivity) {
			mActivity = null;
		}
	}

	public void onNewIntent(Intent intent, Activity activity) {
		mActivity = activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		TYRL.e("onActivityResult " + requestCode + " " + resultCode);
	}
}
