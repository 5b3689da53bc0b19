package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/** Makes the signed-in user the game hears of. */
public final class ISFOnlineUserHoloder {
  private ISFOnlineUserHoloder() {}

  public static SFOnlineUser createUser(Context context, String channelUserId, String userName, String token) {
    return new SFOnlineUser(channelUserId, token);
  }
}
