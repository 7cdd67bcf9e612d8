/*
 * Defines the field-name strings for order, product and user parameters as shared constants, so
 * every place that builds or reads those parameters uses one spelling.
 */
package com.jalnetor.pay.sdk.api;

/**
 * 功能描述：协议字段
 */
public class ProtocolKey {

	public static final String MERCHANT_ID    = "merchant_id";	
	public static final String ORDER_DATE     = "order_date";	
	public static final String ORDER_ID       = "order_id";
	public static final String CPPARAM        = "cp_param"; 
	public static final String PRODUCT_NAME   = "product_name";
	public static final String PRODUCT_DESC   = "product_desc";
	public static final String USER_ID        = "user_id";
	public static final String PRODUCT_ID     = "product_id";
	public static final String PRICE          = "price";

}
