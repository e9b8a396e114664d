/*
 * Adds two things to ListView: a header that grows as the user pulls down at the top, and a footer
 * that loads more items. onTouchEvent resizes the header while the first row is visible, and on
 * release either starts a refresh or collapses the header. onScroll starts a load when a user
 * scroll reaches the end, and ends the loading state once the item count changes. Callers answer
 * onRefresh and onLoadMore through IXListViewListener, then call stopRefresh, or noData and
 * addFooter to control the footer. The header and footer views are created once and afterwards
 * only added or removed.
 */
package com.renterix.mmy.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部（xlistview_header）在列表顶部向下拖动超过其高度后松开即刷新；
 * 底部（xlistview_footer）点击或者用户把列表滚到最后时加载更多。
 * 头部默认占第0个位置，removeHeader之后位置从0开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 拖动距离与头部增加高度的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no y is being tracked, and the next touch event records its raw y.
	 */
	private float mLastY = -1;
	private int mScrollState = SCROLL_STATE_IDLE;
	/**
	 * Whether the previous onScroll was at the end, so a load starts only on the move into the
	 * end.
	 */
	private boolean mAtEnd = false;
	/**
	 * Item count seen by the previous onScroll, used to notice newly added rows.
	 */
	private int mLastTotal = 0;

	private IXListViewListener mListViewListener;

	// 头部
	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderProgress;
	/** 头部内容完全展开的高度 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mHeaderAdded = false;

	// 底部
	private View mFooterView;
	private TextView mFooterHint;
	private View mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mFooterAdded = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The listener is set through super, so a later setOnScrollListener call on this list
		// replaces it and stops load-more detection.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// 先量出完整高度，再收起
		mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderContent.getMeasuredHeight();
		// The header starts collapsed. Only the content's height changes; the header row itself
		// stays in the list.
		setVisibleHeight(0);
		addHeaderView(mHeaderView);
		mHeaderAdded = true;

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// Tapping the footer also loads more, still subject to mEnablePullLoad.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/**
	 * 开启或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling also ends any refresh in progress and collapses the header.
		if (!enable) {
			mPullRefreshing = false;
			resetHeader();
		}
	}

	/**
	 * 开启或关闭加载更多（显示或去掉底部）
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			addFooter();
		} else {
			// Disabling reuses noData, which removes the footer.
			noData();
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 设置头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void stopRefresh() {
		mPullRefreshing = false;
		resetHeader();
	}

	/**
	 * 加载结束，底部回到普通状态
	 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 没有更多数据：去掉底部
	 */
	public void noData() {
		stopLoadMore();
		// The flag keeps adding and removing balanced, so the footer is never added twice or
		// removed when absent.
		if (mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		}
	}

	/**
	 * 重新加上底部（例如刷新之后又有数据可以加载）
	 */
	public void addFooter() {
		stopLoadMore();
		if (!mFooterAdded) {
			addFooterView(mFooterView);
			mFooterAdded = true;
		}
	}

	/**
	 * 去掉头部，同时关闭下拉刷新
	 */
	public void removeHeader() {
		mEnablePullRefresh = false;
		mPullRefreshing = false;
		if (mHeaderAdded) {
			removeHeaderView(mHeaderView);
			mHeaderAdded = false;
		}
	}

	private void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are floored at 0, so pushing up past closed leaves the header at 0.
		lp.height = height < 0 ? 0 : height;
		mHeaderContent.setLayoutParams(lp);
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void resetHeader() {
		mHeaderProgress.setVisibility(mPullRefreshing ? View.VISIBLE : View.INVISIBLE);
		if (mPullRefreshing) {
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
			setVisibleHeight(mHeaderHeight);
		} else {
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			setVisibleHeight(0);
		}
	}

	private void updateHeaderHeight(float delta) {
		setVisibleHeight(getVisibleHeight() + (int) delta);
		if (!mPullRefreshing) {
			// The hint changes to ready once the header is pulled past its full height, the same
			// test onTouchEvent uses on release.
			mHeaderHint.setText(getVisibleHeight() > mHeaderHeight
					? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		}
		// Keeps the list pinned at the top while the header grows.
		setSelection(0);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		resetHeader();
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Nothing happens while load-more is off, whether the request came from a scroll or a
		// footer tap.
		if (!mEnablePullLoad) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no y is tracked yet, this event becomes the start point, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		// Pulling works only while it is enabled, the header is attached, no refresh is running
		// and the first row is visible.
		boolean canPull = mEnablePullRefresh && mHeaderAdded && !mPullRefreshing
				&& getFirstVisiblePosition() == 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header shows, moves in either direction resize it. While it is closed, only
			// a downward move opens it. A 90 px downward move, for example, adds 90 / 1.8 = 50 px.
			if (canPull && (getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			}
			break;
		// UP, CANCEL and any other action end the gesture. Past full height a refresh starts;
		// otherwise the header collapses.
		default:
			mLastY = -1;
			if (canPull) {
				if (getVisibleHeight() > mHeaderHeight) {
					startRefresh();
				} else {
					resetHeader();
				}
			}
			break;
		}
		// The event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 新的数据到了，加载状态结束
		if (mPullLoading && totalItemCount != mLastTotal) {
			stopLoadMore();
		}
		mLastTotal = totalItemCount;
		// The list is at the end when the last visible row is the last item. For example, first 10
		// with 5 visible and total 15 counts as the end.
		boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// 只在用户滚动到最后时触发一次，列表重新排版不算
		if (atEnd && !mAtEnd && mScrollState != SCROLL_STATE_IDLE) {
			startLoadMore();
		}
		mAtEnd = atEnd;
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
