/*
 * Receives the live SDK's callbacks and forwards them as message codes to TestCpp.handler: 20 when
 * initialization ends, 0 or 1 for binding success or failure, and 5 or 6 for gift results. A
 * disconnect calls onSetMeiNv(0) on the shared activity. A balance request is answered on the
 * SDK's own handler with the diamond count read from TestCpp.yTool.
 */
package com.rendabex.java;

import android.os.Handler;
import android.os.Message;

import com.yunva.live.sdk.LvieListener;
import com.yunva.live.sdk.interfaces.logic.model.BalanceInfo;
import com.yunva.live.sdk.interfaces.logic.model.UserGiveGiftResp;

import kingdian.netgame.sysichong.activity.TestCpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LvieListenerImpl implements LvieListener {
	private final String TAG = "LvieListenerImpl";

	@Override
	public void initComplete() {
		System.out.println("初始化结束");
		TestCpp.handler.sendEmptyMessage(20);
	}

	@Override
	public void onBindingResp(int bindResult, String errorMessage) {
		System.out.println("回调");
		if (0 == bindResult) {
			System.out.println("绑定成功");
			
			TestCpp.handler.sendEmptyMessage(0);
		} else {
			System.out.println("绑定失败 : " + errorMessage);
			
			// Failure code 1 carries the SDK error text in obj for the receiving handler.
			Message msg = TestCpp.handler.obtainMessage(1);
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
	}


	@Override
	public void onUserGiveGiftResp(int result, String errorMessage,
			UserGiveGiftResp userGiveGiftResp) {
		if(0 == result) {
			Message msg = TestCpp.handler.obtainMessage(5);
			msg.obj = userGiveGiftResp;
			msg.sendToTarget();
		} else {
			Message msg = TestCpp.handler.obtainMessage(6);
			// The failing result code travels in arg1 and the error text in obj.
			msg.arg1 = result;
			msg.obj = errorMessage;
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onDisconnectedNotify() {
		System.out.println("需要重新登录、绑定账号");
		Cocos2dxActivity.test.onSetMeiNv(0);
	}

	@Override
	public void onGetCurrencyBalanceInfo(Handler mHandler, int msgWhat) {
		System.out.println("sdk索要钻石数量："+TestCpp.yTool.m_iZuanShiMoney);
		BalanceInfo balanceInfo= new BalanceInfo();
		
		balanceInfo.setBalance(TestCpp.yTool.m_iZuanShiMoney);
		balanceInfo.setName("钻石");
		// The reply goes back on the handler and what code that the SDK supplied, with the
		// BalanceInfo in obj.
		Message msg = mHandler.obtainMessage(msgWhat);
		msg.obj = balanceInfo;
		msg.sendToTarget();
	}

}
