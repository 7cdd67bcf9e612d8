package com.dallanex.huafubao;

/**
 * 支付结果回调
 */
public interface UpPayListener {
	/**
	 * 下单失败时回调
	 */
	public boolean onError(int code, String msg);

	/**
	 * 短信支付结果
	 */
	public void onResult(boolean isSucc);

	/**
	 * 网络支付结果：payResult 为订单状态（0 成功，1 失败，2 未知）
	 */
	public void onResult(String payResult, String orderId);
}
