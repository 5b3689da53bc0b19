package com.fentato.sdk.net;

import com.fentato.sdk.TYRL;

/**
 * The TYR layer's net check at start-up. Nothing in the project tells what it
 * sends, so it only notes that the splash has started.
 */
public class CCCH {
	private static final CCCH sCCCH = new CCCH();

	public static CCCH getCCCH() {
		return sCCCH;
	}

	public void ddd() {
		TYRL.e("splash started");
	}
}
