/*
 * Checks that PrefsHelper saves a mobile id only as an 11-digit mobile number, keeps the earlier
 * value when a new one is rejected, and stores keys lower-cased.
 */
package com.dallanex.huafubao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void theSavedMobileIdIsAMobileNumber() {
		PrefsHelper.init(RuntimeEnvironment.getApplication());
		// +8613800138000 is cut to its last 11 digits, 13800138000.
		PrefsHelper.saveValue("mobileid", "+8613800138000");
		assertEquals("13800138000", PrefsHelper.prefs.getString("mobileid", ""));
		// too short, or not a mobile number in its last 11 digits: the saved one stays
		PrefsHelper.saveValue("mobileid", "1390013900");
		PrefsHelper.saveValue("mobileid", "8612800138000");
		assertEquals("13800138000", PrefsHelper.prefs.getString("mobileid", ""));
		// Saved under a mixed-case key and read back under the lower-case one.
		PrefsHelper.saveValue("AreaCode", "0571");
		assertEquals("0571", PrefsHelper.prefs.getString("areacode", ""));
	}
}
