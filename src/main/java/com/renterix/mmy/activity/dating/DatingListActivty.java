/*
 * Shows the logged-in user's datings in a list, read from the local database and refreshed
 * whenever a "datingchanged" broadcast arrives. init wires up the DAO, adapter, click handlers and
 * broadcast receiver, then starts the first load. Each load runs the query in the background
 * task's doInBackground, replaces mLocalDating, and hands that list to the adapter on the UI side.
 * Tapping a row works out which side of the dating is the other user and opens DatingMainActivity
 * with that user's id and nickname. The receiver registered in init is unregistered in onDestroy.
 */
package com.renterix.mmy.activity.dating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.activity.dating.adapter.DatingListAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.DatingDao;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.net.NetTask;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/** 
 *@Description: 约会列表入口
 */
public class DatingListActivty extends BaseActivity  implements AdapterView.OnItemClickListener{
	
	private    ListView mListView;
	
	private    LoginUser mLoginUser;
	
	private    DatingListAdapter mDatingListAdapter;
	
	private    ArrayList<LocalDating> mLocalDating;
	
	private    RuntimeExceptionDao<LocalDating, Long> mDatingDao;
	
	private    DatingDao mDatingDaoMothed;
	
	private    DatingRemaindReceiver mDatingRemaindReceiver;
	
	private    Long  mOtherUserId;
	
	private    String mOtherUserNickName;
	
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.dating_list);
	}

	
	@Override
	public void init() {
		mDatingDao = DatabaseHelper.getInstance().getDatingDao();
		mDatingDaoMothed = new DatingDao();
		mLoginUser = XmlUtils.getInstance().get();
		mLocalDating = new ArrayList<LocalDating>();
		mListView = aq.id(R.id.dating_list_listview).getListView();
		mDatingListAdapter = new DatingListAdapter(this);
		mListView.setAdapter(mDatingListAdapter);
		mListView.setOnItemClickListener(this);
		aq.id(R.id.dating_list_back).clicked(this);
		aq.id(R.id.dating_item_multifunction).clicked(this);
	
        // Every matching broadcast causes a full reload through getdataFromLocal, so changes made
        // elsewhere appear without reopening the screen.
        IntentFilter datingFilter = new IntentFilter("android.intent.marryaction.datingchanged");  
        mDatingRemaindReceiver = new DatingRemaindReceiver();
        registerReceiver(mDatingRemaindReceiver, datingFilter);  
	
		getdataFromLocal();
	}
	
	/**
	 * Each call starts a new task, and each one ends by replacing the whole list reference rather
	 * than editing the old list in place.
	 */
	private void getdataFromLocal(){
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {
			
			@Override
			public void onUpdataUiThread() {
				updateList();
			}
			
			
			@Override
			public void doInBackground() {
				
				// Needs mLoginUser, which init sets before calling this; the query is keyed on the
				// logged-in user's id.
				mLocalDating =  mDatingDaoMothed.findOneOfEvery(mDatingDao,
						mLoginUser.getId());
			}
			
		});
		task.execute();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dating_list_back:
			finish();
			break;
		case R.id.dating_item_multifunction:
			NewLocationDialog.showSetInfoDialog(this,
					aq.id(R.id.dating_item_multifunction).getView());
			break;
			default:break;
		}
	}
	
	@Override
	public void endNetWork(NetParam param) {
		
	}
	
	@Override
	protected void onStart() {
		// Resets the shared flag every time the screen becomes visible, before the base class runs
		// its own onStart.
		DatingConstant.DATING_IS_NOTIFY = true;
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mDatingRemaindReceiver);
		super.onDestroy();
	}
	
	/**
	 * Passes the list by reference, so from here on the adapter and this activity hold the same
	 * list object.
	 */
	private void updateList(){
		mDatingListAdapter.setData(mLocalDating);
		mDatingListAdapter.notifyDataSetChanged();
	}
	
	public class DatingRemaindReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			getdataFromLocal();
		}
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click is ignored when the position falls outside the current list, for example
		// position 4 after a reload returned only 3 records.
		if(mLocalDating!=null&&mLocalDating.size()>0
				&&position>=0&&position<mLocalDating.size()){
			LocalDating localDating = mLocalDating.get(position);
			getOtherUserId(localDating);
			
			Intent intent = new Intent(this,
					DatingMainActivity.class);
			intent.putExtra("user_id", mOtherUserId);
			intent.putExtra("user_nickname", mOtherUserNickName);
			startActivity(intent);
		}
	}
	
	private void getOtherUserId(LocalDating localDating){
		Long myUserId = mLoginUser.getId();
		Long launchUserId = localDating.getLaunchUserId();
		Long receiverId = localDating.getReceiveUserId();
		if(myUserId!=null&&myUserId.equals(launchUserId)){
			mOtherUserNickName = localDating.getReceiveNickname();
			mOtherUserId = localDating.getReceiveUserId();
			return;
		}
		if(myUserId!=null&&myUserId.equals(receiverId)){
			mOtherUserNickName = localDating.getLaunchNickname();
			mOtherUserId = localDating.getLaunchUserId();
			return;
		}
	}

}
