/*
 * Lists the users the signed-in user follows and lets a long press unfollow one. Data comes from
 * the server in pages of 20 when connected, or from the LocalFollow table through
 * refreshBtnHandler when offline. Unfollowing takes three steps: onItemLongClick stores the chosen
 * user and opens a confirm dialog, btnOkOnClick sends the remove request, and endNetWork drops
 * that user from the list when the reply arrives. Setup runs only when a stored login exists;
 * without one the list is never configured.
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
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalFollow;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.memberCenter.queryFollowerMe.QueryFollowerMeResult;
import com.renterix.mmy.share.params.memberCenter.queryMyFollowerPeople.QueryMyFollowerPeopleRequest;
import com.renterix.mmy.share.params.memberCenter.removeFollower.RemoveFollowerRequest;
import com.renterix.mmy.share.params.memberCenter.removeFollower.RemoveFollowerResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 会员中心中查看关注类
 */
@SuppressLint("HandlerLeak")
public class MemberMatchFollowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener, DialogDeleteInterface,AdapterView.OnItemLongClickListener {

	private ArrayList<UserAccountVo> mUserAccountVos;
	private RankingRecommendAdapter mAdapter;
	private LoginUser mLoginUser;
	private XListView mListView = null;
	/**
	 * True once a page signals the end of the list; it blocks further onLoadMore requests.
	 */
	private boolean isHaveData = false;
	/**
	 * A single request object is reused for every page, and getNextList overwrites its fields each
	 * time.
	 */
	private QueryMyFollowerPeopleRequest queryMyFollowerPeople;
	/**
	 * Holds the long-pressed user from the dialog until the remove reply; a second long press
	 * before the reply replaces it.
	 */
	private UserAccountVo removeFollowerAccount;
	private RuntimeExceptionDao<LocalFollow, Long> mFollowDao;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.member_match_tab_show);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mUserAccountVos = new ArrayList<UserAccountVo>();

		// Without a stored login nothing below runs, so mListView, mAdapter and the request object
		// stay null.
		if (mLoginUser != null) {
			queryMyFollowerPeople = new QueryMyFollowerPeopleRequest();
			mListView = (XListView) aq.id(R.id.member_match_tab_show_listView).getListView();
			mListView.setPullRefreshEnable(false);
			mListView.removeHeader();
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mAdapter = new RankingRecommendAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
			if (CommonUtils.updateConnectedFlags()) {
				getNextList(1,0L, 20, true);
			} else {
				// The DAO is fetched only here, before the message that makes refreshBtnHandler
				// read it.
				mFollowDao = DatabaseHelper.getInstance().getFollowDao();
				refreshBtnHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_MEMBERCENTER_REMOVEFOLLOWER:
			// On any reply of this type, removes the stored user from the list without reading the
			// result object, then redraws.
			mUserAccountVos.remove(removeFollowerAccount);
			updateList();
			break;
		case SystemConstant.TYPE_MEMBERCENTER_QUERYMYFOLLOWERPEOPLE:
			mListView.stopLoadMore();
			// The follow-query reply is read as QueryFollowerMeResult, the same type getNextList
			// passes as the result holder.
			QueryFollowerMeResult result = (QueryFollowerMeResult) param.resultObj;
			if (result != null) {
				ArrayList<UserAccountVo> temp = (ArrayList<UserAccountVo>) result
						.getUserAccountVos();

				// A page ends the list when it is null, shorter than 20, or not a multiple of 10.
				// A page of 20 keeps paging; a page of 12 stops it.
				if (temp == null
						|| temp.size() < 20
						|| temp.size() % 10 != 0) {
					mListView.noData();
					isHaveData = true;
				}
				if (temp != null) {
					for (UserAccountVo tempUserAccountVo : temp) {
						mUserAccountVos.add(tempUserAccountVo);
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
		if (mUserAccountVos.size() > 0
				&& mUserAccountVos.get(position) != null) {
			final UserAccountVo userAccountVo = mUserAccountVos.get(position);
			Intent it = new Intent(MemberMatchFollowActivity.this,
					UserBaseInfoActivity.class);
			it.putExtra("user_id", userAccountVo.getId());
			startActivity(it);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The user is captured before the dialog opens because btnOkOnClick reads it later;
		// returning true consumes the press so the normal click does not also fire.
		removeFollowerAccount = mUserAccountVos.get(position);
		UserInfoDialog.deleteData(MemberMatchFollowActivity.this, this,
				R.string.strings_membercenter_remove_follow);
		return true;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Only asks for more when the end flag is clear and at least one row exists to supply a
		// cursor.
		if (!isHaveData && mUserAccountVos != null
				&& mUserAccountVos.size() > 0) {
			Long id = mUserAccountVos.get(mUserAccountVos.size() - 1)
					.getId();
			getNextList(2,id, 20, false);
		} else {
			showToast(R.string.not_more_data);
		}
	}

	/**
	 * Type 1 with lastId 0 asks for the first page; type 2 with the last shown user's id asks for
	 * the next one.
	 */
	private void getNextList(int type,Long lastId, int size, boolean isLock) {
		queryMyFollowerPeople.setRequestType(type);
		queryMyFollowerPeople.setLaunchUserId(mLoginUser.getId());
		queryMyFollowerPeople.setLastId(lastId);
		queryMyFollowerPeople.setTotalSize(size);
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_QUERYMYFOLLOWERPEOPLE,
				queryMyFollowerPeople, new QueryFollowerMeResult());
		param.isLock = isLock;
		startNetWork(param);
	}

	@Override
	public void btnOkOnClick() {
		// Runs when the delete dialog is confirmed and removes the follow between the logged-in
		// user and removeFollowerAccount.
		RemoveFollowerRequest mRemoveFollowerRequest = new RemoveFollowerRequest();
		mRemoveFollowerRequest.setLaunchUserId(mLoginUser.getId());
		mRemoveFollowerRequest.setReceiveUserId(removeFollowerAccount.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_REMOVEFOLLOWER,
				mRemoveFollowerRequest, new RemoveFollowerResult());
		startNetWork(param);
	}

	private void updateList() {
		mAdapter.setData(mUserAccountVos);
		mAdapter.notifyDataSetChanged();
	}

	private Handler refreshBtnHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs on the main thread after the offline branch of init. Each cached row is
			// converted with ConversionUtils; an empty table leaves the list empty.
			ArrayList<LocalFollow> followList = (ArrayList<LocalFollow>) mFollowDao
					.queryForAll();
			if (followList != null && followList.size() > 0) {
				for (LocalFollow localFollow : followList) {
					mUserAccountVos.add(ConversionUtils
							.LocalFollowToUserAccountVo(localFollow));
				}
				updateList();
			}
		}
	};
}
