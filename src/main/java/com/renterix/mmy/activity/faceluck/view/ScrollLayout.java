/*
 * Lays its visible children side by side, each as wide and high as this view, and moves between
 * them by touch. onLayout places the children and starts on the middle screen.
 * onInterceptTouchEvent takes the gesture from a child once a drag is clearly horizontal.
 * onTouchEvent drags the content, and on release picks a screen by flick speed or by the nearest
 * position. snapToScreen animates there through mScroller, which computeScroll drives frame by
 * frame.
 */
package com.renterix.mmy.activity.faceluck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 主页的横向分屏：子视图一屏一个横向排开，左右拖动超过半屏或者快速甩动就切到相邻的一屏。
 * 主页按 左、中、右 的顺序加入三屏，所以第一次排版时显示中间那一屏。
 */
public class ScrollLayout extends ViewGroup {

	/** 甩动切屏的最小速度（dp/秒） */
	private static final int SNAP_VELOCITY = 400;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/** 当前屏，-1表示还没有排过版 */
	private int mCurScreen = -1;
	private int mTouchSlop;
	private int mSnapVelocity;
	private boolean mDragging = false;
	private float mDownX;
	private float mDownY;
	private float mLastX;

	public ScrollLayout(Context context) {
		super(context);
		init();
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Converts to pixels per second, for example 1200 at density 3, to compare with the
		// per-second values from VelocityTracker.
		mSnapVelocity = (int) (SNAP_VELOCITY * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Every child gets exactly this view's size, so each one fills a full screen.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// GONE children take no slot, so screen indexes count only visible children.
				child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
				childLeft += width;
			}
		}
		if (getChildCount() == 0) {
			return;
		}
		if (mCurScreen < 0) {
			// Happens only on the first layout: with three children this is 1, the middle one.
			mCurScreen = getChildCount() / 2;
		}
		mCurScreen = Math.min(mCurScreen, getScreenCount() - 1);
		// A layout during a drag or a snap animation leaves the scroll position alone, so the
		// motion is not cut short.
		if (mScroller.isFinished() && !mDragging) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	private int getScreenCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != View.GONE) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// The Scroller gives the position for this frame, and postInvalidate asks for another
			// frame until the animation ends.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Movement is tracked from the first intercepted event, so a flick that starts over a
		// child still has a velocity.
		addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			// 还在切屏中时按下直接接着拖
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && isHorizontalDrag(ev)) {
				mDragging = true;
				// The drag restarts from here, so the handoff to onTouchEvent causes no jump.
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			releaseTouch();
			break;
		}
		// Returning true takes the rest of the gesture from the child, and later events go to
		// onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getScreenCount() == 0) {
			return false;
		}
		addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mDownX = mLastX = x;
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && isHorizontalDrag(ev)) {
				mDragging = true;
				mLastX = x;
			}
			if (mDragging) {
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				int max = (getScreenCount() - 1) * getWidth();
				// Moving the finger left raises scrollX. The result is clamped between 0 and the
				// last screen's offset, so the content never scrolls past either end.
				int target = getScrollX() + (int) (mLastX - x);
				scrollTo(Math.max(0, Math.min(target, max)), 0);
				mLastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// A positive velocity is a flick to the right, which shows the screen to the left. A
			// flick slower than mSnapVelocity snaps to the nearest screen instead.
			if (mDragging && velocityX > mSnapVelocity && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (mDragging && velocityX < -mSnapVelocity && mCurScreen < getScreenCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			releaseTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			releaseTouch();
			break;
		}
		return true;
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// A drag counts only after it passes the touch slop and moves more sideways than up or
		// down, so vertical scrolling inside children keeps working.
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}

	private void addMovement(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	/**
	 * The tracker is recycled after each gesture, and addMovement obtains a new one when the next
	 * gesture starts.
	 */
	private void releaseTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Picks the screen nearest the centre. Width 1080 and scrollX 1700 give (1700 + 540) /
			// 1080 = 2.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getScreenCount() - 1));
		mCurScreen = whichScreen;
		int dx = whichScreen * getWidth() - getScrollX();
		// Starts from the current position, so a snap right after a drag continues smoothly; the
		// duration is the Scroller default.
		mScroller.startScroll(getScrollX(), 0, dx, 0);
		invalidate();
	}
}
