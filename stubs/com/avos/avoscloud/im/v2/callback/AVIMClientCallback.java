package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's client callback, which can't be had here. */
public interface AVIMClientCallback {
	void done(AVIMClient client, AVIMException e);
}
