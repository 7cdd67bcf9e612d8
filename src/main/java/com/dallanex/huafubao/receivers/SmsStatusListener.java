/*
 * Callbacks for the two SMS status broadcasts that SMSStatusReceiver forwards.
 */
package com.dallanex.huafubao.receivers;

/**
 * 短信发送状态回调，resultCode 为广播的结果码（Activity.RESULT_OK 为成功）
 */
public interface SmsStatusListener {
	public void onSmsSent(int resultCode);

	public void onSmsDelivered(int resultCode);
}
