/*
 * Moves a view sideways by rewriting its left margin and keeping the other margins.
 */
package com.renterix.mmy.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * 视图位置工具
 */
public class ListViewUtil {

	/**
	 * 把 view 的左外边距设为 x 像素，使其在父布局中横向移到 x 处；其余边距不变。
	 * 没有 MarginLayoutParams（如尚未加入父布局）时不做任何事。
	 */
	public static void setLayoutX(View view, int x) {
		if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
			return;
		}
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.setMargins(x, lp.topMargin, lp.rightMargin, lp.bottomMargin);
		// Setting the params again makes the view request a new layout; editing lp alone would not
		// move it.
		view.setLayoutParams(lp);
	}
}
