/*
 * Connects the game's login calls to the channel SDK and relays login results to one listener held
 * in a static field. login only starts the SDK flow. Results come back through this class's
 * SFOnlineLoginListener methods, and each one forwards to the stored listener when one is set.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.fentato.sdk.core.TYRSDK;

public final class UserManager implements IUserManager, SFOnlineLoginListener {
    
	/**
	 * Static, so the last listener set through any instance receives every event; null until
	 * setUserListener runs.
	 */
	public static SFOnlineLoginListener userListener;
	
    public final void login(Activity activity, Object extraData) {
       	
    	TYRSDK.getInstance().login();
    }

    public final void logout(Activity activity, Object extraData) {

    	TYRSDK.getInstance().setGameLogOut(null);
        // The flag is cleared before the game is told about the logout, with "logout" as the
        // extra.
        ActivityStubImpl.floatEnabled = false;
        onLogout("logout");
    }

    public final void setUserListener(Activity activity,  SFOnlineLoginListener listener) {
    	userListener = listener;
    }
    public final void onLogout(Object extra) {
        if (userListener != null) {
            userListener.onLogout(extra);
        }
    }
    
    public final void onLoginSuccess(SFOnlineUser user, Object extra) {
        if (userListener != null) {
            userListener.onLoginSuccess(user, extra);
        }
    }

    public final void onLoginFailed(String msg, Object extra) {
        if (userListener != null) {
            userListener.onLoginFailed(msg, extra);
        }
    }
    
}
