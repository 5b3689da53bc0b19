package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's error, which can't be had here. */
public class AVIMException extends Exception {

	AVIMException(String message) {
		super(message);
	}
}
