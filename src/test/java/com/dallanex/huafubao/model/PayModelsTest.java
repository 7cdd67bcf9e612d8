package com.dallanex.huafubao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallanex.huafubao.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayModelsTest {

	@Before
	public void prefs() {
		PrefsHelper.prefs = null;
		PrefsHelper.init(RuntimeEnvironment.getApplication());
	}

	static PayResult parse(String json) throws Exception {
		PayResult result = new PayResult();
		result.parseResponse(new JSONObject(json));
		return result;
	}

	@Test
	public void orderAnswerFillsTheBillOnlyOnSuccess() throws Exception {
		PayResult ok = parse("{retCode:'0000',goodsname:'G',amount:'400',servtype:2,isDirectPay:'1',mo1Called:'1065',mo1Msg:'m'}");
		assertTrue(ok.success);
		assertEquals("4.00元", ok.getDisplayAmount());
		assertTrue(ok.isDirectPayment());
		assertEquals("1065", ok.mo1Called);
		assertTrue(PrefsHelper.prefs.getBoolean("paychnl", false));

		assertEquals("4.00元/月", parse("{retCode:'0000',amount:'400',servtype:1,servmonth:1}").getDisplayAmount());
		assertEquals("4.00元/3月", parse("{retCode:'0000',amount:'400',servtype:1,servmonth:3,isDirectPay:'2'}").getDisplayAmount());
		assertFalse(parse("{retCode:'0000',isDirectPay:'2'}").isDirectPayment());

		// refused: bill fields stay empty, but the channel and the client id are saved
		PayResult refused = parse("{retCode:'1001',retMsg:'no',goodsname:'G',amount:'400',payChnl:'H5',clientid:'c9'}");
		assertFalse(refused.success);
		assertEquals("", refused.goodsName);
		assertEquals("no", refused.retMsg);
		assertFalse(PrefsHelper.prefs.getBoolean("paychnl", true));
		assertEquals("c9", PrefsHelper.prefs.getString("clientid", ""));
	}

	@Test
	public void orderStateIsReadAndItsNonEmptyValuesSaved() throws Exception {
		OrderStateVO state = new OrderStateVO().parseResponse(new JSONObject(
				"{retCode:'0000',orderstate:'1',mobileid:'8613900139000',areacode:'0571',areaname:'杭州'}"));
		assertEquals("1", state.orderState);
		assertEquals("13900139000", PrefsHelper.prefs.getString("mobileid", ""));
		new OrderStateVO().parseResponse(new JSONObject("{retCode:'9',orderstate:'2',mobileid:'',areacode:'0731'}"));
		assertEquals("13900139000", PrefsHelper.prefs.getString("mobileid", ""));
		assertEquals("0731", PrefsHelper.prefs.getString("areacode", ""));
		assertEquals("杭州", PrefsHelper.prefs.getString("areaname", ""));
	}
}
