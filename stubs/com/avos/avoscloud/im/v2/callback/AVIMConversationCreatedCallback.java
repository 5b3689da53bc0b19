package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's conversation-created callback, which can't be had here. */
public interface AVIMConversationCreatedCallback {
	void done(AVIMConversation conv, AVIMException e);
}
