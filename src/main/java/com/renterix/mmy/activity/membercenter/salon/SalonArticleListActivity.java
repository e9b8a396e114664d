/*
 * Lists the articles of one salon in a pull-up-to-load list with twenty rows per page; the salon
 * id arrives as the "salonId" extra from SalonMainActivity. getAllConsult requests the page held
 * in currentPage, and endNetWork appends the returned articles to mArticleVOs and hands the
 * growing list to the adapter. onLoadMore moves to the next page until a short page sets
 * isHaveData. Tapping an article opens SalonArticleDetailShowActivity with that article as the
 * "mArticleVO" extra.
 */
package com.renterix.mmy.activity.membercenter.salon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.ConsultDetailListAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.module.shared.salon.utils.ArticleListResult;
import com.renterix.mmy.module.shared.salon.utils.ArticleVO;
import com.renterix.mmy.module.shared.salon.utils.SalonRequest;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * 文章列表
 */
public class SalonArticleListActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private XListView mListView = null;
	private ConsultDetailListAdapter adapter;
	/**
	 * Pages start at 1 here, as the server's Pagination counts them.
	 */
	private int currentPage = 1;
	private Long salonId = null;
	/**
	 * Becomes true once a short page arrives; from then on onLoadMore only shows a toast.
	 */
	private boolean isHaveData = false;
	private ArrayList<ArticleVO> mArticleVOs;
	private LoginUser mLoginUSer;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.consult_detail_list);
	}

	@Override
	public void init() {
		mLoginUSer = XmlUtils.getInstance().get();
		salonId = (Long) getIntent().getSerializableExtra("salonId");
		if (salonId == null) {
			showToast(R.string.servlet_error);
			finish();
		} else {
			mListView = (XListView) aq.id(R.id.consult_detail_list_listView).getListView();
			// Only pull-up loading is used: onRefresh is empty and the header is removed.
			mListView.setPullRefreshEnable(false);
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mListView.removeHeader();
			mListView.setOnItemClickListener(this);
			getAllConsult(true);
			aq.id(R.id.consult_detail_list_back).clicked(this);
			aq.id(R.id.consult_detail_list_multifunction).clicked(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_detail_list_back:// 返回
			finish();
			break;
		case R.id.consult_detail_list_multifunction:// 目录
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.consult_detail_list_multifunction).getImageView());
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_SALON_ARTICLE:// 获取文章列表
			// The footer's loading state is stopped first, whether the page succeeded or failed.
			mListView.stopLoadMore();
			ArticleListResult result = (ArticleListResult) param.resultObj;
			if (result == null || result.getArticlePagination() == null) {
				showToast(R.string.servlet_error);
			} else {
				// Each page is appended, so after loading more the adapter holds every page.
				if (mArticleVOs == null) {
					mArticleVOs = new ArrayList<ArticleVO>();
				}
				ArrayList<ArticleVO> nowArticleVOs = (ArrayList<ArticleVO>) result.getArticlePagination().getListResult();
				// A page under twenty rows ends paging: 20 rows keep load-more on, while 13 rows
				// or a null list mark the end.
				if (nowArticleVOs == null || nowArticleVOs.size() < 20
						|| nowArticleVOs.size() % 10 != 0) {
					isHaveData = true;
					mListView.noData();
				}
				if (nowArticleVOs != null) {
					for (ArticleVO articleVO : nowArticleVOs) {
						mArticleVOs.add(articleVO);
					}
					setAdapterData();
				}
			}
			break;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (isHaveData) {
			showToast(R.string.not_more_data);
		} else {
			currentPage++;
			// Later pages load without a locking dialog, unlike the first load in init.
			getAllConsult(false);
		}
	}

	/**
	 * 跳转文章详细信息
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// position indexes the appended list that backs the adapter, and the whole article is
		// passed on, so the detail screen needs no request to show it.
		if (mArticleVOs.size() > 0 && mArticleVOs.get(position) != null) {
			Intent it = new Intent(this, SalonArticleDetailShowActivity.class);
			it.putExtra("mArticleVO", mArticleVOs.get(position));
			startActivity(it);
		}
	}

	/**
	 * salonId为沙龙ID，userId为当前用户的ID，用来在详细信息界面显示是否点赞
	 * 
	 * @param b true为加锁对话框,false为不加锁对话框
	 */
	private void getAllConsult(boolean b) {
		SalonRequest request = new SalonRequest();
		request.setPageNumber(currentPage);
		// Twenty rows per page, matching the end-of-data test in endNetWork; the user id lets the
		// server report whether this user liked each article.
		request.setPageRowsSize(20);
		request.setSalonId(salonId);
		request.setUserId(mLoginUSer.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_SALON_ARTICLE, request, new ArticleListResult());
		param.isLock = b;
		startNetWork(param);
	}

	private void setAdapterData() {
		if (adapter == null) {
			adapter = new ConsultDetailListAdapter(this);
			adapter.setData(mArticleVOs);
			mListView.setAdapter(adapter);
		} else {
			adapter.setData(mArticleVOs);
			adapter.notifyDataSetChanged();
		}
	}
}
