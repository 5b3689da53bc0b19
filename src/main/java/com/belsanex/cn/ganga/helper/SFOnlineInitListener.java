package com.belsanex.cn.ganga.helper;

/** The game's init listener: result "success" or "fail". */
public interface SFOnlineInitListener {
  void onResponse(String result, String message);
}
