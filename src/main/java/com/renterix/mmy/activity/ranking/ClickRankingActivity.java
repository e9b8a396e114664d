/*
 * Shows the click-top user ranking in a grid, requested ten per page, and loads the next page when
 * the user scrolls to the end. init sends the first request with the lock flag set. endNetWork
 * appends the users that have a head image, builds the adapter on the first good reply, and only
 * then attaches the scroll listener, so scroll loads cannot start before page one has arrived.
 * mIsLoading and currentPage keep each scroll from sending a second request, and a failed scroll
 * load moves the page back. Pressing back twice within two seconds exits the app.
 */
package com.renterix.mmy.activity.ranking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.ranking.adapter.RankingClickAdapter;
import com.renterix.mmy.activity.user.UserConstant;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.user.clickTop.ClickTopRequest;
import com.renterix.mmy.share.params.user.clickTop.ClickTopResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

public class ClickRankingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private ClickTopRequest clickTopRequest;

	private RankingClickAdapter mAdapter;

	/**
	 * Shared with the adapter and only ever appended to; it holds just the users with a head
	 * image, so it can be shorter than ten users per loaded page.
	 */
	private ArrayList<UserAccountVo> mUserAccountVo;

	/**
	 * True from a scroll-started request until its reply; a second scroll in that time sends
	 * nothing.
	 */
	private boolean mIsLoading = false;

	/**
	 * 1-based page number of the most recent request.
	 */
	private int currentPage = 1;

	/**
	 * Cleared once a page comes back short; after that a scroll to the end only shows a toast.
	 */
	private boolean isHaveData = true;

	private GridView mGridview;

	private LinearLayout mLoadMoreLayout;

	/**
	 * Time of the last back press that showed the exit toast; 0 means none yet.
	 */
	private long mExitTime = 0;
	
	private LoginUser mLoginUser;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.ranking_click);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		mLoadMoreLayout = (LinearLayout) findViewById(R.id.ranking_click_loadmore);
		mLoadMoreLayout.setVisibility(View.GONE);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mUserAccountVo = new ArrayList<UserAccountVo>();
		clickTopRequest = new ClickTopRequest();
		mGridview = aq.id(R.id.ranking_click_gridview).getGridView();
		mGridview.setOnItemClickListener(this);
		mGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// A one-time prompt: the image toast is shown only if the user has no head image, and the
		// static flag is cleared either way so it is not shown again while the process lives.
		if (UserConstant.IS_FIRST_LOGIN_FOR_UPLOAD_HEANIMAGE) {
			if (mLoginUser == null || mLoginUser.getHeadImageId() == null) {
				showToast(R.string.image_prompt);
			}
			UserConstant.IS_FIRST_LOGIN_FOR_UPLOAD_HEANIMAGE = false;
		}
		// The first page is requested with the lock flag; later pages from scrolling are not.
		getNextList(true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_HOMEPAGE_CLICKTOP:
			mLoadMoreLayout.setVisibility(View.GONE);
			ClickTopResult clickTopResult = (ClickTopResult) param.resultObj;
			if (clickTopResult == null
					|| clickTopResult.getPagination() == null) {
				showToast(R.string.servlet_error);
				if (mIsLoading) {
					// Only a scroll-started load moves the page back, so the next scroll asks for
					// the same page again; a failed first load leaves the page at 1.
					currentPage -= 1;
				}
				mIsLoading = false;
			} else {
				ArrayList<UserAccountVo> resultClickTopResult = (ArrayList<UserAccountVo>) clickTopResult
						.getPagination().getListResult();
				// A full page of 10 keeps loading on; a page of 7 (7 < 10) or of 15 (15 % 10 = 5)
				// marks the end.
				if (resultClickTopResult.size() < 10
						|| resultClickTopResult.size() % 10 != 0) {
					isHaveData = false;
				}
				
				// only users with a head image are shown
				for (UserAccountVo userAccountVo : resultClickTopResult) {
					if (userAccountVo.getHeadImageId()!=null) {
						mUserAccountVo.add(userAccountVo);
					}
				}
				
				// mIsLoading is cleared once the page is shown. The first load never sets it, because that load
				// does not come from a scroll.
				if (mAdapter == null) {
					mAdapter = new RankingClickAdapter(this);
					mAdapter.setData(mUserAccountVo);
					mGridview.setAdapter(mAdapter);
					// Scrolling starts loading pages only once this listener is set, which happens
					// after the first good reply.
					mGridview.setOnScrollListener(this);
				} else {
					mLoadMoreLayout.setVisibility(View.GONE);
					mAdapter.setData(mUserAccountVo);
					mAdapter.notifyDataSetChanged();
					mIsLoading = false;
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A list of exactly 2000 cells shows this toast on every scroll callback, not just once.
		if (totalItemCount == 2000) {
			showToast(R.string.not_more_data);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll state 0 is idle. A load starts only when the last visible cell is at or past the
		// end of the list. For example, 20 users shown
		// with last visible position 19 gives pos 20, and page 3 is requested.
		int pos = view.getLastVisiblePosition() + 1;
		// pos is compared with the count of users shown, so users dropped for lacking a head image
		// do not stop the end being reached.
		if (scrollState == 0 && pos >= mUserAccountVo.size()) {
			if (!isHaveData) {
				// Shown on every idle stop at the end once the last page is in.
				showToast(R.string.not_more_data);
			} else if (!mIsLoading) {
				mIsLoading = true;
				mLoadMoreLayout.setVisibility(View.VISIBLE);
				currentPage += 1;
				getNextList(false);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		Intent userInfoIntent = new Intent(ClickRankingActivity.this,
				UserBaseInfoActivity.class);
		userInfoIntent.putExtra("user_id",
				mUserAccountVo.get(position).getId());
		startActivity(userInfoIntent);
	}

	private void getNextList(boolean islock) {
		Pagination<UserAccountVo> pagination = new Pagination<UserAccountVo>(
				currentPage, 10);
		// The same request object is reused; only its pagination is replaced for each page.
		clickTopRequest.setPagination(pagination);
		NetParam param = new NetParam(SystemConstant.TYPE_HOMEPAGE_CLICKTOP,
				clickTopRequest, new ClickTopResult());
		param.isLock = islock;
		startNetWork(param);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within 2000 ms of the toast exits; a later one shows the toast
			// again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(ClickRankingActivity.this,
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

}
