/*
 * Shows the details of a matchmaking agency for the agent id passed under MakingConstant.AGENT_ID.
 * It lets the logged-in user apply for membership and praise or trample the agency. init checks
 * the id and requests the detail, and endNetWork routes the detail, praise and application
 * responses. setMakingDetailInfo fills the image flow, text fields and praise counts from
 * mAgentDetailVo, which the praise response later updates in place. The radio group's listener is
 * attached only after the detail is shown, so only later check changes send praise requests.
 */
package com.renterix.mmy.activity.matchmaking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.AgentDetailVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppRequest;
import com.renterix.mmy.share.params.user.addMemberApp.AddMemberAppResult;
import com.renterix.mmy.share.params.user.agentDetail.AgentDetailRequest;
import com.renterix.mmy.share.params.user.agentDetail.AgentDetailResult;
import com.renterix.mmy.share.params.user.agentPraise.AgentPraiseRequest;
import com.renterix.mmy.share.params.user.agentPraise.AgentPraiseResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

/**
 * 媒婆机构详细页面
 * 
 */
public class MakingInfoShowActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	/** 媒婆机构详情数据 */
	private AgentDetailVo mAgentDetailVo;
	/** viewflow 视图 */
	private ViewFlow mViewFlow;
	/** viewflow 视图适配器 */
	private ViewFlowBigImageAdapter mImageAdapter;
	/** 获取 该页面的媒婆机构 ID */
	private Long mAgentId;
	/** 赞单选框组 */
	private RadioGroup radioGroup;
	/** 单选类型 */
	private int praiseType = 0;
	/** 当前登录的用户信息 */
	private LoginUser mLoginUser;


	@Override
	protected void onCreateExt() {
		setContentView(R.layout.making_info_show);
		
	}

	@Override
	public void init() {
		//获取 该页面的媒婆机构 ID 如果为空 结束页面
		mAgentId = getIntent().getLongExtra(MakingConstant.AGENT_ID, -1);
		if(mAgentId == -1){
			showToast(R.string.servlet_error);
			finish();
		}else{
			mAgentDetailVo = new AgentDetailVo();
			//从缓存文件中获取用户数据
			mLoginUser = XmlUtils.getInstance().get();
			//如果当前登录用户不是角色5且已属于机构
			if(!mLoginUser.getRole().equals(5) && mLoginUser.getAgentVo() != null){
				//隐藏申请入会按钮
				aq.id(R.id.making_info_applyMember).gone();
			}
			//获取网络数据
			getMakingDetailInfo();
			// The radio group is looked up here, but its listener is attached in
			// setMakingDetailInfo once the detail has arrived.
			radioGroup = (RadioGroup)findViewById(R.id.making_info_praise_group);
			aq.id(R.id.making_info_back).clicked(this);
			aq.id(R.id.making_info_multifunction).clicked(this);
			aq.id(R.id.making_info_applyMember).clicked(this);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.making_info_back:
			finish();
			break;
		case R.id.making_info_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.making_info_multifunction).getImageView());
			break;
		case R.id.making_info_applyMember:
			//申请入会请求
			AddMemberAppRequest addMemberApp = new AddMemberAppRequest();
			addMemberApp.setAgentId(mAgentId);
			addMemberApp.setUserId(mLoginUser.getId());
			NetParam param = new NetParam(SystemConstant.TYPE_MAKING_ADDMEMBERAPP, addMemberApp, new AddMemberAppResult());
			startNetWork(param);
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		//获取媒婆机构信息
		case SystemConstant.TYPE_USER_MAKINGDETAIL:
			AgentDetailResult agentDetailResult = (AgentDetailResult) param.resultObj;
			if(agentDetailResult == null){
				showToast(R.string.servlet_error);
			}else{
				mAgentDetailVo = agentDetailResult.getAgentDetailVo();
				setMakingDetailInfo();
			}
			break;
		case SystemConstant.TYPE_USER_MAKINGPRAISE:
			AgentPraiseResult result = (AgentPraiseResult)param.resultObj;
			// A count of -1 in either field is treated as a failed praise, the same as a missing
			// result.
			if(result == null || result.getPraiseNum() == -1 || result.getTrampleNum() == -1){
				showToast(R.string.servlet_error);
			}else{
				// The stored counts are replaced and redrawn with the choice the user just made,
				// which onCheckedChanged recorded in praiseType.
				mAgentDetailVo.setPraiseNum(result.getPraiseNum());
				mAgentDetailVo.setTrampleNum(result.getTrampleNum());
				setPraiseText(praiseType);
			}
			break;
		case SystemConstant.TYPE_MAKING_ADDMEMBERAPP:
			AddMemberAppResult addMemberAppResult = (AddMemberAppResult) param.resultObj;
			// On success the button is disabled and relabelled, the same state a detail with
			// isJoin 0 produces.
			if(addMemberAppResult != null && addMemberAppResult.flag){
				showToast(R.string.making_apply_succ);
				aq.id(R.id.making_info_applyMember).enabled(false);
				aq.id(R.id.making_info_applyMember).text(R.string.making_activity_apply);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 获取媒婆详情
	 */
	private void getMakingDetailInfo() {
		if(mAgentId == -1){
			showToast(R.string.servlet_error);
			finish();
		}else{
			//网络请求
			AgentDetailRequest agentDetailRequest = new AgentDetailRequest();
			agentDetailRequest.setAgentId(mAgentId);
			agentDetailRequest.setUserId(mLoginUser.getId());
			NetParam param = new NetParam(SystemConstant.TYPE_USER_MAKINGDETAIL, agentDetailRequest, new AgentDetailResult());
			startNetWork(param);
		}
	}
	
	/**
	 * 修改 当前的界面数据
	 */
	private void setMakingDetailInfo() {
		
		 // getImageIds never returns null, so an agency without media gives an empty list and the
		 // indicator is hidden.
		 ArrayList<Long> imageIds = getImageIds((ArrayList<MediaVo>) mAgentDetailVo.getMediaVos());
		 CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		 // The indicator is sized to its content before the image count decides whether it is
		 // shown.
		 indic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		 //判断媒婆机构相册是否为空
		 if(imageIds != null && imageIds.size() != 0){
			// viewflow当前的视图
			mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
			mImageAdapter = new ViewFlowBigImageAdapter(MakingInfoShowActivity.this,2);
			mViewFlow.setFlowIndicator(indic);
			mImageAdapter.setdata(imageIds);
			mViewFlow.setAdapter(mImageAdapter);
		 }else{
			 indic.setVisibility(View.GONE);
		 }
		
		/* 判断当前登录用户 是否申请的 该机构 是将入会按钮变为灰色 */
		if(mAgentDetailVo.getIsJoin() == 0){
			aq.id(R.id.making_info_applyMember).enabled(false);
			aq.id(R.id.making_info_applyMember).text(R.string.making_activity_apply);
		}
		
		//判断媒婆机构名称是否为空 塞值
		if(StringUtils.isNotEmpty(mAgentDetailVo.getName())){
			aq.id(R.id.making_info_name1).text(mAgentDetailVo.getName());
		}
		//判断媒婆机构地址是否为空 塞值
		if(StringUtils.isNotEmpty(mAgentDetailVo.getAddress())){
			aq.id(R.id.making_info_address).text(mAgentDetailVo.getAddress());
		}
		//判断服务地点是否为空 塞值
		if(StringUtils.isNotEmpty(mAgentDetailVo.getServiceAddress())){
			aq.id(R.id.making_info_servePlaceRange).text(mAgentDetailVo.getServiceAddress());
		}
		//判断当前机构成立日期是否为空 塞值
		if(mAgentDetailVo.getFoundDate()!= null){
			aq.id(R.id.making_info_date).text(DateUtils.formotDate(mAgentDetailVo.getFoundDate(), "yyyy-MM-dd"));
		}
		//塞入 会员数量
		aq.id(R.id.making_info_memberNum).text(mAgentDetailVo.getOriginalMemberNumber()+"");
		//塞入 媒婆数量
		aq.id(R.id.making_info_HNNum).text(mAgentDetailVo.getOriginalMatchmakerNumber()+"");
		//设置当前媒婆机构的赞踩 情况
		setPraiseText(mAgentDetailVo.getPraiseType());
		// The listener is attached after setPraiseText checks the saved choice, so that
		// programmatic check sends no praise request.
		radioGroup.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		//赞
		case R.id.making_info_praiseGood:
			// praiseType keeps the choice so the praise response can redraw with it.
			praiseType = 1;
			setPraiseNet(1);
			break;
		//踩
		case R.id.making_info_praiseBad:
			praiseType = 2;
			setPraiseNet(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置网络请求
	 * @param i 1：赞 2：踩
	 */
	private void setPraiseNet(int i){
		AgentPraiseRequest request = new AgentPraiseRequest();
		request.setUserId(mLoginUser.getId());
		request.setAgentId(mAgentDetailVo.getAgentId());
		// Any value other than 1 or 2 leaves the request's praise type unset.
		switch (i) {
		case 1:
			request.setPraiseType(1);
			break;
		case 2:
			request.setPraiseType(2);
			break;
		default:
			break;
		}
		NetParam param = new NetParam(SystemConstant.TYPE_USER_MAKINGPRAISE, request, new AgentPraiseResult());
		startNetWork(param);
	}
	
	/**
	 * 修改当前点赞情况
	 * @param i 1：赞过 2：踩过
	 */
	private void setPraiseText(int i){
		// Values other than 1 and 2 check neither button but still redraw both counts.
		switch (i) {
		case 1:
			//赞
			aq.id(R.id.making_info_praiseGood).checked(true);
			break;
		case 2:
			//踩
			aq.id(R.id.making_info_praiseBad).checked(true);
			break;
		default:
			break;
		}
		//塞入赞数字
		aq.id(R.id.making_info_praiseGood).text(mAgentDetailVo.getPraiseNum()+"");
		//踩数量带符号 是-数
		if(mAgentDetailVo.getTrampleNum()!=0){
			aq.id(R.id.making_info_praiseBad).text("-" + mAgentDetailVo.getTrampleNum());
		}else{
			aq.id(R.id.making_info_praiseBad).text("" + mAgentDetailVo.getTrampleNum());
		}
		
	}
	
	/**
	 * 获取全部相册ID
	 * @param mediaVos
	 */
	private ArrayList<Long> getImageIds(ArrayList<MediaVo> mediaVos) {
		// Null media entries are skipped, and a null list yields an empty one.
		ArrayList<Long> imageIds = new ArrayList<Long>();
		if (mediaVos != null) {
			for (MediaVo mediaVo : mediaVos) {
				if (mediaVo != null) {
					imageIds.add(mediaVo.getMediaId());
				}
			}
		}
		return imageIds;
	}
}
