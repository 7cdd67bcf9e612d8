/*
 * Base for request parameters; subclasses supply the JSON text that is sent as input and signed.
 */
package com.jalnetor.pay.sdk.data.param;

public class BaseParam {

	public String toJsonString() {
		return null;
	}
}
