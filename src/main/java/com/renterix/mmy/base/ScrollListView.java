/*
 * Makes a ListView measure every row and take their full height, so an enclosing scroll container
 * does all the scrolling.
 */
package com.renterix.mmy.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里面的ListView：量出所有行的高度，整个列表一次展开，由外面的ScrollView滚动。
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST加上最大值，ListView会把所有行都量进去
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec has for size,
		// because the top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
