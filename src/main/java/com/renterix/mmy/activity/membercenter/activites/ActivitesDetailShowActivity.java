/*
 * Shows one activity's details and lets the logged-in user apply for it, paying online first when
 * it has a price. init reads the activity id from the intent and requests the activity; endNetWork
 * stores the reply in activityVo and fills the screen through initView, which also sets the apply
 * button's text and state from the apply window and the user's application status. Clicking apply
 * either sends the apply request at once or opens a dialog: cancel sends the same request, and OK
 * starts an online payment on a worker thread. mHandler receives the payment result and, on
 * success, records an order built from orderNo and activityVo.
 */
package com.renterix.mmy.activity.membercenter.activites;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.android.app.sdk.AliPay;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.BaseDialogInterface;
import com.renterix.mmy.share.constants.payment.PaymentStatus;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.activity.ApplyActivityRequest;
import com.renterix.mmy.share.params.activity.ApplyActivityResult;
import com.renterix.mmy.share.params.activity.GetActivityRequest;
import com.renterix.mmy.share.params.activity.GetActivityResult;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderRequest;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.PayUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 展示活动详情
 */
@SuppressLint("HandlerLeak")
public class ActivitesDetailShowActivity extends BaseActivity implements BaseDialogInterface{
	/**
	 * Created only in initView, once the activity reply has arrived.
	 */
	private ViewFlow mViewFlow;
	private ViewFlowBigImageAdapter mImageAdapter;
	private LoginUser loginUser;
	private static final int RQF_PAY = 1;
	private ActivityVo activityVo;//当前活动
	/**
	 * Set from activityVo.getMedias() in initView, so it is null until then.
	 */
	private ArrayList<MediaVo> mediaVos;
	/**
	 * Set by btnBaseOkOnClick just before the payment starts, and read back in mHandler as the
	 * trade number, so it always belongs to the most recent online payment.
	 */
	private String orderNo;
	/**
	 * Created as a field, so it is tied to the main thread's looper; the payment thread posts its
	 * result here so that toasts and network calls run on the UI thread.
	 */
	Handler mHandler =new  Handler(){
		public void handleMessage(Message msg) {
			// The raw result string is stored in PayUtils.sResult before PayUtils.getResult is
			// called.
			PayUtils.sResult = (String) msg.obj;
			switch (msg.what) {
				case RQF_PAY:
					showToast(PayUtils.getResult());
					// Only an empty result or the success text leads to an order being recorded;
					// any other result just shows its toast.
					if("".equals(PayUtils.getResult()) || "操作成功".equals(PayUtils.getResult())){
						//记录此次交易订单 
						AddOrUpdateOrderRequest addOrUpdateOrderRequest = new AddOrUpdateOrderRequest();
						addOrUpdateOrderRequest.setEntityType(0);
						addOrUpdateOrderRequest.setUserId(loginUser.getId());
						addOrUpdateOrderRequest.setTradeNo(orderNo);
						addOrUpdateOrderRequest.setPayMoney(activityVo.getPrice().floatValue());
						addOrUpdateOrderRequest.setTradeStatus(PaymentStatus.getIndex(PaymentStatus.TRADE_SUCCESS));
						// The order request is only sent when the activity has a product, because
						// its product id goes into the order.
						if(activityVo.getProduct() != null ){
							addOrUpdateOrderRequest.setProductId(activityVo.getProduct().getProductId());
							NetParam param = new NetParam(SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER, addOrUpdateOrderRequest, new AddOrUpdateOrderResult());
							startNetWork(param);
						}
					}
				break;
				default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activites_detail_show);
	}

	@Override
	public void init() {
		//清除活动红点提示
		NotifyUtils.getInstance().removeMsgNotificeById(6);
		loginUser = XmlUtils.getInstance().get();
		// The extra key must match the one ActivitesMainActivity writes; -1 is the default when it
		// is missing, and the screen then closes without any request.
		Long activityId = getIntent().getLongExtra("acitivtyid", -1l);
		if(null == activityId || activityId.equals(-1L)){
			finish();
		}else{
			GetActivityRequest getActivityRequest = new GetActivityRequest();
			getActivityRequest.setActivityId(activityId);
			getActivityRequest.setUserId(loginUser.getId());
			NetParam netparam = new NetParam(SystemConstant.TYPE_ACTIVITY_APPLY_GETACTIVITY, getActivityRequest, new GetActivityResult());
			// The buttons are wired after the request is sent, but activityVo stays null until
			// endNetWork receives the reply.
			startNetWork(netparam);
			//初始布局
			aq.id(R.id.activites_detail_back).clicked(this);
			aq.id(R.id.activites_detail_cancel).clicked(this);
			aq.id(R.id.activites_detail_applyBtn).clicked(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activites_detail_back://返回
				finish();
			break;
			case R.id.activites_detail_applyBtn://申请加入
				//判断是否超过了申请截止时间
				if(compareDate(Calendar.getInstance(), activityVo.getApplyEndTime())){
					aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_timeout);
					aq.id(R.id.activites_detail_applyBtn).enabled(false);
				}else if(!compareDate(Calendar.getInstance(), activityVo.getApplyEndTime())){
					// A null or non-positive price counts as free and applies straight away; any
					// other price opens the online/offline choice, whose buttons call
					// btnBaseOkOnClick or btnBaseCancleOnClick.
					if(activityVo.getPrice() == null || activityVo.getPrice().doubleValue() <= 0){
						payNet();
					}else{
						UserInfoDialog.baseDailog(this, this, R.string.activity_pay, R.string.activity_pay_online, R.string.activity_pay_outline);
					}
				}
			break;
			case R.id.activites_detail_cancel:
				finish();
			break;
			default:
			break;
		}
	}
	
	//申请参加活动
	public void payNet(){
		ApplyActivityRequest applyActvityRequest = new ApplyActivityRequest();
		applyActvityRequest.setActivityId(activityVo.getId());
		applyActvityRequest.setUserId(loginUser.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_ACTIVITY_APPLY, applyActvityRequest, new ApplyActivityResult());
		startNetWork(param);
	}
	
	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
			case SystemConstant.TYPE_ACTIVITY_APPLY_GETACTIVITY:
				GetActivityResult getActivityResult = (GetActivityResult) param.resultObj;
				// If the result object is null, nothing happens and the screen stays as it is.
				if(null != getActivityResult){
					activityVo = getActivityResult.getActivityVo();
					// An activity without a product closes the screen, since online payment needs
					// that product.
					if(activityVo != null && activityVo.getProduct() != null){
						initView();//填充数据
					}else{
						finish();
					}
				}
			break;
			case SystemConstant.TYPE_ACTIVITY_APPLY:
				ApplyActivityResult applyActivityResult=(ApplyActivityResult) param.resultObj;
				// In both outcomes the button is disabled, so a second apply cannot be sent; only
				// on success does its text change to the applying state.
				if (applyActivityResult.flag) {
					showToast(R.string.activity_pay_applying);
					aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_pay_applying);
					aq.id(R.id.activites_detail_applyBtn).enabled(false);
				}else {
					aq.id(R.id.activites_detail_applyBtn).enabled(false);
				}
			break;
			case SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER:
				AddOrUpdateOrderResult addOrUpdateOrderResult=(AddOrUpdateOrderResult) param.resultObj;
				// Handled the same way as the apply reply: the button is always disabled, and
				// success also shows the applying text.
				if (addOrUpdateOrderResult.flag) {
					showToast(R.string.activity_pay_applying);
					aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_pay_applying);
					aq.id(R.id.activites_detail_applyBtn).enabled(false);
				}else {
					aq.id(R.id.activites_detail_applyBtn).enabled(false);
				}
			break;
		}
	}

	@Override
	public void btnBaseOkOnClick() {
		//在线支付会新建一个订单号
		orderNo = PayUtils.getOutTradeNo();
		String param = PayUtils.installZFBParams(activityVo.getProduct(), orderNo);
		requestZFB(param);
	}

	@Override
	public void btnBaseCancleOnClick() {
		// Choosing offline payment sends the same apply request as a free activity, with no order
		// record.
		payNet();
	}
	
	/*调用支付请求*/
	private void requestZFB(final String initParam) {
		// aliPay.pay returns its result string directly, so it runs on a new thread and the string
		// is handed to mHandler with what set to RQF_PAY.
		new Thread() {
			@Override
			public void run() {
				AliPay aliPay = new AliPay(ActivitesDetailShowActivity.this,mHandler);
				String result = aliPay.pay(initParam);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 获取图片id列表
	 */
	private ArrayList<Long> getImageIds(ArrayList<MediaVo> mediaVos) {
		ArrayList<Long> imageIds = new ArrayList<Long>();
		if (null != mediaVos && mediaVos.size() > 0) {
			for (MediaVo mediaVo : mediaVos) {
				imageIds.add(mediaVo.getMediaId());
			}
			return imageIds;
		}
		return imageIds;
	}
	
	private void initView() {
		int isApplied = activityVo.getIsApplied();
		int activityStatus = activityVo.getApplicationStatus();
		//活动还未开始报名
		if(!compareDate(Calendar.getInstance(), activityVo.getApplyStartTime())){
			aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_no_start);
			aq.id(R.id.activites_detail_applyBtn).enabled(false);
		}else if(compareDate(Calendar.getInstance(), activityVo.getApplyEndTime())){
			//判断是否超过了申请截止时间
			aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_timeout);
			aq.id(R.id.activites_detail_applyBtn).enabled(false);
		}else if(isApplied == 1  && activityStatus == 0){
			aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_pay_applying);
			aq.id(R.id.activites_detail_applyBtn).enabled(false);
		}else if(isApplied == 0){
			//判断人数限制
			if(activityVo.getHeadcount() == activityVo.getAppliedCount()){
				aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_user_full);
				aq.id(R.id.activites_detail_applyBtn).enabled(false);
			}else{
				aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_pay_apply);
				aq.id(R.id.activites_detail_applyBtn).enabled(true);
			}
		}else if(isApplied == 1 && activityStatus == 1){
			aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_apply_succ);
			aq.id(R.id.activites_detail_applyBtn).enabled(false);
		}else if(isApplied == 1 && activityStatus == 2){
			aq.id(R.id.activites_detail_applyBtn).text(R.string.activity_apply_failed);
			aq.id(R.id.activites_detail_applyBtn).enabled(false);
		}
		aq.id(R.id.activites_detail_start_time).text(DateUtils.formotDate(activityVo.getStartTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.activites_detail_end_time).text(DateUtils.formotDate(activityVo.getEndTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.activites_detail_applyStartTime).text(DateUtils.formotDate(activityVo.getApplyStartTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.activites_detail_applyEndTime).text(DateUtils.formotDate(activityVo.getApplyEndTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.activites_detail_address).text(activityVo.getProvince() + activityVo.getCity() + activityVo.getAddress());
		aq.id(R.id.activites_detail_condition).text(activityVo.getTargetPopulation());
		// The description is rendered as HTML into the view with the price id, while the price
		// itself goes to activites_price below.
		aq.id(R.id.activites_detail_price).text(Html.fromHtml(activityVo.getDescription()));
		aq.id(R.id.activity_name).text(activityVo.getName());
		aq.id(R.id.activites_detail_peopleAllNum).text( String.valueOf(activityVo.getHeadcount()));
		aq.id(R.id.activites_detail_peopleNowNum).text( String.valueOf(activityVo.getAppliedCount()));
		if(activityVo.getPrice() != null){
			// The label text is followed by the price as a double, so 30 shows as "30.0".
			aq.id(R.id.activites_price).text(getString(R.string.goldenbeans_rmb)+activityVo.getPrice().doubleValue());
		}
		
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mImageAdapter = new ViewFlowBigImageAdapter(this, 2);
		mediaVos = (ArrayList<MediaVo>) activityVo.getMedias();
		ArrayList<Long> ids = getImageIds(mediaVos);
		mImageAdapter.setdata(ids);
		mViewFlow.setAdapter(mImageAdapter);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		indic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mViewFlow.setFlowIndicator(indic);
		mViewFlow.setOnViewSwitchListener(null);
	}
	
	/**
	 * Returns true only when nowTime is strictly later than date; for example, now 10:00 against
	 * 09:00 gives compareTo > 0 and true, while an equal time gives false.
	 */
	private static boolean compareDate(Calendar nowTime, Date date){
		Calendar activityTime = Calendar.getInstance();
		activityTime.setTime(date);
		int result = nowTime.compareTo(activityTime);
		return result > 0 ? true : false ;
	}

}
