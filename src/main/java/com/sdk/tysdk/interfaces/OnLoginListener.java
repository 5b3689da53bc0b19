/*
 * Receives a login's outcome: success with the login parameters and real-name info, or an error
 * message.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.LoginSucParam;
import com.sdk.tysdk.bean.RealNameInfo;

/** The game's login callback. */
public interface OnLoginListener {
    void loginSuccess(LoginSucParam logincallback, RealNameInfo realNameInfo);

    void loginError(ErrorMsg errorMsg);
}
