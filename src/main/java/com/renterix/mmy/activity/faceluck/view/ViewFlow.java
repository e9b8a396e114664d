/*
 * Shows an adapter's items as full-width horizontal pages, keeping child views only for the
 * current page and its two neighbours, each laid out at its position times the width, so the shown
 * page is chosen by scrolling to mCurrentIndex * width. A horizontal drag scrolls within the
 * adjacent pages. On release, a fling or the nearer half of the page picks a target, and
 * snapToScreen starts the Scroller with mNextIndex set. computeScroll steps that animation and,
 * once it ends, commits mNextIndex, refills the neighbour views and notifies the indicator and
 * ViewSwitchListener. resetViews is the path without animation used by setAdapter, setSelection
 * and data changes, and it never calls the switch listener.
 */
package com.renterix.mmy.activity.faceluck.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 横向一页一页滑动的AdapterView。每页占满整个宽度，只保留当前页和左右各一页的视图，
 * 滑动超过半页或者快速甩动就翻到下一页。用户翻页之后通知ViewSwitchListener，
 * 指示器（FlowIndicator）跟着滚动和翻页更新。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** 甩动翻页的最小速度（dp/秒） */
	private static final int SNAP_VELOCITY = 400;

	private Adapter mAdapter;
	private int mCurrentIndex = 0;
	/** 翻页动画结束后要切换到的页，-1表示没有 */
	private int mNextIndex = -1;
	/** 位置 -> 视图，只有当前页和左右各一页 */
	private SparseArray<View> mViews = new SparseArray<View>();

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mSnapVelocity;
	/**
	 * Becomes true once a move passes isHorizontalDrag. From then on onInterceptTouchEvent takes
	 * the gesture from the children and onTouchEvent scrolls.
	 */
	private boolean mDragging = false;
	private float mDownX;
	private float mDownY;
	/**
	 * Previous x of the drag. Each move scrolls by mLastX minus the new x, so moving the finger
	 * left raises scrollX toward the next page.
	 */
	private float mLastX;

	private ViewSwitchListener mViewSwitchListener;
	private FlowIndicator mIndicator;

	/**
	 * Any data change rebuilds the views around the current index, clamped to the new count,
	 * without animation.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews(mCurrentIndex);
		}

		@Override
		public void onInvalidated() {
			resetViews(mCurrentIndex);
		}
	};

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mScroller = new Scroller(getContext());
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// SNAP_VELOCITY turned into pixels per second. At density 2.0, for example, a fling must
		// exceed 800 px/s to turn the page.
		mSnapVelocity = (int) (SNAP_VELOCITY * getResources().getDisplayMetrics().density);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * 设置适配器并直接显示initialPosition页（超出范围时取最近的一页），不通知ViewSwitchListener
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		// The observer is removed from the old adapter first, so that adapter's later changes no
		// longer reset this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		resetViews(initialPosition);
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return mViews.get(mCurrentIndex);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentIndex;
	}

	/**
	 * 直接跳到position页，不通知ViewSwitchListener
	 */
	@Override
	public void setSelection(int position) {
		resetViews(position);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator is dereferenced at once, so it must not be null.
		mIndicator.setViewFlow(this);
	}

	public void setOnViewSwitchListener(ViewSwitchListener l) {
		mViewSwitchListener = l;
	}

	/**
	 * Stops any running page animation and pending switch, drops every child, clamps position into
	 * 0..count-1 and rebuilds the three pages. With count 0, the min gives -1 and the max lifts it
	 * to 0, so mCurrentIndex is 0, no child is built and the indicator gets a null view.
	 */
	private void resetViews(int position) {
		mScroller.forceFinished(true);
		mNextIndex = -1;
		removeAllViewsInLayout();
		mViews.clear();
		mCurrentIndex = Math.max(0, Math.min(position, getCount() - 1));
		fillViews();
		// Before the first layout the width is 0, so this scrolls to 0. onLayout repeats the
		// scroll once a real width is known.
		scrollTo(mCurrentIndex * getWidth(), 0);
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrentIndex);
		}
		invalidate();
	}

	/**
	 * 保证当前页和左右各一页的视图都在，移出范围的视图交给适配器复用
	 */
	private void fillViews() {
		int count = getCount();
		ArrayList<View> recycled = new ArrayList<View>();
		// Walks backwards because removeAt shifts the entries after it.
		for (int i = mViews.size() - 1; i >= 0; i--) {
			int p = mViews.keyAt(i);
			// The p >= count test drops pages that disappeared when the adapter shrank.
			if (p < mCurrentIndex - 1 || p > mCurrentIndex + 1 || p >= count) {
				View v = mViews.valueAt(i);
				removeViewInLayout(v);
				mViews.removeAt(i);
				recycled.add(v);
			}
		}
		int last = Math.min(count - 1, mCurrentIndex + 1);
		for (int p = Math.max(0, mCurrentIndex - 1); p <= last; p++) {
			if (mViews.get(p) == null) {
				// A dropped view is offered to the adapter as convertView. Moving from page 3 to
				// 4, for example, drops page 2 and its view may be reused to build page 5.
				View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
				View child = mAdapter.getView(p, convertView, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// Adding in layout skips a layout request per child. The single requestLayout at
				// the end covers all of them.
				addViewInLayout(child, -1, lp, true);
				mViews.put(p, child);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Every child is forced to exactly the full width of this view.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// With an exact height, children fill it. Otherwise they follow their own layout
			// height, and the tallest child sets the measured height below.
			int childHeightSpec = heightMode == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
					: getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// AT_MOST takes the tallest child capped at the limit. UNSPECIFIED takes the tallest child
		// as it is.
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(maxHeight, height);
		} else if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = maxHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < mViews.size(); i++) {
			View child = mViews.valueAt(i);
			// Page p sits at p * width, so page 2 in a 480 px wide view spans 960 to 1440.
			int left = mViews.keyAt(i) * width;
			child.layout(left, 0, left + width, child.getMeasuredHeight());
		}
		// After a size change the offset is redone for the new width, but not while a page
		// animation is still running.
		if (changed && mScroller.isFinished()) {
			scrollTo(mCurrentIndex * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextIndex != -1) {
			int next = mNextIndex;
			mNextIndex = -1;
			if (next != mCurrentIndex) {
				mCurrentIndex = next;
				fillViews();
				View current = getSelectedView();
				if (mIndicator != null) {
					mIndicator.onSwitched(current, mCurrentIndex);
				}
				if (mViewSwitchListener != null) {
					mViewSwitchListener.onSwitched(current, mCurrentIndex);
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no items there is nothing to page, so touches are left to others.
		if (getCount() == 0) {
			return false;
		}
		// Intercepted events also go to the velocity tracker, so the fling speed includes moves
		// made before the gesture was taken over.
		addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && isHorizontalDrag(ev)) {
				startDrag(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			releaseTouch();
			break;
		}
		// Returning true takes the rest of the gesture from the children, and later events arrive
		// in onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getCount() == 0) {
			return false;
		}
		addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mDownY = ev.getY();
			mDragging = false;
			// 长按（上下文菜单）交给View处理
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && isHorizontalDrag(ev)) {
				startDrag(ev);
			}
			if (mDragging) {
				// 一次最多拖到左右相邻的一页
				int width = getWidth();
				int min = Math.max(0, mCurrentIndex - 1) * width;
				int max = Math.min(getCount() - 1, mCurrentIndex + 1) * width;
				// Dragging moves the offset by the finger's travel and clamps it. At width 480 on
				// page 1, for example, scrollX stays within 0..960.
				int target = getScrollX() + (int) (mLastX - x);
				scrollTo(Math.max(min, Math.min(target, max)), 0);
				mLastX = x;
			} else {
				super.onTouchEvent(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				// Units are pixels per second. A positive value means the finger moved right,
				// which goes back to the previous page.
				mVelocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				if (velocityX > mSnapVelocity && mCurrentIndex > 0) {
					snapToScreen(mCurrentIndex - 1);
				} else if (velocityX < -mSnapVelocity && mCurrentIndex < getCount() - 1) {
					snapToScreen(mCurrentIndex + 1);
				} else {
					// A slow release, or a fling with no page in its direction, goes to whichever
					// page covers more of the view.
					snapToDestination();
				}
			} else {
				super.onTouchEvent(ev);
			}
			releaseTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				snapToDestination();
			} else {
				super.onTouchEvent(ev);
			}
			releaseTouch();
			break;
		}
		// Always returns true so this view keeps receiving the gesture even when no drag starts.
		return true;
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// A move counts as horizontal only when the x travel exceeds both the touch slop and the y
		// travel.
		return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}

	private void startDrag(MotionEvent ev) {
		mDragging = true;
		mLastX = ev.getX();
		// Stops a running page animation at its current offset so the finger takes over from
		// there.
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
		ViewParent parent = getParent();
		if (parent != null) {
			// Keeps ancestors such as a vertical scroller from taking the gesture once a
			// horizontal drag has begun.
			parent.requestDisallowInterceptTouchEvent(true);
		}
		// 开始拖动就取消长按
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * The tracker is obtained for each gesture and recycled in releaseTouch.
	 */
	private void addMovement(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void releaseTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		// Skipped while the width is 0, before layout, so there is no division by zero.
		if (width > 0) {
			// Rounds to the nearest page. At width 480, scrollX 700 gives (700 + 240) / 480 = 1
			// and scrollX 730 gives 2.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	private void snapToScreen(int whichScreen) {
		// The target is clamped to a real page. dx is the distance to its left edge, for example
		// 260 from scrollX 700 to page 2 at width 480.
		whichScreen = Math.max(0, Math.min(whichScreen, getCount() - 1));
		mNextIndex = whichScreen;
		int dx = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0);
		invalidate();
	}

	/**
	 * 用户翻到另一页时回调，position是新页的位置
	 */
	public interface ViewSwitchListener {
		public void onSwitched(View view, int position);
	}
}
