package com.belsanex.cn.ganga.base;

/** The channel adapter's parts, as the Dispatcher asks for them. */
public interface IAdapterFactory {
  IActivityStub activityStub();

  ICharger charger();

  IExiter exiter();

  IUserManager userManager();

  IExtend extend();
}
