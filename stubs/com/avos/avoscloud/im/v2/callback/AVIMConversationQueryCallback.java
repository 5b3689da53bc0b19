package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

/** Stand-in for LeanCloud IM's conversation query callback, which can't be had here. */
public interface AVIMConversationQueryCallback {
	void done(List<AVIMConversation> convs, AVIMException e);
}
