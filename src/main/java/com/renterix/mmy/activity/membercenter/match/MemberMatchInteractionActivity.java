/*
 * Shows the logged-in user's successful interactions as a paged list, loaded from the server when
 * online and from the local database otherwise. init wires an XListView that only supports
 * load-more, then either sends the first page request or posts a message to refreshLocalBtnHandler
 * for the offline read. Server pages arrive in endNetWork, are appended to mInteractiveVos and are
 * rebound to the adapter. onLoadMore requests the next page, using the last item's interactive id
 * as the cursor. Tapping a row opens the profile of the other party in that interaction. When no
 * login user is stored, nothing is set up.
 */
package com.renterix.mmy.activity.membercenter.match;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.adapter.IntaractListAdapter;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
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
import com.renterix.mmy.utils.XmlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 会员中心-我的缘分-互动成功列表
 */
@SuppressLint("HandlerLeak")
public class MemberMatchInteractionActivity extends BaseActivity 
	implements AdapterView.OnItemClickListener, XListView.IXListViewListener{
	
	private ArrayList<InteractiveVo> mInteractiveVos;
	private LoginUser mLoginUser;
	/**
	 * Set to true once a page looks like the final one; after that, onLoadMore only shows the
	 * no-more-data toast.
	 */
	private boolean isHaveData = false;
	
	private XListView mListView;
	private InteractiveListRequest interactiveListRequest;
	private IntaractListAdapter mAdapter;
	
	/**
	 * Both database helpers are assigned only in the offline branch of init, before the handler
	 * message that uses them is sent.
	 */
	private RuntimeExceptionDao<LocalInteract, Long>mInteractionDao;
	private InteractionDao mInteractionDaoMothed;
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.member_match_tab_show);
	}

	@Override
	public void init() {
		// Created before the login check, so the list is non-null even when no user is stored.
		mInteractiveVos = new ArrayList<InteractiveVo>();
		mLoginUser = XmlUtils.getInstance().get();
		if(mLoginUser != null){
			interactiveListRequest = new InteractiveListRequest();
			mListView = (XListView)aq.id(R.id.member_match_tab_show_listView).getListView();
			mListView.setPullRefreshEnable(false);
			mListView.setPullLoadEnable(true);
			mListView.setXListViewListener(this);
			mListView.removeHeader();
			
			mAdapter = new IntaractListAdapter(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			
			// First page: request type 1, lastId 0 and 20 items; this is the only request with
			// isLock set.
			if(CommonUtils.updateConnectedFlags()){
			    getNextList(1, 0l, 20,true);
			}else{
				//无网络时读取本地记录
                mInteractionDao = DatabaseHelper.getInstance().getInteractDao();
                mInteractionDaoMothed = new InteractionDao();
                
                // The database read runs later, when the main looper delivers this message after
                // init has returned.
                refreshLocalBtnHandler.sendEmptyMessage(0);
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
            // Called before the result check, so the footer stops loading even on a server error.
            mListView.stopLoadMore();
            InteractiveListResult interactiveListResult = (InteractiveListResult)param.resultObj;
            if(interactiveListResult != null){
                ArrayList<InteractiveVo> tempInteractiveVos = (ArrayList<InteractiveVo>)interactiveListResult.getInteractiveVos();
                // A page counts as the last one when it is missing, has fewer than 20 items or is
                // not a multiple of 10. For example, 15 items end paging, while 20 or 30 keep it
                // open.
                if(tempInteractiveVos == null || tempInteractiveVos.size()<20
                        ||tempInteractiveVos.size() % 10 != 0){
                    isHaveData = true;
                    mListView.noData();
                }
                // Items are appended rather than replaced, so the adapter always receives the
                // whole accumulated list.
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
        default:
            break;
        }
    }
	
	/**
	 * 互动列表初始化
	 * @param interactiveVos
	 */
	private void initViewFromNetWork(ArrayList<InteractiveVo> interactiveVos) {
		mAdapter.setData(interactiveVos);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The bounds check skips positions outside the loaded data.
        if( mInteractiveVos!= null && position < mInteractiveVos.size()){
            InteractiveVo interactiveVo = mInteractiveVos.get(position);
            Long myUserId = mLoginUser.getId();
            Long applyId = interactiveVo.getApplyUserId();
            Long receiverId = interactiveVo.getReceiveUserId();
            //取互动的另一方
            Long otherId = null;
            // The current user may be either side of the interaction; if they match neither,
            // otherId stays null and is put into the extra as it is.
            if(myUserId.equals(applyId)){
                otherId = receiverId;
            }else if(myUserId.equals(receiverId)){
                otherId = applyId;
            }
            
            Intent intent = new Intent(this, UserBaseInfoActivity.class);
            intent.putExtra("user_id", otherId);
            startActivity(intent);
        }
    }

	/**
	 * Left empty because pull-to-refresh is turned off in init.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Paging continues only while no final page has been seen and something is loaded; the
		// last item's interactive id becomes lastId for a type 2 request without isLock.
		if (!isHaveData && mInteractiveVos != null && mInteractiveVos.size() > 0) {
			Long id = mInteractiveVos.get(mInteractiveVos.size() - 1).getInteractiveId();
			getNextList(2, id, 20, false);
		} else {
			showToast(R.string.not_more_data);
		}
	}
	
	private void getNextList(int type,Long lastId,int size,boolean isLock){
		interactiveListRequest.setRequestType(type);
		// Matchmaker id 1 and interactive status 1 are fixed for each page request; only the
		// paging fields come from the arguments.
		interactiveListRequest.setMatchmakerId(1l);
		interactiveListRequest.setUserId(mLoginUser.getId());
		interactiveListRequest.setLastId(lastId);
		interactiveListRequest.setTotalSize(size);
		interactiveListRequest.setInteractiveStatus(1);
		NetParam interactiveListparam = new NetParam(SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST, interactiveListRequest,new InteractiveListResult());
		interactiveListparam.isLock = isLock;
		startNetWork(interactiveListparam);
	}
	
	private Handler refreshLocalBtnHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared first so the list shows only database rows; when none are found the method
            // returns early and leaves the adapter untouched.
            mInteractiveVos.clear();
            ArrayList<LocalInteract> successInteract = mInteractionDaoMothed.findSuccesssInteractRecord(mInteractionDao, mLoginUser.getId());
            if(successInteract == null || successInteract.size() <= 0){
                return;
            }
            
            for(LocalInteract temp:successInteract){
                // Each database record becomes the same InteractiveVo type the server pages use,
                // so one adapter serves both sources.
                mInteractiveVos.add(ConversionUtils.localInteractToInteractiveVo(temp));
            }
            mAdapter.setData(mInteractiveVos);
            mAdapter.notifyDataSetChanged();
        }
    };
}
