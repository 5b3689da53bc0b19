package com.belsanex.cn.ganga.helper;

/** The user signed in through the channel: the channel's user id and token. */
public class SFOnlineUser {
  private final String channelUserId;
  private final String token;

  public SFOnlineUser(String channelUserId, String token) {
    this.channelUserId = channelUserId;
    this.token = token;
  }

  public String getChannelUserId() {
    return channelUserId;
  }

  public String getToken() {
    return token;
  }
}
