/*
 * Shows, in a grid, the users found for the tags passed in the intent, loading results ten per
 * page. init requests page 1. endNetWork appends each page to msSearchVos and creates or refreshes
 * the adapter. Once data exists, stopping a scroll at the end of a full page requests the next
 * page. Tapping a cell opens that user's profile by user ID.
 */
package com.renterix.mmy.activity.faceluck.faceluckSearch;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.SearchResultGridViewAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.faceluck.search.SearchRequest;
import com.renterix.mmy.share.params.faceluck.search.SearchResult;
import com.renterix.mmy.share.params.faceluck.search.SearchVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

public class FaceluckSearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Read from the "mSearchTags" extra; when it is absent the activity shows an error and
	 * finishes.
	 */
	private ArrayList<TagVo> mSearchTags = null;
	/**
	 * Holds every page loaded so far in grid order, so a grid position indexes it directly in
	 * onItemClick.
	 */
	private ArrayList<SearchVo> msSearchVos;
	private SearchResultGridViewAdapter mAdapter;
	private GridView mGridView;
	private LoginUser mLoginUser;
	/** 第一页的时候显示false，以后加载列表的时候显示true */
	private boolean mIsLoading = false;
	/** 显示滑动到底部加载后面的页面的按钮 */
	private LinearLayout mLoadMoreLayout;

	/**
	 * Page number sent with the request, starting at 1 and increased just before each load-more
	 * request.
	 */
	private int currentPage = 1;
	/**
	 * Cleared when a page comes back short; after that, reaching the bottom shows a no-more-data
	 * toast instead of requesting.
	 */
	private boolean isHaveData = true;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_search_result);
		mLoadMoreLayout = (LinearLayout) findViewById(R.id.match_search_result_loadmore);
		mLoadMoreLayout.setVisibility(View.GONE);
	}

	@Override
	public void init() {
		mSearchTags = new ArrayList<TagVo>();
		mSearchTags = (ArrayList<TagVo>) getIntent().getSerializableExtra(
				"mSearchTags");
		if (mSearchTags == null) {
			showToast(R.string.servlet_error);
			// On finish no request is made, and the grid and user fields stay unset.
			finish();
		} else {
			msSearchVos = new ArrayList<SearchVo>();
			mLoginUser = XmlUtils.getInstance().get();

			aq.id(R.id.match_search_result_back).clicked(this);
			aq.id(R.id.match_search_result_multifunction).clicked(this);

			mGridView = aq.id(R.id.match_search_result_gridview).getGridView();
			// ColorDrawable(0) is fully transparent, so pressed cells show no selector highlight.
			mGridView.setSelector(new ColorDrawable(0));
			mGridView.setOnItemClickListener(this);

			// Page 1 is requested with isLock true; load-more requests pass false.
			getResultFromTags(true);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_search_result_back:
			this.finish();
			break;
		case R.id.match_search_result_multifunction:
			NewLocationDialog.showSetInfoDialog(FaceluckSearchResultActivity.this, aq.id(R.id.match_search_result_multifunction).getImageView());
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent userInfoIntent = new Intent(FaceluckSearchResultActivity.this,
				UserBaseInfoActivity.class);
		userInfoIntent.putExtra("user_id", msSearchVos.get(position)
				.getUserId());
		startActivity(userInfoIntent);
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_FACELUCK_SEARCHMATCH:
			// The load-more footer is hidden on every response of this type, including a failed
			// one.
			mLoadMoreLayout.setVisibility(View.GONE);
			SearchResult result = (SearchResult) param.resultObj;
			if (result != null && result.getPagination() != null) {
				ArrayList<SearchVo> searchVos = (ArrayList<SearchVo>) result
						.getPagination().getListResult();
				// A page shorter than 10 is the last one, e.g. 7 items. A full last page of 10
				// leaves isHaveData true, so one more, empty page is requested.
				if (searchVos.size() < 10 || searchVos.size() % 10 != 0) {
					isHaveData = false;
				}
				// Pages are appended rather than replaced, so the grid keeps all earlier results.
				for (SearchVo temp : searchVos) {
					msSearchVos.add(temp);
				}

				if (msSearchVos != null && msSearchVos.size() != 0) {
					aq.id(R.id.match_search_result_noData).gone();
					// The adapter and scroll listener are attached only on the first non-empty
					// response, so no load-more can start before there is data.
					if (mAdapter == null) {
						mAdapter = new SearchResultGridViewAdapter(this);
						mAdapter.setData(msSearchVos);
						mGridView.setAdapter(mAdapter);
						mGridView.setOnScrollListener(this);
					} else {
						mLoadMoreLayout.setVisibility(View.GONE);
						mAdapter.setData(msSearchVos);
						mAdapter.notifyDataSetChanged();
						// Clearing the flag lets the next stop at the bottom request another page.
						mIsLoading = false;
					}
				} else {
					aq.id(R.id.match_search_result_noData).visible();
				}

			} else {
				showToast(R.string.servlet_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount == 2000) {
			showToast(R.string.not_more_data);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// One-based count of items up to the last visible one. For example, with 20 items loaded
		// and index 19 visible, pos is 20.
		int pos = view.getLastVisiblePosition() + 1;
		if (scrollState == SCROLL_STATE_IDLE) {
			// Both tests must pass: at the end of the loaded list, and on a multiple of 10. With
			// 20 items and pos 20, page 3 is requested; with 17 items, pos 17 fails the modulo
			// test and nothing is requested.
			if (pos >= msSearchVos.size() && pos % 10 == 0) {
				if (!isHaveData) {
					showToast(R.string.not_more_data);
				} else if (!mIsLoading) {
					mIsLoading = true;
					mLoadMoreLayout.setVisibility(View.VISIBLE);
					currentPage += 1;
					getResultFromTags(false);
				}
			}
		}
	}

	private void getResultFromTags(boolean isLock) {
		SearchRequest mSearchRequest = new SearchRequest();
		// Page size 10 matches the multiple-of-10 checks in endNetWork and onScrollStateChanged.
		Pagination<SearchVo> pagination = new Pagination<SearchVo>(currentPage,
				10);
		mSearchRequest.setTagVos(mSearchTags);
		mSearchRequest.setUserId(mLoginUser.getId());
		mSearchRequest.setPagination(pagination);
		
		NetParam param = new NetParam(SystemConstant.TYPE_FACELUCK_SEARCHMATCH,
				mSearchRequest,new SearchResult());
		param.isLock=isLock;
		startNetWork(param);
	}
}
