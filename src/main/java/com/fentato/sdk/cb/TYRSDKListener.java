package com.fentato.sdk.cb;

import com.fentato.sdk.bean.TYRLoginBean;
import com.fentato.sdk.bean.TYRPayBean;

/**
 * What TYRSDK tells the channel adapter. Codes: init 1 success, 0 fail; login 2 success,
 * 3 fail; pay 4 success, 5 fail, 6 cancel, 7 unknown.
 */
public interface TYRSDKListener {
	void onInitChange(int code, String msg);

	void onLoginChange(int code, TYRLoginBean data);

	void onSwitchAccount(TYRLoginBean data);

	void onPayResult(int code, TYRPayBean data);

	void onLogout();
}
