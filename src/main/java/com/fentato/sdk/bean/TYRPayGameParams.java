/*
 * Carries the game's order as a plain mutable holder: every field is public and each setter only
 * assigns its argument, so callers may set fields directly or through the setters, in any order.
 * Nothing is checked or defaulted here. An unset int stays 0 and an unset String stays null, so
 * whatever reads the order must cope with those values.
 */
package com.fentato.sdk.bean;

/** The game's order for TYRSDK.pay; amount in yuan. */
public class TYRPayGameParams {
	public String roleid;
	public String cporder_sn;
	/**
	 * Whole yuan as an int, per the class comment, so a fractional price cannot be held here.
	 */
	public int amount;
	public String product_name;
	public int buyNum;
	public String coinNum;
	public String product_id;
	public String product_des;
	public String roleLevel;
	public String rolename;
	public String serverId;
	public String serverName;
	public String vip;

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setCporder_sn(String cporder_sn) {
		this.cporder_sn = cporder_sn;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProduct_des(String product_des) {
		this.product_des = product_des;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
