/*
 * Calls the game's native-facing queries and dialog helpers while Robolectric shadows set the
 * battery, storage, Wi-Fi, connectivity and SIM state, and checks the return values, the dialogs
 * shown and the callbacks printed as name(argument) lines.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

public class NativeCallsTest extends GameTestBase {

	/**
	 * A negative type clears the active network; any other value installs a connected NetworkInfo
	 * of that type.
	 */
	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	// Battery, version record, MAC, network and carrier queries
	@org.junit.Test
	public void deviceQueries() throws Exception {
		// Level 45 of scale 50 is reported as the percentage 45 * 100 / 50 = 90.
		game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
		assertEquals(90, test.getAndroidDianLiang());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fresh check answers 0 and the next one 1; overwriting version.txt under the package
		// folder with an older "0.9" makes it answer 0 once more, then 1 again.
		assertEquals(0, Test.oncheckVersion(""));
		assertEquals(1, Test.oncheckVersion(""));
		File record = new File(Environment.getExternalStorageDirectory(), game.getPackageName() + "/version.txt");
		FileWriter older = new FileWriter(record);
		older.write("0.9");
		older.close();
		assertEquals(0, Test.oncheckVersion(""));
		assertEquals(1, Test.oncheckVersion(""));

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// The MAC goes to setMacDiZhi with its colons, while getStrMacD keeps only the twelve hex
		// digits.
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Test.getMacC("");
		assertTrue(out().contains("setMacDiZhi(0a:1b:2c:3d:4e:5f)\n"));
		assertEquals("0a1b2c3d4e5f", Test.getStrMacD());

		// Wi-Fi maps to 1, mobile to 2 and no network to 0, while onIsNet answers 0 when connected
		// and 1 when not.
		network(ConnectivityManager.TYPE_WIFI);
		assertEquals(1, Test.showMessageGetNet(""));
		assertEquals(0, Test.onIsNet(""));
		network(ConnectivityManager.TYPE_MOBILE);
		assertEquals(2, Test.showMessageGetNet(""));
		network(-1);
		assertEquals(0, Test.showMessageGetNet(""));
		assertEquals(1, Test.onIsNet(""));

		// With no IMSI set the carrier check reports setImcc(0); after setImsi it reports
		// setImcc(1).
		Test.onGetIsImcc("");
		assertTrue(out().contains("setImcc(0)\n"));
		setImsi("460011234567890");
		Test.onGetIsImcc("");
		assertTrue(out().contains("setImcc(1)\n"));
	}

	// Loading and progress dialogs, the message box and the exit confirmation
	@org.junit.Test
	public void dialogs() {
		Test.showMessageAddLoad("加载中");
		idle();
		AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Test.showMessageRemoveLoad("");
		idle();
		assertFalse(loading.isShowing());

		Test.showProgressAddLoad("");
		idle();
		assertTrue(Test.mProgressDialog.isShowing());
		Test.showProgressRemoveLoad("");
		idle();
		assertFalse(Test.mProgressDialog.isShowing());

		Test.showMessageBox("网络出现异常");
		idle();
		assertEquals("网络出现异常", alert());

		// Pressing the exit prompt's negative button must close the dialog.
		test.goExitGameIf();
		idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", alert());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
	}
}
