/*
 * Drives the live room through the game helper and LvieListenerImpl, and reads the effects from
 * static TestCpp and Test fields, the view tree, the registered receivers and the printed
 * callbacks. The first test's steps depend on their order: each open, recharge and close builds on
 * the state the step before left.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.yunva.live.sdk.YunvaLive;
import com.yunva.live.sdk.interfaces.android.receiver.YunvaScreenReceiver;
import com.yunva.live.sdk.interfaces.logic.model.UserGiveGiftResp;
import com.yunva.live.sdk.ui.widget.RoomLayout;

import kingdian.netgame.sysichong.activity.R;
import kingdian.netgame.sysichong.activity.TestCpp;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.robolectric.shadows.ShadowApplication;

public class LiveRoomTest extends GameTestBase {

	/**
	 * Counts the application's registered receivers that are YunvaScreenReceiver, so a close can
	 * be checked to leave none and a reopen to leave exactly one.
	 */
	private int screenReceivers() {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(game.getApplication()).getRegisteredReceivers()) {
			n += w.broadcastReceiver instanceof YunvaScreenReceiver ? 1 : 0;
		}
		return n;
	}

	// Bind and open the live room, recharge, rename, close, open again
	@org.junit.Test
	public void liveRoom() {
		test.onSetUserId(7);
		test.onSetZuanShiMoney(120);
		test.openZuanShiDialog(7);
		idle();
		test.removeShopView();
		// The part after the backtick is blank, so no room is entered and no progress dialog
		// exists yet.
		test.onGoRoomView("nick` ", 7);
		idle();
		assertFalse(TestCpp.m_IsMeiNv);
		assertNull(Test.mProgressDialog);

		// Creating the progress dialog first lets the bound open be checked to hide it.
		Test.showProgressAddLoad("");
		test.onGoRoomView("nick`tok123", 7);
		idle();
		assertEquals("tok123", TestCpp.yTool.m_strToKen);
		assertTrue(TestCpp.m_IsMeiNv);
		RoomLayout room = (RoomLayout) game.findViewById(R.id.live_sdk_liveroom);
		assertEquals(View.VISIBLE, room.getVisibility());
		assertSame(game.findViewById(R.id.live_sdk_layout_other_content), Cocos2dxActivity.framelayout.getParent());
		// Child 0 is RoomLayout's label, set to nickname, two spaces, currency name, ": " and
		// balance, so the 120 given to onSetZuanShiMoney must end it.
		assertTrue(((TextView) room.getChildAt(0)).getText().toString().endsWith("钻石: 120"));
		assertFalse(Test.mProgressDialog.isShowing());

		test.onSetUserName("小明");
		assertEquals("小明", YunvaLive.getInstance().getNickname());
		// Child 2 is the recharge button, whose click goes to onClickRecharge and here opens the
		// diamond shop with its 8 packs.
		room.getChildAt(2).performClick();
		idle();
		assertEquals(8, test.m_zuanshiShopListView.getChildCount());

		test.onCloseRoomView("");
		idle();
		assertEquals(View.GONE, game.findViewById(R.id.live_liveroom).getVisibility());
		assertTrue(Cocos2dxActivity.framelayout.isShown());
		assertTrue(out().contains("onGoRoomBack(7)\n"));
		assertEquals(0, screenReceivers());

		// A second open with another token keeps tok123 and registers the screen receiver once
		// more.
		test.onGoRoomView("nick`tok456", 7);
		idle();
		assertEquals("tok123", TestCpp.yTool.m_strToKen);
		assertEquals(View.VISIBLE, game.findViewById(R.id.live_liveroom).getVisibility());
		assertEquals(1, screenReceivers());
	}

	// What the live SDK reports reaches the player
	@org.junit.Test
	public void liveCallbacks() {
		test.onSetUserId(7);
		LvieListenerImpl listener = new LvieListenerImpl();
		listener.onBindingResp(-1, "绑定失败");
		idle();
		assertEquals("绑定失败", toast());
		assertTrue(out().contains("onGoRoomBack(7)\n"));

		listener.onUserGiveGiftResp(0, "", new UserGiveGiftResp());
		idle();
		assertEquals("赠送礼物成功", toast());
		// A failed gift puts its code in brackets before the message, and the null response is
		// accepted.
		listener.onUserGiveGiftResp(3, "余额不足", null);
		idle();
		assertEquals("赠送礼物失败(3)：余额不足", toast());

		TestCpp.m_IsMeiNv = true;
		listener.onDisconnectedNotify();
		assertFalse(TestCpp.m_IsMeiNv);
	}
}
