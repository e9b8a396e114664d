/*
 * Lists interaction items for the logged-in user, loaded as server pages when online and from the
 * user's received interaction records in the local database when offline. init wires a
 * load-more-only XListView and either requests the first page or posts to refreshBtnHandler.
 * endNetWork appends each page to mInteractiveVos and rebinds the adapter. Tapping a row marks it
 * read and opens its detail screen with the item attached. When the row carries a message id, the
 * tap also updates the local read state and sends a network update. endNetWork's update case
 * rebinds the list and broadcasts a custom intent. When no login user is stored, nothing is set
 * up.
 */
package com.renterix.mmy.activity.membercenter.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.MembercenterUtils;
import com.renterix.mmy.activity.membercenter.adapter.MessageApplyOrStateAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserInteractionInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.InteractionDao;
import com.renterix.mmy.model.LocalInteract;
import com.renterix.mmy.net.NetParam;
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

/**
 * 会员中心-申请邀请函
 */
@SuppressLint("HandlerLeak")
@SuppressWarnings("deprecation")
public class MessageApplyActivity extends BaseActivity 
	implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.IXListViewListener{
	
	private ArrayList<InteractiveVo> mInteractiveVos;
	private LoginUser mLoginUser;
	/**
	 * Becomes true once a page looks like the final one; after that, onLoadMore only shows the
	 * no-more-data toast.
	 */
	private boolean isHaveData = false;
	
	private XListView mListView;
	private InteractiveListRequest mInteractiveListRequest;
	private MessageApplyOrStateAdapter mAdapter;
	
	/**
	 * Assigned only in the offline branch of init, before the handler message that reads them is
	 * sent.
	 */
	private RuntimeExceptionDao<LocalInteract, Long>mInteractionDao;
	private InteractionDao mInteractionDaoMothed;
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.message_tab_show);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		if(mLoginUser != null){
			// Created only when a user is stored; with no user the list stays null and onLoadMore
			// falls through to the toast.
			mInteractiveVos = new ArrayList<InteractiveVo>();
			mInteractiveListRequest = new InteractiveListRequest();
			mListView = (XListView)aq.id(R.id.message_main_tab_show_listView).getListView();
			mListView.setPullRefreshEnable(false);
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mListView.removeHeader();
			
			mAdapter = new MessageApplyOrStateAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setOnItemLongClickListener(this);
			
			if(CommonUtils.updateConnectedFlags()){
			    // First page: type 1, lastId 0 and 20 items; this is the only request with isLock
			    // set.
			    getNextList(1, 0l, 20,true);
			}else{
                mInteractionDao = DatabaseHelper.getInstance().getInteractDao();
                mInteractionDaoMothed = new InteractionDao();
                
                // The database read is deferred to a later pass of the main looper, after init
                // returns.
                refreshBtnHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default: break;
		}
	}

	@Override
    public void endNetWork(NetParam param) {
        switch (param.type) {
        case SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST:
            InteractiveListResult interactiveListResult = (InteractiveListResult)param.resultObj;
            if(interactiveListResult != null){
                ArrayList<InteractiveVo> tempInteractiveVos = (ArrayList<InteractiveVo>)interactiveListResult.getInteractiveVos();
                // Same last-page test as the interaction list: a missing page, fewer than 20 items
                // or a size that is not a multiple of 10 ends paging. For example, 12 items stop
                // it and 40 keep it open.
                if(tempInteractiveVos == null || tempInteractiveVos.size()<20
                        ||tempInteractiveVos.size() % 10 != 0){
                    isHaveData = true;
                    mListView.noData();
                }
                // Pages are appended, so the adapter is rebound with the full accumulated list.
                if(tempInteractiveVos != null && tempInteractiveVos.size()>0 ){
                    for(InteractiveVo interactiveVo:tempInteractiveVos){
                        mInteractiveVos.add(interactiveVo);
                    }
                    initViewFromNetWork(mInteractiveVos);
                }
            }else{
                showToast(R.string.servlet_error);
            }
            break;
        // Rebinding here redraws rows whose isRead flag onItemClick has already changed on the
        // items.
        case SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE:
            initViewFromNetWork(mInteractiveVos);  
            //发送广播
            Intent intent = new Intent();
            // A bare intent with this custom action; its receivers get no extras.
            intent.setAction("android.intent.marryaction.interactive");
            sendBroadcast(intent);
            break;
        }
    }
	
	/**
	 * 用户申请列表初始化
	 * @param taskVos
	 */
	private void initViewFromNetWork(ArrayList<InteractiveVo> taskVos) {
		mAdapter.setData(taskVos);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        if( mInteractiveVos!= null && position < mInteractiveVos.size()){
            //先设置成已读状态
            mInteractiveVos.get(position).setIsRead(1);
            InteractiveVo interactiveVo = mInteractiveVos.get(position);
            
            Intent intent = new Intent(this, UserInteractionInfoActivity.class);
            intent.putExtra("interactiveVo", interactiveVo);
            startActivity(intent);
            
            // Rows without a message id open the detail screen but send no read update.
            if(interactiveVo != null && interactiveVo.getMessageId() != null ){
                ManageMessage.updateMessageIsRead(interactiveVo.getMessageId());
                // The local store is updated first, then the network request built from the same
                // message id is started.
                NetParam updateReaded = MembercenterUtils.getUpdateMessageNetParam(interactiveVo.getMessageId());
                startNetWork(updateReaded);
            }
        }
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	/**
	 * Left empty because pull-to-refresh is turned off in init.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// The last loaded item's interactive id becomes lastId for a type 2 request of 20 items
		// without isLock.
		if (!isHaveData && mInteractiveVos != null && mInteractiveVos.size() > 0) {
			Long id = mInteractiveVos.get(mInteractiveVos.size() - 1).getInteractiveId();
			getNextList(2, id, 20, false);
		} else {
			showToast(R.string.not_more_data);
		}
	}
	
	private void getNextList(int type,Long lastId,int size,boolean isLock){
		mInteractiveListRequest.setRequestType(type);
		// Request status 2 and matchmaker id 1 are fixed for each page; unlike the interaction
		// list, no interactive status is set.
		mInteractiveListRequest.setRequestStatus(2);
		mInteractiveListRequest.setMatchmakerId(1l);
		mInteractiveListRequest.setUserId(mLoginUser.getId());
		mInteractiveListRequest.setLastId(lastId);
		mInteractiveListRequest.setTotalSize(size);
		NetParam interactiveListparam = new NetParam(SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST, mInteractiveListRequest,new InteractiveListResult());
		interactiveListparam.isLock = isLock;
		startNetWork(interactiveListparam);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key finishes this screen before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // The key event still reaches the default handler after finish(), and its result is
        // returned.
        return super.onKeyDown(keyCode, event);
    }
	
	private Handler refreshBtnHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The list is not cleared here; it is still empty at this point, because init creates
            // it and sends no page request when offline.
            ArrayList<LocalInteract> receiverInteract = mInteractionDaoMothed.findReceiverRecord(mInteractionDao, mLoginUser.getId());
            if(receiverInteract == null || receiverInteract.size() <= 0){
                return;
            }
            
            for(LocalInteract temp:receiverInteract){
                mInteractiveVos.add(ConversionUtils.localInteractToInteractiveVo(temp));
            }
            // When no records are found the method has already returned, so the adapter stays
            // empty.
            mAdapter.setData(mInteractiveVos);
            mAdapter.notifyDataSetChanged();
        }
    };
}
