package com.dallanex.huafubao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void amountsAreFenShownAsYuan() {
		assertEquals("4.00", CommonUtils.formatAmount("400"));
		assertEquals("0.05", CommonUtils.formatAmount("5"));
		assertEquals("19.99", CommonUtils.formatAmount("1999"));
		assertEquals("0.00", CommonUtils.formatAmount(""));
		assertEquals("0.00", CommonUtils.formatAmount(null));
		assertEquals("0.00", CommonUtils.formatAmount("4元"));
	}

	@Test
	public void mobileNumbersAndTheSavedMobileId() {
		assertTrue(CommonUtils.isMobileNumber("13800138000"));
		assertTrue(CommonUtils.isMobileNumber("19912345678"));
		assertFalse(CommonUtils.isMobileNumber("12800138000"));
		assertFalse(CommonUtils.isMobileNumber("1380013800"));
		assertFalse(CommonUtils.isMobileNumber("138001380001"));
		assertFalse(CommonUtils.isMobileNumber(null));

		PrefsHelper.init(RuntimeEnvironment.getApplication());
		PrefsHelper.saveValue("mobileid", "+8613800138000");
		assertEquals("13800138000", PrefsHelper.prefs.getString("mobileid", ""));
		// too short, or not a mobile number in its last 11 digits: the saved one stays
		PrefsHelper.saveValue("mobileid", "1390013900");
		PrefsHelper.saveValue("mobileid", "8612800138000");
		assertEquals("13800138000", PrefsHelper.prefs.getString("mobileid", ""));
		PrefsHelper.saveValue("AreaCode", "0571");
		assertEquals("0571", PrefsHelper.prefs.getString("areacode", ""));
	}
}
