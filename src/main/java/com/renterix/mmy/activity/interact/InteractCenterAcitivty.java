/*
 * Shows the logged-in user's interactions in a pull-to-refresh list. When a network is present it
 * loads pages of 20 from the server; otherwise it loads successful interaction records from the
 * local database. Requests go out through getNextList and the base activity's startNetWork.
 * endNetWork then merges each page or deletion into mInteractiveVos, which every row handler
 * indexes with position minus one because of the header row. The isRefresh and isHaveData flags
 * carry state between the pull callbacks and the response handler. A long press confirms a
 * deletion and sends it; on success, matching local message records are also removed and a change
 * broadcast is sent.
 */
package com.renterix.mmy.activity.interact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.IntaractListAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.InteractionDao;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalInteract;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListRequest;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListResult;
import com.renterix.mmy.share.params.memberCenter.removeInteractive.RemoveInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.removeInteractive.RemoveInteractiveResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class InteractCenterAcitivty extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,XListView.IXListViewListener {

	// 列表item对象
	private ArrayList<InteractiveVo> mInteractiveVos;
	// 本地消息空间dao
	private RuntimeExceptionDao<LocalMessage, Long> mMessageDao;
	// 本地消息方法类功能对象
	private MessageDao mMessageDaoMothed;
	// 列表控件对象
	private XListView mListView;
	// 当前登录用户信息
	private LoginUser mLoginUser;
	// 当前用户的请求体对象
	private InteractiveListRequest interactiveListRequest;
	// 本地互动记录dao
	private RuntimeExceptionDao<LocalInteract, Long> mInteractionDao;
	// 当前用户的适配器
	private IntaractListAdapter mAdapter;
	
	/**
	 * Row of the entry whose deletion was last confirmed; it is set before the remove request so
	 * the response handler knows which entry to drop.
	 */
	private int index = 0;
	private InteractionDao mInteractionDaoMothed;

	/*
	 * 是否下拉刷新的标志位 true 刷新 false 加载
	 */
	private boolean isRefresh = false;

	/*
	 * 是否已无更多数据的标志位 true 无更多数据 false 可继续加载
	 */
	private boolean isHaveData = false;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.interact_main);

	}

	@Override
	public void init() {
		mInteractiveVos = new ArrayList<InteractiveVo>();
		mLoginUser = XmlUtils.getInstance().get();

		// Without a logged-in user nothing is set up, and the list stays empty.
		if (mLoginUser != null) {
			interactiveListRequest = new InteractiveListRequest();
			mListView = (XListView) aq.id(R.id.intaract_main_listView).getListView();
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mAdapter = new IntaractListAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
			// Online, the first page is requested with isLock true, unlike refresh and load-more.
			// Offline, the interaction DAOs are created first because the handler reads them.
			if (CommonUtils.updateConnectedFlags()) {
				getNextList(1, 0l,
						20, true);
			} else {
				mInteractionDao = DatabaseHelper.getInstance().getInteractDao();
				mInteractionDaoMothed = new InteractionDao();
				//更新ui界面
				refreshLocalBtnHandler.sendEmptyMessage(0);
			}
			mMessageDaoMothed = new MessageDao();
			mMessageDao = DatabaseHelper.getInstance().getMessageDao();
			
			aq.id(R.id.intaract_main_back).clicked(this);
			aq.id(R.id.intaract_main_multifunction).clicked(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.intaract_main_back:
				finish();
				break;
			case R.id.intaract_main_multifunction:
				NewLocationDialog.showSetInfoDialog(this,aq.id(R.id.intaract_main_multifunction).getView());
				break;
			default:
				break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
			case SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST:
				// The load-more state is stopped and isHaveData cleared on every list response,
				// before the new page is checked.
				mListView.stopLoadMore();
				isHaveData = false;
				InteractiveListResult interactiveListResult = (InteractiveListResult) param.resultObj;
				if (interactiveListResult != null) {
					ArrayList<InteractiveVo> tempInteractiveVos = (ArrayList<InteractiveVo>) interactiveListResult.getInteractiveVos();
					// 重置界面
					if (isRefresh) {
						// A refresh replaces the list: old rows are cleared before the new page is
						// appended, and the footer is added again.
						mListView.stopRefresh();
						mListView.setRefreshTime(DateUtils.formotDate(
								System.currentTimeMillis(),
								"yyyy-MM-dd HH:mm:ss"));
						mInteractiveVos.clear();
						isRefresh = false;
						mListView.addFooter();
					}
					// A page counts as the last one when it is missing, shorter than 20, or not a
					// multiple of 10. A page of 20 allows another load, while 15 or 25 do not.
					if (tempInteractiveVos == null
							|| tempInteractiveVos.size() < 20
							|| tempInteractiveVos.size() % 10 != 0) {
						isHaveData = true;
						mListView.noData();
					}
					if (tempInteractiveVos != null) {
						for (InteractiveVo interactiveVo : tempInteractiveVos) {
							mInteractiveVos.add(interactiveVo);
						}
						initViewFromNetWork(mInteractiveVos);
					}
				} else {
					showToast(R.string.servlet_error);
				}
				break;
			case SystemConstant.TYPE_MEMBERCENTER_REMOVEINTERACTIVE:
				RemoveInteractiveResult removeInteractiveResult = (RemoveInteractiveResult) param.resultObj;
				if (removeInteractiveResult != null
						&& removeInteractiveResult.flag) {
					// The entry is read by the index stored at confirmation, then removed, and the
					// adapter is rebound.
					InteractiveVo deleteinInteractiveVo = mInteractiveVos
							.get(index);
					mInteractiveVos.remove(deleteinInteractiveVo);
					initViewFromNetWork(mInteractiveVos);
					// Local messages between the interaction's two signed values are deleted, and
					// the broadcast tells other receivers that messages changed.
					mMessageDaoMothed.deleteMessageRecord(mMessageDao,
							deleteinInteractiveVo.getReceiveSigned(),
							deleteinInteractiveVo.getApplySigned());
					Intent intent = new Intent();
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
				}
				break;
		}
	}

	/**
	 * Hands mInteractiveVos to the adapter and redraws; both the list path and the delete path
	 * call this after changing the list.
	 */
	private void initViewFromNetWork(ArrayList<InteractiveVo> interactiveVos) {
		mAdapter.setData(interactiveVos);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is the list header, so position 1 maps to index 0; positions past the data, such
		// as the footer, are ignored.
		if(mInteractiveVos!=null && position > 0 && position-1< mInteractiveVos.size()){
			InteractiveVo interactiveVo = mInteractiveVos.get(position - 1);
			// The profile opened is that of the other party in the interaction, resolved against
			// the logged-in user.
			Long otherId = OtherUserInfoUtils.getUserIdFromInteractiveVo(
					interactiveVo, mLoginUser);
			Intent intent = new Intent(this, UserBaseInfoActivity.class);
			intent.putExtra("user_id", otherId);
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The header (row 0) and the load-more footer are no interaction.
		if (position < 1 || position > mInteractiveVos.size()) {
			return false;
		}
		// 删除数据提示
		UserInfoDialog.deleteData(this, new DialogDeleteInterface() {

			@Override
			public void btnOkOnClick() {
				// The row is stored only when the user confirms, so cancelling leaves index
				// unchanged.
				index = position - 1;
				RemoveInteractiveRequest request = new RemoveInteractiveRequest();
				request.setUserId(mLoginUser.getId());
				request.setInteractiveId(mInteractiveVos
						.get(position - 1).getInteractiveId());
				NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_REMOVEINTERACTIVE,
						request, new RemoveInteractiveResult());
				startNetWork(param);
			}
		}, R.string.interact_delete);

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	
	@Override
	public void onLoadMore() {
		// Paging continues only while the last response was not flagged as final and rows exist.
		// The last row's interactive id becomes the cursor for request type 2.
		if (!isHaveData && mInteractiveVos != null
				&& mInteractiveVos.size() > 0) {

			Long id = mInteractiveVos
					.get(mInteractiveVos.size() - 1).getInteractiveId();
			getNextList(
					2, id,
					20, false);

		} else {
			showToast(R.string.not_more_data);
		}
	}

	@Override
	public void onRefresh() {
		// isRefresh tells endNetWork to clear the list before appending; type 1 with last id 0
		// requests the first page, as on start.
		isRefresh = true;
		getNextList(1, 0l, 20, false);
	}
	
	/**
	 * A single request object is reused and overwritten on each call; the size of 20 matches the
	 * page-length test in endNetWork.
	 */
	private void getNextList(int type, Long lastId, int size,boolean isLock) {
		interactiveListRequest.setRequestType(type);
		interactiveListRequest.setUserId(mLoginUser.getId());
		interactiveListRequest.setLastId(lastId);
		interactiveListRequest.setTotalSize(size);
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST,
				interactiveListRequest, new InteractiveListResult());
		param.isLock = isLock;
		startNetWork(param);
	}
	/**
	 * Offline path: rebuilds the list from the logged-in user's successful interaction records
	 * stored locally.
	 */
	private Handler refreshLocalBtnHandler = new Handler() {
		public void handleMessage(Message msg) {
			mInteractiveVos.clear();
			ArrayList<LocalInteract> successInteract = mInteractionDaoMothed
					.findSuccesssInteractRecord(mInteractionDao,
							mLoginUser.getId());
			// With no records, the prompt view is shown and the adapter is left untouched.
			if(successInteract == null || successInteract.size()== 0){
				aq.id(R.id.intaract_main_prompt).visible();
			}
			if (successInteract != null && successInteract.size() > 0) {
				
				for (LocalInteract temp : successInteract) {
					mInteractiveVos.add(ConversionUtils
							.localInteractToInteractiveVo(temp));
				}
				mAdapter.setData(mInteractiveVos);
				mAdapter.notifyDataSetChanged();
			} 
		};
	};
}
