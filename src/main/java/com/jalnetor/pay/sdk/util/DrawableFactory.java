/*
 * Builds the backgrounds for framed boxes and blue buttons in code instead of from resources,
 * returning a new drawable on every call so that no two views share one.
 */
package com.jalnetor.pay.sdk.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

	/** White rectangle with a thin grey frame and rounded corners. */
	public static Drawable getSqureFrameDrawalbe() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.WHITE);
		// GradientDrawable takes these sizes in pixels, so the 2-pixel stroke and the 6-pixel
		// radius look smaller on denser screens.
		drawable.setStroke(2, Color.parseColor("#cccccc"));
		drawable.setCornerRadius(6);
		return drawable;
	}

	/** Blue button background: darker while pressed. */
	public static Drawable getBlueButtonSelector() {
		StateListDrawable selector = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state, so the pressed entry must be added before it or it would never show.
		selector.addState(new int[] { android.R.attr.state_pressed },
				getBlueDrawable(Color.parseColor("#1f6fb8")));
		selector.addState(new int[] {},
				getBlueDrawable(Color.parseColor("#2f8fe8")));
		return selector;
	}

	private static Drawable getBlueDrawable(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		drawable.setCornerRadius(6);
		return drawable;
	}
}
