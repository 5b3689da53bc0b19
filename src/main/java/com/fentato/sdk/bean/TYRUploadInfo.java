/*
 * Mutable holder of the role fields that TYRSDK.reportedRoleInfo serialises to JSON with fastjson
 * for the TY SDK. Each setter only assigns its field, and type records why the upload happens. The
 * fields are public as well as settable, and their lower-case names become the JSON keys.
 */
package com.fentato.sdk.bean;

import com.fentato.sdk.constan.UserUploadType;

/** The role info for TYRSDK.reportedRoleInfo. */
public class TYRUploadInfo {
	public String roleid;
	public String rolename;
	public String rolelevel;
	public String zoneid;
	public String zonename;
	public String balance;
	public String vip;
	public String partyname;
	public String attach;
	public UserUploadType type;

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setRolelevel(String rolelevel) {
		this.rolelevel = rolelevel;
	}

	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}

	public void setZonename(String zonename) {
		this.zonename = zonename;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setType(UserUploadType type) {
		this.type = type;
	}
}
