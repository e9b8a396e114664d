/*
 * Lists the users who follow the signed-in user. The list pages through the server 20 at a time
 * or, when offline, shows the fans cached in the local database. init picks the source: online it
 * sends the first page request; offline it fetches the DAO and posts to refreshBtnHandler, which
 * reads every LocalFans row. Each page reply is appended to mUserAccountVos and the adapter is
 * redrawn from that list. Scrolling to the bottom asks for the next page, keyed by the last user's
 * id, and tapping a row opens that user's profile.
 */
package com.renterix.mmy.activity.membercenter.match;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.ranking.adapter.RankingRecommendAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.model.LocalFans;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.memberCenter.queryFollowerMe.QueryFollowerMeRequest;
import com.renterix.mmy.share.params.memberCenter.queryFollowerMe.QueryFollowerMeResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 会员中心中查看粉丝类
 */
@SuppressLint("HandlerLeak")
public class MemberMatchFansActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private ArrayList<UserAccountVo> mUserAccountVos;
	private RankingRecommendAdapter mAdapter;
	private LoginUser mLoginUser;
	private XListView mListView = null;
	private QueryFollowerMeRequest queryFollowerMeRequest;
	/**
	 * Set true once a page shows the end of the list; onLoadMore then stops requesting and shows
	 * the no-more-data toast.
	 */
	private boolean isHaveData = false;
	/**
	 * Assigned only on the offline branch of init, which is the only path that posts to
	 * refreshBtnHandler.
	 */
	private RuntimeExceptionDao<LocalFans, Long> mFansDao;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.member_match_tab_show);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mUserAccountVos = new ArrayList<UserAccountVo>();

		mAdapter = new RankingRecommendAdapter(this);

		mListView = (XListView) aq.id(R.id.member_match_tab_show_listView)
				.getListView();
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.removeHeader();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		queryFollowerMeRequest = new QueryFollowerMeRequest();
		if (CommonUtils.updateConnectedFlags()) {
			// Request type 1 with last id 0 asks for the first page; isLock is set true only for
			// this first load.
			getNextList(1,0L, 20, true);
		} else {
			mFansDao = DatabaseHelper.getInstance().getFansDao();
			refreshBtnHandler.sendEmptyMessage(0);

		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_MEMBERCENTER_QUERYFOLLOWERME:
			// Stops the load-more footer before the result is checked, so it also stops on a null
			// result.
			mListView.stopLoadMore();
			QueryFollowerMeResult queryFollowerMeResult = (QueryFollowerMeResult) param.resultObj;
			if (queryFollowerMeResult != null) {
				ArrayList<UserAccountVo> tempUserAccountVos = (ArrayList<UserAccountVo>) queryFollowerMeResult
						.getUserAccountVos();
				// A page ends the list when it is null, shorter than 20, or not a multiple of 10.
				// A page of 20 keeps paging; a page of 15 sets the end flag.
				if (tempUserAccountVos == null
						|| tempUserAccountVos.size() < 20
						|| tempUserAccountVos.size() % 10 != 0) {
					mListView.noData();
					isHaveData = true;
				}
				// Pages are appended and never replace earlier rows, so the list grows in the
				// order the server returns.
				if (tempUserAccountVos != null) {
					for (UserAccountVo userAccountVo : tempUserAccountVos) {
						mUserAccountVos.add(userAccountVo);
					}
					updateList();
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Opens the tapped user's profile, passing their id as the user_id extra.
		if (mUserAccountVos.size() > 0
				&& mUserAccountVos.get(position) != null) {
			final UserAccountVo userAccountVo = mUserAccountVos.get(position);
			Intent it = new Intent(MemberMatchFansActivity.this,
					UserBaseInfoActivity.class);
			it.putExtra("user_id", userAccountVo.getId());
			startActivity(it);
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isHaveData && mUserAccountVos != null
				&& mUserAccountVos.size() > 0) {
			// The last loaded user's id is the cursor for the next page, sent with request type 2.
			Long id = mUserAccountVos.get(mUserAccountVos.size() - 1)
					.getId();
			getNextList(2,id, 20, false);
		} else {
			showToast(R.string.not_more_data);
		}

	}

	private void getNextList(int type,Long lastId, int size, boolean isLock) {
		queryFollowerMeRequest.setRequestType(type);
		queryFollowerMeRequest.setTotalSize(size);
		queryFollowerMeRequest.setLastId(lastId);
		queryFollowerMeRequest.setReceiveUserId(mLoginUser.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_QUERYFOLLOWERME,
				queryFollowerMeRequest, new QueryFollowerMeResult());
		param.isLock = isLock;
		startNetWork(param);
	}

	private void updateList() {
		mAdapter.setData(mUserAccountVos);
		mAdapter.notifyDataSetChanged();
	}

	private Handler refreshBtnHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Runs on the main thread after init posts message 0. Each cached row is converted
			// with ConversionUtils; an empty table leaves the list empty.
			ArrayList<LocalFans> fansList = (ArrayList<LocalFans>) mFansDao
					.queryForAll();
			if (fansList != null && fansList.size() > 0) {
				for (LocalFans localFans : fansList) {
					mUserAccountVos.add(ConversionUtils
							.LocalFansToUserAccountVo(localFans));
				}
				mAdapter.setData(mUserAccountVos);
				mAdapter.notifyDataSetChanged();
			}
		}

	};
}
