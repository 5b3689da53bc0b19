/*
 * Turns the game's role events into role reports for the channel SDK. setData parses the JSON
 * value into the shared GameInfo instance and copies its fields into an upload record. It then
 * tags the record with a type chosen from the event name and reports it. setRoleData has an empty
 * body, so role data reaches the SDK only through setData.
 */
package com.belsanex.cn.ganga.manba.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;
import com.fentato.sdk.bean.TYRUploadInfo;
import com.fentato.sdk.constan.UserUploadType;
import com.fentato.sdk.core.TYRSDK;

public final class ExtendDataHandler implements IExtend {
	
    public final void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
    }

    public final void setData(Context context, String name, Object value) {
        // Names are matched ignoring case, so "LevelUp" counts as "levelup". Any other name is
        // ignored without parsing value, and a null name throws NullPointerException.
        if (name.equalsIgnoreCase("levelup") || name.equalsIgnoreCase("createrole") || name.equalsIgnoreCase("enterServer") || name.equalsIgnoreCase("gameexit")) {
        	
        	// The parse runs before the fields are read. Keys missing from this JSON therefore
        	// keep the values from earlier calls, or the defaults.
        	GameInfo.parseGameInfo(value);
			TYRUploadInfo upinfo = new TYRUploadInfo();
			upinfo.setRoleid(GameInfo.getInstance().roleId);// 游戏角色id
			upinfo.setRolename(GameInfo.getInstance().roleName);// 游戏角色名字
			upinfo.setRolelevel(GameInfo.getInstance().roleLevel);// 游戏角色等级
			upinfo.setZoneid(GameInfo.getInstance().zoneId);// 游戏游戏区服id
			upinfo.setZonename(GameInfo.getInstance().zoneName);// 游戏游戏区服名称
			upinfo.setBalance(GameInfo.getInstance().balance);// 游戏用户余额
			upinfo.setVip(GameInfo.getInstance().vip);// 游戏角色VIP等级
			upinfo.setPartyname(GameInfo.getInstance().partyName);// 游戏工会名称
			upinfo.setAttach("原始数据");

			// Each name that passed the outer test matches exactly one branch here, so every
			// report gets a type.
			if (name.equalsIgnoreCase("levelup")) { // 游戏进阶
				upinfo.setType(UserUploadType.UPGRADE);
			} else if (name.equalsIgnoreCase("createrole")) { // 创建角色
				upinfo.setType(UserUploadType.CREATE_ROLE);
			} else if (name.equalsIgnoreCase("enterServer")) { // 进入游戏
				upinfo.setType(UserUploadType.JOIN_SERVER);
			} else if (name.equalsIgnoreCase("gameexit")) {// 用户退出游戏
				upinfo.setType(UserUploadType.EXIT);
			}

			TYRSDK.getInstance().reportedRoleInfo(upinfo);
        }
    }
}
