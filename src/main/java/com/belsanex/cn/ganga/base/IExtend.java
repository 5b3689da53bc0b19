package com.belsanex.cn.ganga.base;

import android.content.Context;

/** The game's role data for the adapter. */
public interface IExtend {
  void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName);

  void setData(Context context, String name, Object value);
}
