/*
 * The two payment channels a reply's payChnl field can name.
 */
package com.dallanex.huafubao;

/**
 * 支付渠道
 */
public enum PayType {
	SDK, H5
}
