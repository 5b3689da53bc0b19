package com.fentato.sdk.bean;

/** A payment's result: the game's order id and the amount in yuan. */
public class TYRPayBean {
	private final String payID;
	private final int money;

	public TYRPayBean(String payID, int money) {
		this.payID = payID;
		this.money = money;
	}

	public String getPayID() {
		return payID;
	}

	public int getMoney() {
		return money;
	}
}
