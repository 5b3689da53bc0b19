package com.belsanex.cn.ganga.net;

/** Hears a request's state changes. */
public interface RequestListener {
  void onRequestStateChanged(RequestState state);
}
