/*
 * Draws one small circle per ViewFlow page and fills the circle of the current page. setViewFlow,
 * onSwitched and onScrolled keep mCurrent up to date. onMeasure sizes the view to fit the row of
 * circles, and onDraw centres the row in whatever width the view gets.
 */
package com.renterix.mmy.activity.faceluck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow的圆点指示器：每页一个圆圈，当前页实心，其余空心。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ViewFlow mViewFlow;
	private int mCurrent = 0;
	private float mRadius;
	private float mSeparation;
	private Paint mActivePaint;
	private Paint mInactivePaint;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// Radius 4 dp and gap 6 dp, in pixels: at density 2 that is 8 px and 12 px.
		mRadius = 4 * density;
		mSeparation = 6 * density;
		mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mActivePaint.setStyle(Paint.Style.FILL);
		mActivePaint.setColor(Color.DKGRAY);
		mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInactivePaint.setStyle(Paint.Style.STROKE);
		mInactivePaint.setStrokeWidth(density);
		mInactivePaint.setColor(Color.GRAY);
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getCount();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		mCurrent = view.getSelectedItemPosition();
		// The page count sets the measured width, so a new ViewFlow needs a layout pass as well as
		// a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		// 拖动时实心点跟着最接近的那一页走
		int width = mViewFlow == null ? 0 : mViewFlow.getWidth();
		if (width > 0) {
			// Rounds the scroll offset to the nearest page. With width 720, offset 1000 gives
			// (1000 + 360) / 720 = 1, and offset 1100 gives 2.
			mCurrent = (h + width / 2) / width;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int width = getPaddingLeft() + getPaddingRight()
				+ (int) Math.ceil(count * 2 * mRadius + Math.max(0, count - 1) * mSeparation + 2);
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * mRadius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		// 圆点在宽度内居中
		float total = count * 2 * mRadius + Math.max(0, count - 1) * mSeparation;
		float left = (getWidth() - total) / 2;
		// The 1 px matches the extra 2 px of measured height, so the top of the stroke is not
		// clipped.
		float cy = getPaddingTop() + mRadius + 1;
		for (int i = 0; i < count; i++) {
			// A total of 72 in a 100 px view gives left 14 and centres at 22, 42 and 62.
			float cx = left + mRadius + i * (2 * mRadius + mSeparation);
			canvas.drawCircle(cx, cy, mRadius, i == mCurrent ? mActivePaint : mInactivePaint);
		}
	}
}
