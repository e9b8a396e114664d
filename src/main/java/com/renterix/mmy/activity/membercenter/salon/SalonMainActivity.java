/*
 * Entry screen that lists the salons of the logged-in user's agent. init checks that the user has
 * an agent with a non-zero id, getAllSalon requests that agent's salons, and endNetWork puts them
 * in the list. Tapping a salon that has articles opens SalonArticleListActivity with the salon's
 * id as the "salonId" extra.
 */
package com.renterix.mmy.activity.membercenter.salon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.ConsultMainAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.module.shared.salon.utils.SalonRequest;
import com.renterix.mmy.module.shared.salon.utils.SalonResult;
import com.renterix.mmy.module.shared.salon.utils.SalonVO;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

public class SalonMainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView mListView;
	private ConsultMainAdapter mainAdapter;
	private ArrayList<SalonVO> mSalonVOs;
	private LoginUser mLoginUser;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.consult_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		// Without an agent id there is no salon list to request, so the screen closes.
		if (mLoginUser.getAgentVo() == null || mLoginUser.getAgentVo().getAgentId() == 0L) {
			showToast(R.string.servlet_error);
			finish();
		} else {
			mListView = aq.id(R.id.consult_main_listView).getListView();
			mListView.setOnItemClickListener(this);
			aq.id(R.id.consult_main_back).clicked(this);
			aq.id(R.id.consult_main_multifunction).clicked(this);
			getAllSalon();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consult_main_back:
			finish();
			break;
		case R.id.consult_main_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.consult_main_multifunction).getImageView());
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_SALON_LIST:
			SalonResult result = (SalonResult) param.resultObj;
			if (result == null || result.getSalonPagination() == null) {
				showToast(R.string.servlet_error);
			} else {
				// A null result or a missing pagination object is treated as a server error.
				mSalonVOs = (ArrayList<SalonVO>) result.getSalonPagination().getListResult();
				// An empty result leaves the list without an adapter and only shows a toast.
				if (mSalonVOs == null || mSalonVOs.size() == 0) {
					showToast(R.string.making_no_salon);
				} else {
					mainAdapter = new ConsultMainAdapter(this);
					mainAdapter.setData(mSalonVOs);
					mListView.setAdapter(mainAdapter);
				}
			}
			break;
		}
	}

	/**
	 * 点击进去相应的沙龙
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The zero test comes first and is false for null, so a null count falls through to the
		// second test; both cases show a toast instead of opening an empty article list.
		if (Long.valueOf(0L).equals(mSalonVOs.get(position).getArticleCount()) || mSalonVOs.get(position).getArticleCount() == null) {
			showToast(R.string.salon_no_article);
		} else {
			Intent it = new Intent(this, SalonArticleListActivity.class);
			it.putExtra("salonId", mSalonVOs.get(position).getId());
			startActivity(it);
		}
	}

	private void getAllSalon() {
		SalonRequest request = new SalonRequest();
		request.setPageNumber(1);
		// One page of up to 10000 rows is requested and no later page is ever asked for, so the
		// list holds at most that many salons.
		request.setPageRowsSize(10000);
		request.setAgentId(mLoginUser.getAgentVo().getAgentId());
		NetParam param = new NetParam(SystemConstant.TYPE_SALON_LIST, request, new SalonResult());
		startNetWork(param);
	}
}
