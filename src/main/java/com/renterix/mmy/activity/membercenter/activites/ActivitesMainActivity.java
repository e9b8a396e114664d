/*
 * Lists the in-progress activities for the logged-in user's agent and opens
 * ActivitesDetailShowActivity for the tapped one. init rejects users whose role is null or 5, then
 * requests the list through getNextPageList; endNetWork appends each reply to mActivityVos and
 * binds it to the adapter. onItemClick reads from that same list, so list positions and
 * mActivityVos indices must stay aligned.
 */
package com.renterix.mmy.activity.membercenter.activites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.ActivitesMainAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.constants.ActivityExplanationConstants;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.activity.QueryActivityRequest;
import com.renterix.mmy.share.params.activity.QueryActivityResult;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * 活动主页面管理 
 */
public class ActivitesMainActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView mListView;
	private LoginUser mLoginUser;
	private ActivitesMainAdapter mActivitesMainAdapter;
	/**
	 * Holds every activity received so far; replies are appended and never cleared, and the same
	 * list object is given to the adapter.
	 */
	private ArrayList<ActivityVo> mActivityVos;
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activites_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		Integer role= mLoginUser.getRole();
		// Such users are told to join first and the screen closes before any request is made.
		if (null == role || (null != role && role.equals(5))) {
			showToast(R.string.strings_membercenter_open_interaction_need_join);
			finish();
		} else {
			mActivityVos = new ArrayList<ActivityVo>();
			mListView = aq.id(R.id.activites_main_listView).getListView();
			mListView.setOnItemClickListener(this);
			aq.id(R.id.activites_main_back).clicked(this);
			getNextPageList(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activites_main_back://返回
				finish();
			break;
			default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
			case SystemConstant.TYPE_ACTIVITY_LIST:
				QueryActivityResult queryActivityResult = (QueryActivityResult) param.resultObj;
				// A null result or a null list shows a server error toast, an empty list shows the
				// no-data toast, and in both cases the list is left unchanged.
				if(null == queryActivityResult || null==queryActivityResult.getActivities()){
					showToast(R.string.servlet_error);
				}else if(queryActivityResult != null && queryActivityResult.getActivities().size() == 0){
					showToast(R.string.activity_no_date);
				}else{
					ArrayList<ActivityVo> activityVos = (ArrayList<ActivityVo>) queryActivityResult.getActivities();
					for (ActivityVo activityVo : activityVos) {
						mActivityVos.add(activityVo);
					}
					if (null != mActivityVos && mActivityVos.size() != 0) {
						// The adapter is created on the first non-empty reply; later replies reuse
						// it and call notifyDataSetChanged.
						if (null == mActivitesMainAdapter) {
							mActivitesMainAdapter = new ActivitesMainAdapter(this);
							mActivitesMainAdapter.setData(mActivityVos);
							mListView.setAdapter(mActivitesMainAdapter);
						} else {
							mActivitesMainAdapter.setData(mActivityVos);
							mActivitesMainAdapter.notifyDataSetChanged();
						}
					} 
				}
			break;
		}
	}
	
	/**
	 * 获取活动列表
	 * @param isLock
	 */
	private void getNextPageList(boolean isLock) {
		QueryActivityRequest queryActivityRequest = new QueryActivityRequest();
		AgentVo agentVo = mLoginUser.getAgentVo();
		// Without an agent no request is sent; the user gets the same join prompt as in init, and
		// the screen closes.
		if(null!=agentVo){
			queryActivityRequest.setAgentId(agentVo.getAgentId());
			queryActivityRequest.setUserId(mLoginUser.getId());
			queryActivityRequest.setActivityStatus(ActivityExplanationConstants.STATUS_IN_PROGRESS);
			NetParam param = new NetParam(SystemConstant.TYPE_ACTIVITY_LIST, queryActivityRequest,new QueryActivityResult());
			param.isLock = isLock;
			startNetWork(param);
		}else{
			showToast(R.string.strings_membercenter_open_interaction_need_join);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent(this, ActivitesDetailShowActivity.class);
		int size = mActivityVos.size();
		// The bounds check skips taps that fall outside mActivityVos.
		if(size >0 && position < size ){
			ActivityVo activityVo = mActivityVos.get(position);
			if(null!= activityVo ){
				// This key must match the one ActivitesDetailShowActivity reads, including its
				// spelling.
				it.putExtra("acitivtyid", activityVo.getId());
				startActivity(it);
			}
		}
	}
	
}
