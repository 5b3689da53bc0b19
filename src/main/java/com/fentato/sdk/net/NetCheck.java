package com.fentato.sdk.net;

import com.fentato.sdk.TYRL;

/**
 * The TYR layer's net check at start-up. Nothing in the project tells what it
 * sends, so it only notes that the splash has started.
 */
public class NetCheck {
	/**
	 * Created eagerly as a singleton; it holds no state.
	 */
	private static final NetCheck sNetCheck = new NetCheck();

	public static NetCheck getInstance() {
		return sNetCheck;
	}

	public void onSplashStart() {
		TYRL.e("splash started");
	}
}
