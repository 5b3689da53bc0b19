package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's message, which can't be had here: the kind every message is (see messages.AVIMTextMessage). */
public class AVIMMessage {
}
