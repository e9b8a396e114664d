/*
 * Shows the recommended users for the logged-in user in a pull list, ten per page, with
 * pull-to-refresh and load-more. A broadcast with a custom action also reloads the list from page
 * 1; the receiver is registered in init and unregistered in onDestroy. Replies go through
 * endNetWork, which stops the footer, empties the list first when a refresh is pending, marks the
 * end on a short page, and then appends rows and either shows the empty view or updates the
 * adapter. A click opens the user's info screen, with positions moved by one for the list header.
 */
package com.renterix.mmy.activity.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.ranking.adapter.RankingRecommendAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.user.homePage.HomePageRequest;
import com.renterix.mmy.share.params.user.homePage.HomePageResult;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

public class RecommendRankingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView mListView = null;

	private RankingRecommendAdapter mRankingClickAdapter;

	private ArrayList<UserAccountVo> mUseraccountVos;

	private RefreshRankingReceiver mRefreshRankingReceiver;

	private int currentPage = 1;

	private long mExitTime = 0;

	private boolean isRefresh = false;

	/**
	 * Despite its name, true means the last page has been reached; endNetWork resets it on every
	 * reply and sets it again when a page is short.
	 */
	private boolean isHaveData = false;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.ranking_recommend);
	}

	@Override
	public void init() {
		mRefreshRankingReceiver = new RefreshRankingReceiver();
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action string starts a reload from page 1 through the receiver.
		filter.addAction("android.intent.marryaction.refreshranking");
		// Registered here and unregistered in onDestroy; init has to run before onDestroy or the
		// unregister call throws.
		registerReceiver(mRefreshRankingReceiver, filter);
		
		mUseraccountVos = new ArrayList<UserAccountVo>();
		mListView = (XListView) aq.id(R.id.ranking_recommend_main_listView).getListView();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		getNextPageList(true);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_HOMEPAGE_HOMEPAGE:
			mListView.stopLoadMore();
			// Reset on every reply, so a failed reply does not stop later load-more attempts.
			isHaveData = false;

			HomePageResult result = (HomePageResult) param.resultObj;
			if (result == null || result.getPagination() == null) {
				mListView.stopRefresh();
				showToast(R.string.servlet_error);
			} else {
				ArrayList<UserAccountVo> useraccountVos = (ArrayList<UserAccountVo>) result
						.getPagination().getListResult();

				// Refresh state is handled only for a non-null result with pagination. A reply
				// without one only stops the pull header: isRefresh stays set, and the next valid
				// response still clears the list.
				if (isRefresh) {
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.formotDate(
							System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
					mUseraccountVos.clear();
					isRefresh = false;
					mListView.addFooter();
				}

				// A page of 10 keeps load-more open; a missing list or a page of 6 marks the end
				// and tells the list view there is no more data.
				if (useraccountVos == null
						|| useraccountVos.size() < 10
						|| useraccountVos.size()
								% 10 != 0) {
					isHaveData = true;
					mListView.noData();
				}

				if (useraccountVos != null) {
					for (UserAccountVo temp : useraccountVos) {
						mUseraccountVos.add(temp);
					}

					// The empty view shows only when no rows have been loaded at all; the list is
					// created in init and never null here.
					if (mUseraccountVos == null || mUseraccountVos.size() == 0) {
						aq.id(R.id.ranking_recommend_main_nodata).visible();
					} else {
						aq.id(R.id.ranking_recommend_main_nodata).gone();
						setAdapterData();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// the list header takes position 0
		if (position < 1) {
			return;
		}
		Intent it = new Intent(this, UserBaseInfoActivity.class);
		// Position 1 is the first user, so the index is moved down by one.
		it.putExtra("user_id", mUseraccountVos.get(position - 1).getId());
		startActivity(it);
	}

	private void getNextPageList(boolean isLock) {
		HomePageRequest homePageRequest = new HomePageRequest();
		// Needs a stored logged-in user; if get() returns null this throws before any request is
		// sent.
		homePageRequest.setUserId(XmlUtils.getInstance().get()
				.getId());
		homePageRequest.setRecommendType(1);
		Pagination<UserAccountVo> pagination = new Pagination<UserAccountVo>(
				currentPage, 10);
		homePageRequest.setPagination(pagination);
		NetParam param = new NetParam(SystemConstant.TYPE_HOMEPAGE_HOMEPAGE,
				homePageRequest, new HomePageResult());
		param.isLock = isLock;
		startNetWork(param);
	}

	@Override
	public void onRefresh() {
		// isHaveData is left as it is here; the refresh reply resets it.
		currentPage = 1;
		isRefresh = true;
		getNextPageList(false);
	}

	@Override
	public void onLoadMore() {
		if (!isHaveData) {
			// The page is not moved back if this load fails, so the next load-more asks for the
			// page after it.
			currentPage++;
			getNextPageList(false);
		} else {
			showToast(R.string.not_more_data);
		}
	}

	public class RefreshRankingReceiver extends BroadcastReceiver {
		public RefreshRankingReceiver() {
			// Prints to standard output each time a receiver is built, which happens once per
			// init.
			System.out.println("MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The list is cleared right away (and the adapter told), and isRefresh is not set. The
			// locked page-1 response is simply appended to the now empty list.
			mUseraccountVos.clear();
			setAdapterData();
			// Reset after the empty list has reached the adapter, so the request below asks for
			// the first page.
			currentPage = 1;
			mListView.addFooter();
			getNextPageList(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(RecommendRankingActivity.this,
						R.string.user_acticity_exitPrompt, Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				exitApplication();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot outlive this activity.
		unregisterReceiver(mRefreshRankingReceiver);
		super.onDestroy();
	}

	/**
	 * The first call builds and attaches the adapter; later calls, including the broadcast reload
	 * on an empty list, hand over the same list and notify it.
	 */
	private void setAdapterData() {
		if (mRankingClickAdapter == null) {
			mRankingClickAdapter = new RankingRecommendAdapter(this);
			mRankingClickAdapter.setData(mUseraccountVos);
			mListView.setAdapter(mRankingClickAdapter);
		} else {
			mRankingClickAdapter.setData(mUseraccountVos);
			mRankingClickAdapter.notifyDataSetChanged();
		}
	}
}
