package com.fentato.sdk.bean;

/** A TY login: the member id and the token. */
public class TYRLoginBean {
	private final String sID;
	private final String token;

	public TYRLoginBean(String sID, String token) {
		this.sID = sID;
		this.token = token;
	}

	public String getsID() {
		return sID;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		// The token is left out so logging the bean does not print it.
		return "TYRLoginBean [sID=" + sID + "]";
	}
}
