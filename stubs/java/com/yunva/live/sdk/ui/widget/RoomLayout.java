/*
 * Stand-in for the Yunva live SDK's room view (the outside live-room SDK, not available here).
 * A vertical LinearLayout holding, in this order: a label with the nickname and the balance the
 * game answers, a full-screen button (opens, then closes full screen) and a recharge button; both
 * report to the OnVideoStateListener. Hidden until showRoomView, hidden again by destoryRoomView.
 */
package com.yunva.live.sdk.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunva.live.sdk.YunvaLive;
import com.yunva.live.sdk.interfaces.logic.model.BalanceInfo;

public class RoomLayout extends LinearLayout {

	public interface OnVideoStateListener {
		public void onCloseFullScreen();

		public void onOpenFullScreen();

		public void onClickRecharge();
	}

	private static final int MSG_BALANCE = 1;

	private TextView infoText;
	private OnVideoStateListener videoStateListener;
	private boolean fullScreen = false;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_BALANCE && msg.obj instanceof BalanceInfo) {
				BalanceInfo info = (BalanceInfo) msg.obj;
				YunvaLive live = YunvaLive.getInstance();
				String nickname = live == null ? "" : live.getNickname();
				infoText.setText(nickname + "  " + info.getName() + ": " + info.getBalance());
			}
		}
	};

	public RoomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		infoText = new TextView(context);
		addView(infoText);
		Button fullScreenButton = new Button(context);
		fullScreenButton.setText("Full screen");
		fullScreenButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fullScreen = !fullScreen;
				if (videoStateListener != null) {
					if (fullScreen) {
						videoStateListener.onOpenFullScreen();
					} else {
						videoStateListener.onCloseFullScreen();
					}
				}
			}
		});
		addView(fullScreenButton);
		Button rechargeButton = new Button(context);
		rechargeButton.setText("Recharge");
		rechargeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (videoStateListener != null) {
					videoStateListener.onClickRecharge();
				}
			}
		});
		addView(rechargeButton);
		setVisibility(GONE);
	}

	public void setParams(View otherContent, Display display) {
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
	}

	public void setZOrderOnTop(boolean onTop) {
	}

	public void setCloseLoginRoomSucceedToast(boolean close) {
	}

	public void setOnVideoStateListener(OnVideoStateListener listener) {
		videoStateListener = listener;
	}

	/** Shows the room and asks the game for the balance it shows. */
	public void showRoomView() {
		setVisibility(VISIBLE);
		fullScreen = false;
		YunvaLive live = YunvaLive.getInstance();
		if (live != null) {
			live.getBalance(handler, MSG_BALANCE);
		}
	}

	public void destoryRoomView() {
		setVisibility(GONE);
		fullScreen = false;
	}
}
