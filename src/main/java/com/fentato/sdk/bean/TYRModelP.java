package com.fentato.sdk.bean;

/** The app's TYR settings: the class that holds the splash (ISplashCB). */
public class TYRModelP {
	private String splash_p;

	public TYRModelP(String splash_p) {
		this.splash_p = splash_p;
	}

	public String getSplash_p() {
		return splash_p;
	}
}
