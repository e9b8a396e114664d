/*
 * Shows the face-luck top list in a pull list, ten per page, with pull-to-refresh and load-more.
 * onRefresh goes back to page 1 and sets isRefresh so that endNetWork empties the list before
 * appending the new page; onLoadMore moves to the next page until a short page has marked the end.
 * Each reply stops the load-more footer, appends its rows and either shows the empty prompt or
 * updates the adapter. A click opens the matching user's info screen, with positions moved by one
 * for the list header.
 */
package com.renterix.mmy.activity.ranking;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.ranking.adapter.RankingFaceLuckAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopRequest;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopResult;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

public class FaceLuckRankingActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private XListView mListView;

	private RankingFaceLuckAdapter mAdapter;

	private ArrayList<FaceLuckVo> mFaceLuckVos;

	private int currentPage = 1;

	private long mExitTime = 0;

	private boolean isRefresh = false;

	/**
	 * Despite its name, true means the last page has been reached; it is reset on every reply and
	 * set again when the page is short.
	 */
	private boolean isHaveData = false;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.ranking_match);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void init() {
		mFaceLuckVos = new ArrayList<FaceLuckVo>();
		mListView = (XListView) aq.id(R.id.ranking_match_listView).getListView();

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
		getNextList(true);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_HOMEPAGE_FACELUCKTOP:
			mListView.stopLoadMore();
			// Reset here so that a failed reply does not stop later load-more attempts.
			isHaveData = false;

			if (isRefresh) {
				mListView.stopRefresh();
				mListView.setRefreshTime(DateUtils.formotDate(
						System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				// The list is emptied before the reply is checked, so a failed refresh leaves an
				// empty list along with the error toast.
				mFaceLuckVos.clear();
				if (mAdapter != null) {
					setAdapterData();
				}
				isRefresh = false;
				mListView.addFooter();
			}

			FaceLuckTopResult result = (FaceLuckTopResult) param.resultObj;
			if (result == null) {
				showToast(R.string.servlet_error);
			} else {
				ArrayList<FaceLuckVo> nowCurrentPageFaceLuckVos = result.getPagination() == null ? null
						: (ArrayList<FaceLuckVo>) result.getPagination().getListResult();

				// A page of 10 keeps load-more open; a missing list or a page of 4 marks the end
				// and tells the list view there is no more data.
				if (nowCurrentPageFaceLuckVos ==null
						|| nowCurrentPageFaceLuckVos.size() < 10 
						|| nowCurrentPageFaceLuckVos.size()
								% 10 != 0) {
					isHaveData = true;
					mListView.noData();
				}

				// With no list in the reply, the rows and the empty prompt stay as they were.
				if (nowCurrentPageFaceLuckVos != null) {
					for (FaceLuckVo faceLuckVo : nowCurrentPageFaceLuckVos) {
						mFaceLuckVos.add(faceLuckVo);
					}

					// The prompt shows only when no rows have been loaded at all; the list itself
					// is created in init and never null here.
					if (mFaceLuckVos == null || mFaceLuckVos.size() == 0) {
						aq.id(R.id.ranking_match_prompt).visible();
					} else {
						aq.id(R.id.ranking_match_prompt).gone();
						setAdapterData();
					}
				}
			}
			break;
		}
	}

	private void getNextList(boolean isLock) {
		FaceLuckTopRequest faceLuckTopRequest = new FaceLuckTopRequest();
		Pagination<FaceLuckVo> pagination = new Pagination<FaceLuckVo>(
				currentPage, 10);
		faceLuckTopRequest.setPagination(pagination);
		NetParam param = new NetParam(SystemConstant.TYPE_HOMEPAGE_FACELUCKTOP,
				faceLuckTopRequest, new FaceLuckTopResult());
		param.isLock = isLock;
		startNetWork(param);
	}

	@Override
	public void onRefresh() {
		// isHaveData is left as it is here; the refresh reply resets it.
		currentPage = 1;
		isRefresh = true;
		getNextList(false);
	}

	@Override
	public void onLoadMore() {
		if (!isHaveData) {
			// The page is not moved back if this load fails, so the next load-more asks for the
			// page after it.
			currentPage++;
			getNextList(false);
		} else {
			showToast(R.string.not_more_data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list header takes position 0
		if (position < 1) {
			return;
		}
		Intent it = new Intent(FaceLuckRankingActivity.this,
				UserBaseInfoActivity.class);
		it.putExtra("user_id", mFaceLuckVos.get(position - 1).getMathingUserId());
		startActivity(it);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(FaceLuckRankingActivity.this,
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

	/**
	 * The first call builds and attaches the adapter; later calls hand over the same list again
	 * and notify it.
	 */
	private void setAdapterData() {
		if (mAdapter == null) {
			mAdapter = new RankingFaceLuckAdapter(this);
			mAdapter.setData(mFaceLuckVos);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setData(mFaceLuckVos);
			mAdapter.notifyDataSetChanged();
		}
	}
}
