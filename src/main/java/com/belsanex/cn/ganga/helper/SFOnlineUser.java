package com.belsanex.cn.ganga.helper;

/** The user signed in through the channel: the channel's user id, name and token. */
public class SFOnlineUser {
  private final String channelUserId;
  private final String userName;
  private final String token;

  public SFOnlineUser(String channelUserId, String userName, String token) {
    this.channelUserId = channelUserId;
    this.userName = userName;
    this.token = token;
  }

  public String getChannelUserId() {
    return channelUserId;
  }

  public String getUserName() {
    return userName;
  }

  public String getToken() {
    return token;
  }
}
