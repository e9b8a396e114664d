/*
 * Lists the logged-in user's interactions in a load-more list, fetching pages of 20 from the
 * server when connected and otherwise reading the copy kept in the local database. endNetWork
 * appends each page to mInteractiveVos, which backs the adapter, and rewrites the local copy while
 * the list holds at most 20 items. Tapping an item opens MessageDetailedStatusAcitvity with that
 * item and, if it is unread, sends a read update whose reply redraws the list and sends a
 * broadcast. onLoadMore pages on from the last item's interactive id.
 */
package com.renterix.mmy.activity.membercenter.message;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.MembercenterUtils;
import com.renterix.mmy.activity.membercenter.adapter.MessageApplyOrStateAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.model.LocalInteract;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.net.NetTask;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListRequest;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

public class MessageStateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.IXListViewListener {

	private XListView						 mListView;

	private MessageApplyOrStateAdapter   mAdapter;

	private InteractiveListRequest        mInteractiveListRequest;

	private RuntimeExceptionDao<LocalInteract, Long>    mInteractionDao;

	/**
	 * Shared by the adapter, the background tasks and paging; it is cleared only when reading from
	 * the local database.
	 */
	private ArrayList<InteractiveVo>        mInteractiveVos;

	/**
	 * When true, onLoadMore stops paging and shows the no-more-data toast; it starts false.
	 */
	private boolean isHaveData = false;

	private LoginUser mLoginUser;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.message_tab_show);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mInteractiveVos = new ArrayList<InteractiveVo>();
		// Without a stored user nothing is set up, so the list, the adapter and the DAO stay null.
		if(mLoginUser!=null){
			mInteractiveListRequest = new InteractiveListRequest();
			mInteractionDao = DatabaseHelper.getInstance().getInteractDao();
			mListView = (XListView) aq.id(R.id.message_main_tab_show_listView)
					.getListView();
			mListView.setPullRefreshEnable(false);
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);

			mListView.removeHeader();

			mAdapter = new MessageApplyOrStateAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			if (CommonUtils.updateConnectedFlags()) {
				// Request type 1 with last id 0 asks for the first page of 20; the lock flag is
				// true only for this first load, not for load-more.
				getNextList(1, 0l, 20, true);
			} else {
				getDateFromLocal();

			}

		}

		
	}
	

	@Override
	public void onClick(View v) {
		v.getId();

	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST:
			InteractiveListResult interactiveListResult = (InteractiveListResult) param.resultObj;
			if (interactiveListResult != null) {
				ArrayList<InteractiveVo> tempInteractiveVos = (ArrayList<InteractiveVo>) interactiveListResult
						.getInteractiveVos();
				// The footer is switched to no-data when a page is missing, shorter than 20 items,
				// or not a multiple of 10; for example, 15 items ends paging, while exactly 20
				// leaves load-more active.
				if (tempInteractiveVos == null
						|| tempInteractiveVos.size() < 20
						|| tempInteractiveVos.size() % 10 != 0) {
					mListView.noData();
				}
				if (tempInteractiveVos != null
						&& tempInteractiveVos.size() > 0) {
					for (InteractiveVo interactiveVo : tempInteractiveVos) {
						mInteractiveVos.add(interactiveVo);
					}
					if (mInteractiveVos != null) {
						updateList(mInteractiveVos);
						// Only a list of at most 20 items, that is the first page, is saved; after
						// a load-more brings it to 40, the stored copy is left alone.
						if (mInteractiveVos.size() < 21) {
							saveDataTolocal();
						}
					}
				}
			} else {
				showToast(R.string.servlet_error);
			}
			break;
			case SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE:
				// Reply to the read update sent from onItemClick; the list is redrawn so the item
				// shows as read, and the broadcast action tells other receivers the interaction
				// list changed.
				updateList(mInteractiveVos);
				Intent intent = new Intent();
				intent.setAction("android.intent.marryaction.interactive");
				sendBroadcast(intent);
				break;
		default:
			break;
		}

	}

	private void updateList(ArrayList<InteractiveVo> interactiveVos) {
		mAdapter.setData(interactiveVos);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
		// An unread item with a message id sends the read update and is then drawn as read (1).
		if(mInteractiveVos!=null&&position<mInteractiveVos.size()){

			InteractiveVo interactiveVo = mInteractiveVos.get(position);
			Intent intent = new Intent(this,MessageDetailedStatusAcitvity.class);
			intent.putExtra("interactiveVo", interactiveVo);
			startActivity(intent);
			if(interactiveVo.getIsRead()!=null&&interactiveVo.getIsRead().equals(0)){
				if(interactiveVo.getMessageId()!=null){
					ManageMessage.updateMessageIsRead(interactiveVo.getMessageId());
					startNetWork(MembercenterUtils.getUpdateMessageNetParam(interactiveVo.getMessageId()));
					interactiveVo.setIsRead(1);
				}

			}
		}


	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		return false;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isHaveData && mInteractiveVos != null
				&& mInteractiveVos.size() > 0) {
			// The paging key is the interactive id of the last item, sent with request type 2.
			Long id = mInteractiveVos.get(mInteractiveVos.size() - 1)
					.getInteractiveId();
			getNextList(2, id, 20, false);
		} else {
			showToast(R.string.not_more_data);

		}

	}

	private void getNextList(int type, Long lastId, int size, boolean isLock) {
		// One request object is reused, so every field is reset on each call; the request status
		// is always 1 here.
		mInteractiveListRequest.setRequestStatus(1);
		mInteractiveListRequest.setUserId(mLoginUser.getId());
		mInteractiveListRequest.setRequestType(type);
		mInteractiveListRequest.setLastId(lastId);
		mInteractiveListRequest.setTotalSize(size);
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST,
				mInteractiveListRequest, new InteractiveListResult());
		param.isLock = isLock;
		startNetWork(param);

	}

	private void getDateFromLocal() {
		// Clearing happens on the calling thread before the background query fills the same list,
		// and the adapter is refreshed only after the task posts back.
		mInteractiveVos.clear();
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void onUpdataUiThread() {
				
				updateList(mInteractiveVos);
			}

			@Override
			public void doInBackground() {
				ArrayList<LocalInteract> mInteractionDaos = (ArrayList<LocalInteract>) mInteractionDao
						.queryForAll();
				if(mInteractionDaos!=null){
					for (LocalInteract localInteract : mInteractionDaos) {
						InteractiveVo interactiveVo = ConversionUtils
								.localInteractToInteractiveVo(localInteract);
						mInteractiveVos.add(interactiveVo);
					}
				
				}
				
			}
		});

		task.execute();

	}

	private void saveDataTolocal() {

		// Old rows are deleted synchronously here, then the background task inserts one
		// LocalInteract per current item, so the table mirrors mInteractiveVos as it stands when
		// the task runs.
		ArrayList<LocalInteract> interactions = (ArrayList<LocalInteract>) mInteractionDao
				.queryForAll();
		if (interactions != null && interactions.size() > 0) {
			mInteractionDao.delete(interactions);
		}
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void onUpdataUiThread() {
			}

			@Override
			public void doInBackground() {
				for (InteractiveVo temp : mInteractiveVos) {
					LocalInteract localInteract = ConversionUtils
							.InteractiveVoTolocalInteract(temp);
					mInteractionDao.create(localInteract);
				}
			}
		});

		task.execute();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key finishes this screen before the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
