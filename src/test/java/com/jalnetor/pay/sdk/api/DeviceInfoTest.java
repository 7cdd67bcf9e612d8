/*
 * Checks that DeviceInfo, built from the application context, reads the operator type and name
 * from the SIM operator code, reads the IMSI and app name, and drops a +86 prefix from the line
 * number.
 */
package com.jalnetor.pay.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	/** Carrier from the SIM operator code; +86 dropped from a 14-char number. */
	@Test
	public void readsCarrierAndNumberFromSim() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		// Parallel arrays: each code is paired with the type and name at the same index, and 46011
		// gets type 0 and no name.
		String[] codes = { "46000", "46001", "46003", "46011" };
		int[] types = { 0, 1, 2, 0 };
		String[] names = { "中国移动", "中国联通", "中国电信", null };
		for (int i = 0; i < codes.length; i++) {
			sim.setSimOperator(codes[i]);
			DeviceInfo info = new DeviceInfo(app);
			// The operator code is the assertion message, so a failure names the code that broke.
			assertEquals(codes[i], types[i], info.operatorType);
			assertEquals(codes[i], names[i], info.operatorName);
		}
		sim.setSubscriberId("460011234567890");
		sim.setLine1Number("+8613812345678");
		DeviceInfo info = new DeviceInfo(app);
		assertEquals("460011234567890", info.imsi);
		// +8613812345678 has 14 characters, so the +86 is removed, leaving 13812345678.
		assertEquals("13812345678", info.mobile);
		assertEquals("TestCpp", info.appName);
		sim.setLine1Number("+861381234567");
		// At 13 characters the prefix is not removed and the number is kept as given.
		assertEquals("+861381234567", new DeviceInfo(app).mobile);
	}
}
