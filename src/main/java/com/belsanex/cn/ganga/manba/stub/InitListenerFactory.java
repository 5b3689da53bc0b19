/*
 * Keeps the init listener in a static field shared across instances, so SdkCallbackListener can
 * reach it through getInitListener. It is null until setInitListener runs, and a later call
 * replaces it.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener {

	@Override
	public void setInitListener(Context context,
			SFOnlineInitListener initListener) {
		mInitListener = initListener;
	}

	private static SFOnlineInitListener mInitListener=null;
	public static SFOnlineInitListener getInitListener() {
		return mInitListener;
	}
		
	
}
