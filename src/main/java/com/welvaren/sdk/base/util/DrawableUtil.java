/*
 * Builds rounded solid-colour backgrounds, and a state drawable made from two of them for the
 * normal and pressed looks, with the corner radius given in dp and converted by UiUtils.
 */
package com.welvaren.sdk.base.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.welvaren.sdk.base.ui.UiUtils;

public class DrawableUtil {

	/**
	 * Both drawables share the same radius and differ only in colour; UiUtils.createStateList
	 * decides which state shows which.
	 */
	public static Drawable createStateDrawable(int radius, int normalColor, int pressColor) {
		GradientDrawable normalDrawable = createRoundedDrawable(radius, normalColor);
		GradientDrawable pressedDrawable = createRoundedDrawable(radius, pressColor);
		Drawable drawable = UiUtils.createStateList(normalDrawable, pressedDrawable);
		return drawable;
	}
	
	
	public static GradientDrawable createRoundedDrawable(int radius, int color) {
		// Both gradient stops use the same colour, so the gradient renders as a flat fill.
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
		drawable.setCornerRadius(UiUtils.dpToPx(radius));
		return drawable;
	}
}
