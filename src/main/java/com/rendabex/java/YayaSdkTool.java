/*
 * Drives the live video SDK for the game activity. initSDK creates the YunvaLive instance that
 * login, bangding and onUpdateName use, so it must run first. The first resetView replaces the
 * activity's content with the room layout and moves the game's frame layout into it, and later
 * calls only show the existing room again. onCloseRoom hides the room and releases the screen
 * receiver. The activity sits in a static field, so every instance sees the activity passed to the
 * newest constructor.
 */
package com.rendabex.java;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.yunva.live.sdk.LvieListener;
import com.yunva.live.sdk.YunvaLive;
import com.yunva.live.sdk.interfaces.android.receiver.YunvaScreenReceiver;
import com.yunva.live.sdk.ui.widget.RoomLayout;

import kingdian.netgame.sysichong.activity.R;
import kingdian.netgame.sysichong.activity.TestCpp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class YayaSdkTool {

	private LinearLayout layout_other_content;
	
	public static Cocos2dxActivity m_activity = null;
	public YunvaLive yunvaLive = null;
	public RoomLayout live_sdk_liveroom;
	private LvieListener listener = new LvieListenerImpl();
	public int		m_iZuanShiMoney = 0;
	public String	m_strToKen = ""; 
	private YunvaScreenReceiver mScreenReceiver;
	
	public YayaSdkTool(Cocos2dxActivity activity) {
		m_activity = activity;
	}
	/**
	 * 初始化
	 */
	public void initSDK() {
		System.out.println("初始化呀呀");
		Display display = m_activity.getWindowManager().getDefaultDisplay();
		// The guard stops repeated calls from creating a second instance. The display size is
		// passed to the SDK when the instance is created.
		if (yunvaLive == null) {
			System.out.println("初始化呀呀");
			yunvaLive = YunvaLive.getInstance(m_activity,
					"YUNVA_APP_ID",
					display.getWidth(), display.getHeight(), listener, true, false);
		}
	}
	/**
	 * 登录
	 */
	public void login(String sName,String sPassWord) {
		System.out.println("登录呀呀+"+sName);
		// sName must be a decimal number or parseLong throws NumberFormatException, and yunvaLive
		// must already exist.
		yunvaLive.login(Long.parseLong(sName), sPassWord);
		

	}

	/**
	 * 绑定
	 */
	public void bangding(String sBangding) {
		System.out.println("绑定账号"+sBangding);
		String account = sBangding.trim();
		 // Whitespace-only input counts as empty and is not sent to the SDK.
		 if (account == null || account.length() == 0) {
			System.out.println("请输入账户信息");
		} else {
			yunvaLive.binding(account);
		}
	}
	
	
	/**
	 * 重置View
	 */
	public Handler handler = new Handler() {  
		// Any message, whatever its code, rebuilds the room view on the thread whose looper this
		// handler was created with.
		@Override
		public void handleMessage(Message msg) {  
			resetView();
		}  
	}; 
	public void resetView(	) {
		System.out.println("设定已经进入美女界面");
		TestCpp.m_IsMeiNv = true;
		
			// A non-null room view means the layout was inflated before. That includes after
			// onCloseRoom, which keeps the reference.
			if (live_sdk_liveroom != null) {
				
				LinearLayout lin = (LinearLayout) m_activity.findViewById(R.id.live_liveroom);
				lin.setVisibility(View.VISIBLE);
				live_sdk_liveroom.setVisibility(View.VISIBLE);
				initRoomView();
			} else {
				// This replaces the whole content view, so the game's framelayout has to be added
				// back into the room layout below.
				m_activity.setContentView(R.layout.activity_room);
				live_sdk_liveroom = (RoomLayout) m_activity.findViewById(R.id.live_sdk_liveroom);
				layout_other_content = (LinearLayout) m_activity
						.findViewById(R.id.live_sdk_layout_other_content);
				
				layout_other_content.addView(Cocos2dxActivity.framelayout);
				
				initRoomView();
			}
		}
	/**
	 * Each call registers a new screen on/off receiver and keeps it in mScreenReceiver until
	 * onCloseRoom unregisters it. It then sends 3 to TestCpp.roomHandler.
	 */
	private void initRoomView() {
		Display display = m_activity.getWindowManager().getDefaultDisplay();
		// Gives the room view the container holding the game view, together with the current
		// display.
		live_sdk_liveroom.setParams(layout_other_content, display);
		live_sdk_liveroom.setZOrderMediaOverlay(true);
		live_sdk_liveroom.setZOrderOnTop(true);
		live_sdk_liveroom.showRoomView();
		live_sdk_liveroom.setCloseLoginRoomSucceedToast(true);
		live_sdk_liveroom.setOnVideoStateListener(new RoomLayout.OnVideoStateListener() {

			@Override
			public void onCloseFullScreen() {
				// Full-screen video hides the game container, and leaving full screen shows it
				// again.
				layout_other_content.setVisibility(View.VISIBLE);
			}

			@Override
			public void onOpenFullScreen() {
				layout_other_content.setVisibility(View.GONE);
			}
			
			@Override
			public void onClickRecharge() {
				Cocos2dxActivity.test.openZuanShiDialog(Cocos2dxActivity.test.m_lngUserId);
			}
		});
		// 注册广播接收者，监听屏幕状态的变化
		mScreenReceiver = new YunvaScreenReceiver();
		// Screen on and off broadcasts are both routed to the SDK's receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		m_activity.registerReceiver(mScreenReceiver, filter);
		TestCpp.roomHandler.sendEmptyMessage(3);
	}
	/**
	 * 关闭美女界面
	 */
	public void onCloseRoom() {
		System.out.println("调用关闭房间android");
		// If the room was never opened there is nothing to destroy, and the call does nothing.
		if (live_sdk_liveroom != null) {
			live_sdk_liveroom.destoryRoomView();	
			if (mScreenReceiver != null) {
				// Unregistering and clearing the field lets the next initRoomView register a fresh
				// receiver without this one staying registered.
				m_activity.unregisterReceiver(mScreenReceiver);
				mScreenReceiver = null;
			}
			LinearLayout lin = (LinearLayout) m_activity.findViewById(R.id.live_liveroom);
			// Only the container is hidden. The room layout stays the content view, so the next
			// resetView takes the branch that shows it again.
			lin.setVisibility(View.GONE);
	}
	}
	public void onUpdateName(String sNickname) {
		
		// Needs initSDK to have run, since yunvaLive is used directly.
		yunvaLive.setNickname(sNickname, false);
	}
	
}
