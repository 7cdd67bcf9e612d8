/*
 * Stand-in for the Yunva live SDK's balance model (the outside live-room SDK, not available here):
 * the player's currency amount and its name, as the game answers it.
 */
package com.yunva.live.sdk.interfaces.logic.model;

public class BalanceInfo {

	private int balance;
	private String name;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
