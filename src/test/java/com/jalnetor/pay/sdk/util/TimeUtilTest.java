/*
 * Checks TimeUtil's current-time stamps against a formatter set to the Shanghai zone, and its
 * format, parse and compare helpers, including the null they return on bad input.
 */
package com.jalnetor.pay.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

	/** The order stamps: Shanghai time, yyyyMMdd and yyyyMMddHHmmss. */
	@Test
	public void currentStampsAreShanghaiTime() {
		long now = System.currentTimeMillis();
		// Sets the Robolectric clock to the instant that the expected stamp is formatted from.
		SystemClock.setCurrentTimeMillis(now);
		SimpleDateFormat shanghai = new SimpleDateFormat("yyyyMMddHHmmss");
		shanghai.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String expected = shanghai.format(new Date(now));
		assertEquals(expected, TimeUtil.getCurrent());
		// The 14-character stamp splits into 8 date digits, 6 time digits and a 6-digit month
		// prefix: 20240309080706 gives 20240309, 080706 and 202403.
		assertEquals(expected.substring(0, 8), TimeUtil.getCurrentDate());
		assertEquals(expected.substring(8), TimeUtil.getCurrentTime());
		assertEquals(expected.substring(0, 6), TimeUtil.getCurrentMonth());
	}

	@Test
	public void formatsAndParses() {
		// The single-digit month and day in 2024-1-5 still parse and come out zero-padded.
		assertEquals("20240105", TimeUtil.formatDateString("2024-1-5", "yyyy-MM-dd", "yyyyMMdd"));
		assertNull(TimeUtil.formatDateString("5 Jan", "yyyy-MM-dd", "yyyyMMdd"));
		// An empty target pattern gives null, not an empty string.
		assertNull(TimeUtil.formatDateString("2024-1-5", "yyyy-MM-dd", ""));
		// This one is compared with a formatter in the default zone, not Shanghai.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), TimeUtil.getCurrentDate("yyyy/MM/dd"));

		Date d = TimeUtil.parse("2024-03-09 08:07:06", "yyyy-MM-dd HH:mm:ss");
		assertEquals("09.03.2024 08:07", TimeUtil.format(d, "dd.MM.yyyy HH:mm"));
		assertNull(TimeUtil.parse("yesterday", "yyyy-MM-dd"));
		// compare returns -1, 1 or 0; the 2024 date lies before now.
		assertEquals(-1, TimeUtil.compare(d, new Date()));
		assertEquals(1, TimeUtil.compare(new Date(), d));
		assertEquals(0, TimeUtil.compare(d, new Date(d.getTime())));
	}
}
