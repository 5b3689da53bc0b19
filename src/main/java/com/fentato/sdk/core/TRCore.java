package com.fentato.sdk.core;

/** The TYR layer's shared state. */
public class TRCore {
	/** the game runs in landscape */
	public static boolean isLand;
}
