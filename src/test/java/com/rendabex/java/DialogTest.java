/*
 * Checks the rename, web and help dialogs that the game's Test object opens, through its view
 * fields and the native calls printed to System.out. rename() opens the rename dialog, types a
 * name, confirms and returns the last toast, so each call shows which check fired. The pay-page
 * case feeds page-start URLs straight to the web view's client to see which callbacks each
 * PKGSucess query produces, and that a close signal removes the full-screen view.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DialogTest extends GameTestBase {

	private String rename(String name) {
		test.openGaiMingDialog();
		idle();
		test.m_gmEditText.setText(name);
		test.m_gmOkButton.performClick();
		return toast();
	}

	// The rename checks, and a good name reaching the native side
	@org.junit.Test
	public void rename() {
		// Length rule: ab has 2 Latin letters and the 17-letter string has too many, and the
		// 9-character Chinese name is over the limit of 8.
		String length = "用户名位数不正确，中文2-8位，英文4-16位。";
		assertEquals(length, rename("ab"));
		assertEquals(length, rename("abcdefghijklmnopq"));
		assertEquals(length, rename("一二三四五六七八九"));
		// abc1 passes the length check, but the digit is refused.
		assertEquals("用户名含有非法字符！", rename("abc1"));
		// None of the refused names reached the native side.
		assertFalse(out().contains("onXiuGaiName"));
		test.m_gmBackButton.performClick();
		// The back button removes the dialog's view from its layout.
		assertEquals(0, test.m_gmLayout.getChildCount());

		// Mixed Chinese and Latin is accepted, and a good name also closes the dialog.
		rename("小明abc");
		assertTrue(out().contains("onXiuGaiName(小明abc)\n"));
		assertEquals(0, test.m_gmLayout.getChildCount());
	}

	// The web and help dialogs open their page and close
	@org.junit.Test
	public void webDialogs() {
		test.openWebViewDialog("http://pay.game.example/news.html");
		assertEquals("http://pay.game.example/news.html", page());
		// A page start whose URL contains PKGSucess closes the web dialog.
		shadowOf(test.m_webView).getWebViewClient().onPageStarted(test.m_webView, "http://pay.game.example/UI/PKGSucess.aspx", null);
		assertEquals(0, test.m_webLayout.getChildCount());
		test.openWebViewDialog("http://pay.game.example/news.html");
		idle();
		test.m_webBackButton.performClick();
		assertEquals(0, test.m_webLayout.getChildCount());

		test.openHelpViewDialog("http://pay.game.example/help.html");
		idle();
		assertEquals("http://pay.game.example/help.html", shadowOf(test.m_helpView).getLastLoadedUrl());
		test.removeHelpView();
		assertEquals(0, test.m_helpLayout.getChildCount());
		// removeHelpView clears the field as well as the layout.
		assertNull(test.m_helpView);
	}

	// What a PKGSucess page in the full web view asks for
	@org.junit.Test
	public void payPageCallbacks() {
		test.openAllWebViewDialog("http://pay.game.example/UI/zfb/Pay.aspx?orderno=1");
		idle();
		WebView web = test.m_webView;
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, "http://pay.game.example/Done.aspx?session_key=pc", null);
		// A URL without PKGSucess gives no callback, even with session_key=pc.
		assertFalse(out().contains("onSetPcOk"));
		client.onPageStarted(web, "http://pay.game.example/PKGSucess.aspx?session_key=pc&session_value=9", null);
		// session_key=ty=3 gives onSetTyOk(3) and an empty value for the web callback, since no
		// session_value follows.
		client.onPageStarted(web, "http://pay.game.example/PKGSucess.aspx?session_key=ty=3", null);
		client.onPageStarted(web, "http://pay.game.example/PKGSucess.aspx?session_key=vip&session_value=30", null);
		// For pc, onSetPcOk(0) is printed before the web callback with value 9.
		assertTrue(out().contains("onSetPcOk(0)\nonWebViewCallBack(pc, 9)\n"));
		assertTrue(out().contains("onSetTyOk(3)\nonWebViewCallBack(ty, )\n"));
		// Other keys, such as vip, only reach onWebViewCallBack.
		assertTrue(out().contains("onWebViewCallBack(vip, 30)\n"));

		assertEquals(1, test.m_webAllLayout.getChildCount());
		// signal_code=close removes the full web view once the looper has run.
		client.onPageStarted(web, "http://pay.game.example/PKGSucess.aspx?signal_code=close", null);
		idle();
		assertEquals(0, test.m_webAllLayout.getChildCount());
	}
}
