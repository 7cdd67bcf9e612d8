/*
 * Holds SDK-wide settings and prompt text: mutable static fields for keys, channel ids and the
 * selected pay channel, plus fixed display strings and a base URL.
 */
package com.jalnetor.pay.sdk.constant;

/**
 * 功能描述：常量
 */
public class Constants {
	public static String appKey;
	public static String appSecret = "";
	public static String cmccChannelId = "YOUR_CMCC_CHANNEL_ID";
	public static String cmccAppId = "YOUR_CMCC_APP_ID";
	/**
	 * payChannel is compared with the PAY_CHANNEL_* codes, and its initial 0 selects
	 * PAY_CHANNEL_CMCC.
	 */
	public static int payChannel = 0;
	
	public static final int PAY_CHANNEL_CMCC = 0;
	public static final int PAY_CHANNEL_UNICOME = 1;
	/**
	 * SEND_TIP2 and WARM_PROMPT_CONTENT each take one String.format argument, and %S upper-cases
	 * it.
	 */
	public static final String SEND_TIP2 = "点击“确认支付”即同意向%s发送短信以完成支付，费用由本机话费扣除。";
	public static final String SEND_TIP = "输入收到的短信验证码点击\"确认支付\"后完成支付，费用由本机话费扣除.";
	public static final String SEVICE_PHONE_NUMBER = "4000000000";
	public static final String TITLE = "话费支付";
	public static final String CONFIRM_PAY = "确认支付";
	public static final String WARM_PROMPT = "温馨提示：";	
	public static final String WARM_PROMPT_CONTENT = "%S是中国联通通信账户支付专用短信服务号码";
	public static final String SEVICE_PHONE = "客服电话：";
	public static final String ORDER_AMOUNT = "订单金额：";
	public static final String PRODUCT_NAME = "商品名称：";
	public static final String PRODUCT_DESC = "商品描述：";
	public static final String APP_NAME     = "应用名称：";
	
	public static final String URL          = "http://sms-pay.example/smsPay/";
}
