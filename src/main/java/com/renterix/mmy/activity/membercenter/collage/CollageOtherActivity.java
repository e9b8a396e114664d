/*
 * Shows another user's collages as a list with pull-to-refresh and load-more, and opens a
 * collage's detail screen on tap. init needs the UserAccountDetailVo extra; without it the screen
 * shows a toast and closes, and nothing else is set up. Requests ask for 10 items after a given
 * last collage id, with request type 1 for refresh or 2 for load. endNetWork merges each result
 * into mCollageVos, and the adapter displays that same list. A receiver registered in init copies
 * updated counts into matching items.
 */
package com.renterix.mmy.activity.membercenter.collage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.CollageMainAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.collage.collageList.CollageListRequest;
import com.renterix.mmy.share.params.collage.collageList.CollageListResult;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

public class CollageOtherActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private UserAccountDetailVo mUserAccountDetailVo;
	
	private ArrayList<CollageVo> mCollageVos = new ArrayList<CollageVo>();
	private XListView  mListView;
	
	private CollageMainAdapter mAdapter;
	
	/**
	 * Set by onRefresh so that the next list result replaces the current items instead of being
	 * appended.
	 */
	private boolean isRefresh = false;
	/**
	 * True after a page came back short, which makes onLoadMore show "no more data" instead of
	 * sending a request.
	 */
	private boolean isHaveData = false;
	private OtherCommentReceiver otherCommentReceiver;
	
	@Override
	protected void onCreateExt() {

		setContentView(R.layout.collage_other_show);
		
	}

	@Override
	public void init() {

		mUserAccountDetailVo = (UserAccountDetailVo) getIntent().getSerializableExtra("UserAccountDetailVo");
		if(mUserAccountDetailVo != null){
			aq.id(R.id.collage_other_show_nickName).text(mUserAccountDetailVo.getNickname());
			
			otherCommentReceiver = new OtherCommentReceiver();
			IntentFilter otherIntentFilter = new IntentFilter();
			otherIntentFilter.addAction("android.intent.marryaction.othercommentchange");
			registerReceiver(otherCommentReceiver, otherIntentFilter);
			
			mListView = (XListView) findViewById(R.id.collage_other_show_listView);
			mListView.setPullRefreshEnable(true);
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mListView.setOnItemClickListener(this);
			
			// The first load starts from last id 0 with request type 1 and passes true as the lock
			// flag; the pull-to-refresh and load-more requests pass false.
			getAllCollage(true,0,1);
			 
			aq.id(R.id.collage_other_show_multifunction).clicked(this);
			aq.id(R.id.collage_other_show_back).clicked(this);
			
		}else{
			showToast(R.string.servlet_error);
			finish();
		}
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.collage_other_show_back:
			finish();
			break;
		case R.id.collage_other_show_multifunction:
			NewLocationDialog.showSetInfoDialog(this,aq.id(R.id.collage_other_show_multifunction).getImageView());
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {

		switch (param.type) {
		case SystemConstant.TYPE_COLLAGE_COLLAGELIST:
			// Runs for every list result, refreshes included, before the result is checked.
			mListView.stopLoadMore();
			// Cleared here so that only the page just received decides whether more pages exist.
			isHaveData = false;
			CollageListResult mCollageListResult = (CollageListResult) param.resultObj;
			// A null result shows a toast and returns before the list or the refresh flag is
			// changed.
			if(mCollageListResult == null){
				showToast(R.string.servlet_error);
				return;
			}
			ArrayList<CollageVo> nowCollageVos = (ArrayList<CollageVo>)mCollageListResult.getCollageVos();
			if(isRefresh){
				mListView.stopRefresh();
				mListView.setRefreshTime(DateUtils.formotDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
				// The old items are dropped only once the refresh response has arrived, so they
				// stay on screen until then.
				mCollageVos.clear();
				isRefresh = false;
				mListView.addFooter();
			}
			// A page counts as the last one when it is null or holds fewer than 10 items. For
			// example, 7 items triggers noData and sets isHaveData, while exactly 10 items leaves
			// loading more enabled.
			if(nowCollageVos == null || nowCollageVos.size() < 10|| nowCollageVos.size() % 10 != 0){
				mListView.noData();
				isHaveData = true;
			}
			if(nowCollageVos != null){
				// 添加数据
				for(CollageVo collageVo:nowCollageVos){
					mCollageVos.add(collageVo);
				}
				// mCollageVos is never null; the toast appears only when the list is still empty
				// after merging.
				if (mCollageVos != null && mCollageVos.size() != 0) {
					setAdapterData();
				}else{
					showToast(R.string.collage_activity_toast9);
				}
			}
			break;
		
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Positions are shifted by one: position 0 is ignored and position n opens item n-1.
		if(mCollageVos.size() > 0 && position > 0 && mCollageVos.get(position-1) != null){
			Intent it = new Intent(this, CollageDetailActivity.class);
			it.putExtra(CollageConstant.COLLAGE_ID, mCollageVos.get(position-1).getCollageId());
			startActivity(it);
		}
		
	}
	
	private void getAllCollage(boolean isLocked,long lastId,int index) {

		CollageListRequest collageListRequest = new CollageListRequest();
		collageListRequest.setUserId(mUserAccountDetailVo.getUserId());
		collageListRequest.setTotalSize(10);
		collageListRequest.setLastId(lastId);
		collageListRequest.setRequestType(index);//1:刷新，2:加载
		
		NetParam np = new NetParam(SystemConstant.TYPE_COLLAGE_COLLAGELIST,collageListRequest,new CollageListResult());
		np.isLock = isLocked;
		startNetWork(np);
	}
	
	@Override
	public void onLoadMore() {
		
		// This branch also covers an empty list, since there is no last id to continue from.
		if(!isHaveData && mCollageVos.size() > 0){
			// Passes the id of the last loaded collage, so the next page continues after it.
			getAllCollage(false,mCollageVos.get(mCollageVos.size() - 1).getCollageId(), 2);
		}else{
			showToast(R.string.not_more_data);
		}
		
	}

	@Override
	public void onRefresh() {
		
		isRefresh = true;
		// A refresh starts again from last id 0 and does not pass the lock flag.
		getAllCollage(false,0,1);
	}
	
	@Override
	protected void onDestroy() {
		// This pairs with the registerReceiver call in init, which runs only with the extra.
		if (otherCommentReceiver != null) {
			unregisterReceiver(otherCommentReceiver);
		}
		super.onDestroy();
	}
	
	private void setAdapterData(){
		// The adapter is created on the first call. Later calls pass the same list object again
		// and only notify the adapter of the change.
		if(mAdapter == null){
			mAdapter = new CollageMainAdapter(this);
			mAdapter.setData(mCollageVos);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.setData(mCollageVos);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public class OtherCommentReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Reads the updated collage from the broadcast extra and dereferences it without a
			// null check.
			CollageVo tmp = (CollageVo)intent.getSerializableExtra(CollageConstant.COLLAGE_VO);
			for(int i = 0; i < mCollageVos.size(); i++){
				// Every item with an equal collage id gets the new praise, private-message and
				// comment counts.
				if(mCollageVos.get(i).getCollageId().equals(tmp.getCollageId())){
					mCollageVos.get(i).setPraiseNum(tmp.getPraiseNum());
					mCollageVos.get(i).setPrivateMsgNum(tmp.getPrivateMsgNum());
					mCollageVos.get(i).setCommentNum(tmp.getCommentNum());
				}
			}
			// Redraws even when nothing matched, and creates the adapter if no page has arrived
			// yet.
			setAdapterData();
			
		}
		
	}
	
}
