/*
 * Opens the shop, the top-up prompt and the message dialog through the game helper, taps and
 * clicks their views, and checks the highlights, visible tabs, printed order fields and pages.
 * Closing a dialog empties its layout and nulls the helper's view fields, so a non-null list field
 * shows that the shop was opened again.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class ShopTest extends GameTestBase {

	/**
	 * Sends a down and, 50 ms later, an up at the centre of the child at that index, so the list
	 * sees a tap at that spot.
	 */
	private static void tap(HorizontalListView list, int position) {
		View child = list.getChildAt(position);
		float x = child.getLeft() + child.getWidth() / 2f;
		float y = child.getTop() + child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	// The shop's packs, highlight, tabs, buy and close
	@org.junit.Test
	public void shop() {
		test.openZuanShiDialog(7);
		idle();
		assertEquals(8, test.m_zuanshiShopListView.getChildCount());
		assertEquals(9, test.m_jinbiShopListView.getChildCount());
		assertEquals(View.VISIBLE, test.m_BgImageView[1].getVisibility());

		// Tapping pack 3 moves the highlight: pack 3's background shows and pack 1's hides.
		tap(test.m_zuanshiShopListView, 3);
		assertEquals(View.VISIBLE, test.m_BgImageView[3].getVisibility());
		assertEquals(View.INVISIBLE, test.m_BgImageView[1].getVisibility());

		test.m_shopJinBiButton.performClick();
		assertEquals(View.VISIBLE, test.m_jinbiShopListView.getVisibility());
		assertEquals(View.INVISIBLE, test.m_zuanshiShopListView.getVisibility());
		tap(test.m_jinbiShopListView, 2);
		assertEquals(View.VISIBLE, test.m_BgJbImageView[2].getVisibility());
		// Buying coin item 2 prints price 10, addexp 60000 and bIsDaoju 3, then opens a web order.
		test.m_shopGouMaiButton.performClick();
		assertTrue(out().contains("price:10\naddexp:60000\nbIsDaoju:3"));
		assertTrue(page().contains("orderno="));

		test.m_shopBackButton.performClick();
		assertEquals(0, test.m_shopLayout.getChildCount());
		assertNull(test.m_zuanshiShopListView);
	}

	// The top-up prompt
	@org.junit.Test
	public void topUpPrompt() {
		test.openTishiCzDialog(3000, 7);
		idle();
		assertTrue(test.m_czTextView.getText().toString().contains("3000金币"));
		test.m_czGouMaiButton.performClick();
		assertTrue(out().contains("price:5\naddexp:30000\nbIsDaoju:3"));
		assertTrue(page().contains("orderno="));

		// The more link closes the prompt and opens the shop.
		test.m_czGengDuoText.performClick();
		idle();
		assertNull(test.m_czImageView);
		assertNotNull(test.m_zuanshiShopListView);
	}

	// The message dialog; type 1 offers VIP, which opens the shop
	@org.junit.Test
	public void messageDialog() {
		test.openMsgDialog("余额不足", 0, 7);
		idle();
		assertEquals("余额不足", test.m_msgTextView.getText().toString());
		// Type 0 has no buy button; type 1 has one, and its click closes the dialog and opens the
		// shop.
		assertNull(test.m_msgGouMaiButton);
		test.m_msgBackButton.performClick();
		assertEquals(0, test.m_msgLayout.getChildCount());

		test.openMsgDialog("开通VIP", 1, 7);
		idle();
		test.m_msgGouMaiButton.performClick();
		idle();
		assertEquals(0, test.m_msgLayout.getChildCount());
		assertNotNull(test.m_zuanshiShopListView);
	}
}
