package com.jalnetor.pay.sdk.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JsonParserTest {

	/** A vo for a full answer; null when a field is missing or the text is no JSON. */
	@Test
	public void parsesAnswersWithAllFieldsOnly() {
		JsonParser parser = new JsonParser();
		String order = "{\"resultCode\":\"0\",\"resultDesc\":\"ok\",\"payId\":\"9\",\"sms\":\"PAY#T1\",\"accessNo\":\"100\"";
		assertNotNull(parser.getApplyPayOrderVo(order + "}"));
		assertNull(parser.getApplyPayOrderVo(order.replace("accessNo", "number") + "}"));
		assertNull(parser.getApplyPayOrderVo(order));

		assertNotNull(parser.getCheckPayOrderResultVo("{\"resultCode\":\"2\",\"resultDesc\":\"unpaid\"}"));
		assertNull(parser.getCheckPayOrderResultVo("{\"resultCode\":\"2\"}"));
		assertNull(parser.getCheckPayOrderResultVo("resultCode=0"));
	}
}
