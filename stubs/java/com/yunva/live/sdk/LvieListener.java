/*
 * Stand-in for the Yunva live SDK's callback interface (the outside live-room SDK, not available
 * here): the callbacks the game's listener receives from YunvaLive and the room.
 */
package com.yunva.live.sdk;

import android.os.Handler;

import com.yunva.live.sdk.interfaces.logic.model.UserGiveGiftResp;

public interface LvieListener {

	/** The SDK is ready. */
	public void initComplete();

	/** Answer of binding: 0 bound, else failed with errorMessage. */
	public void onBindingResp(int bindResult, String errorMessage);

	/** Answer of a gift given in the room: 0 given, else failed with errorMessage. */
	public void onUserGiveGiftResp(int result, String errorMessage, UserGiveGiftResp userGiveGiftResp);

	/** The connection to the room is lost; login and binding are needed again. */
	public void onDisconnectedNotify();

	/** The SDK asks for the player's balance; the answer is a BalanceInfo in obj of msgWhat sent to mHandler. */
	public void onGetCurrencyBalanceInfo(Handler mHandler, int msgWhat);
}
