package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;

/** Stand-in for LeanCloud IM's client status callback, which can't be had here. */
public interface AVIMClientStatusCallback {
	void done(AVIMClient.AVIMClientStatus status);
}
