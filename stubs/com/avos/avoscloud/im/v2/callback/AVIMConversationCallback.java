package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's conversation callback, which can't be had here. */
public interface AVIMConversationCallback {
	void done(AVIMException e);
}
