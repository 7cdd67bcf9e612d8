package com.rendabex.java;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import kingdian.netgame.sysichong.activity.TestCpp;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.billing.CarrierBilling;
import standin.server.StandInServer;

/** Starts the game from its launcher, with the stand-in servers up and System.out recorded. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream oldOut;
	protected TestCpp game;
	protected Test test;

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Before
	public void launch() {
		oldOut = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TestCpp.m_IsMeiNv = false;
		Test.mProgressDialog = null;
		game = Robolectric.buildActivity(TestCpp.class).setup().get();
		test = Cocos2dxActivity.test;
		idle();
	}

	@After
	public void restoreOut() {
		System.setOut(oldOut);
		CarrierBilling.biller = null;
	}

	protected void setImsi(String imsi) {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId(imsi);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The toast shown last. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the alert dialog shown last. */
	protected static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The page the game's web view shows (null when none is on screen). */
	protected String page() {
		idle();
		return test.m_webView == null || !test.m_webView.isAttachedToWindow() ? null : shadowOf(test.m_webView).getLastLoadedUrl();
	}

	/** What System.out got so far. */
	protected String out() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Idles the main looper until System.out holds text (bounded). */
	protected boolean waitOut(String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			idle();
			if (out().contains(text)) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
