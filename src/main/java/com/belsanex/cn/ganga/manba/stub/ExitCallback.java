/*
 * Adapts the channel SDK's back-key callback to the game's exit listener: an exit on the game side
 * becomes onNoExiterProvide, and an exit on the channel side becomes onSDKExit(true).
 */
package com.belsanex.cn.ganga.manba.stub;

import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.fentato.sdk.cb.ITYRBackCallBack;

final class ExitCallback implements ITYRBackCallBack {
	private final SFOnlineExitListener listener;
	
	ExitCallback(ExitHandler handler, SFOnlineExitListener listener) {
		this.listener = listener;
	}

	public final void onGameExcit() {
    	/*******
		 * 游戏退出
		 */
        Log.e("sfwarning", "exit3");
		listener.onNoExiterProvide();
	}

	public final void onChannelExcit() {
		/*******
		 * 渠道SDK退出
		 */
		Log.e("sfwarning", "exit2");
		listener.onSDKExit(true);
	}
}
