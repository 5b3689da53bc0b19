/*
 * Hands out one lazily created implementation per adapter interface. Each is built on its first
 * request and the same instance is returned afterwards.
 */
package com.belsanex.cn.ganga.manba.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
	private ActivityStubImpl activityStubImpl;
	@Override
	public ICharger charger() {
		if(chargerImpl == null){
			chargerImpl = new SdkPayHandler();
		}
		return chargerImpl;
	}
	
	@Override
	public IActivityStub activityStub() {
		if(activityStubImpl == null){
			activityStubImpl = new ActivityStubImpl();
		}
		return activityStubImpl;
	}
	
	private SdkPayHandler chargerImpl;
	private ExitHandler exiterImpl;
	private UserManager userManagerImpl;
	private ExtendDataHandler extend;
	
	@Override
	public IExiter exiter() {
		if(exiterImpl == null){
			exiterImpl = new ExitHandler();
		}
		return exiterImpl;
	}
	@Override
	public IUserManager userManager() {
		if(userManagerImpl == null){
			userManagerImpl = new UserManager();
		}
		return userManagerImpl;
	}
	@Override
	public IExtend extend() {
		if(extend == null){
			extend = new ExtendDataHandler();
		}
		return extend;
	}
}
