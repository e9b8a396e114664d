package com.renterix.mmy.activity.faceluck.faceswap;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.FaceLuckConstant;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.BaseDialogInterface;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushRequest;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushResult;
import com.renterix.mmy.share.params.crush.listCrush.CrushListRequest;
import com.renterix.mmy.share.params.crush.listCrush.CrushListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * 交换详情界面
 */
public class FaceLuckSwapShowDetailActivity extends BaseActivity implements
		BaseDialogInterface, DialogDeleteInterface {

	private ArrayList<CrushVo> succCrushVos;//圆满成功交换的用户对象List。
	private ArrayList<CrushVo> receiverCrushVos;//别人给我发交换请求的用户列表。
	private ArrayList<CrushVo> waitForReplyCrushVos;//我给别人发送交换请求的用户列表。
	private ArrayList<CrushVo> fialedCrushVos;//交换失败的用户对象List。
	private final static int SUCC_TYPE = 1;//交换成功状态
	private final static int RECEIVER_TYPE = 2;//收到的交换申请
	private final static int WAITFORREPLY_TYPE = 3;//等待对方答复的交换申请.
	private final static int FAILED_TYPE = 4;//交换不成功状态
	private final static int DIALOG_PAY_BEAN_10 = 1;//需支付10金豆的弹窗.
	private final static int DIALOG_PAY_BEAN_50 = 2;//需支付50金豆的弹窗.
	private final static int DIALOG_PAY_BEAN_FEEL = 4;//无需判断余额的确认弹窗.
	private final static int DIALOG_RECHARGE = 3; //余额不足充值弹窗.
	private CrushVo currentOnClickCrushVo;
	private Swapchangedreciever swapchangedreciever;
	private int dialogStatus = -1;
	private LoginUser mLoginUser;
	public class Swapchangedreciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && "android.intent.marryaction.swapinfochanged".equals(intent.getAction())) {
				// Refreshes without locking the UI, unlike the first load in init().
				getDataFromNetwork(false);
			}
		}
	}

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_swap_show_detail);
	}

	@Override
	public void init() {
		// 当进入详情界面的时候，把通知栏清空。
		NotifyUtils.getInstance().removeMsgNotificeById(5);
		mLoginUser = XmlUtils.getInstance().get();
		if (mLoginUser == null) {
			finish();
		} else {
			IntentFilter filter = new IntentFilter(
					"android.intent.marryaction.swapinfochanged");
			swapchangedreciever = new Swapchangedreciever();
			// Registered only when a user is logged in. onDestroy() unregisters only when this
			// field is non-null, which also covers the finish() path.
			this.registerReceiver(swapchangedreciever, filter);

			aq.id(R.id.swap_show_detail_back).clicked(this);
			aq.id(R.id.swap_show_detail_multifunction)
					.clicked(this);
			succCrushVos = new ArrayList<CrushVo>();
			receiverCrushVos = new ArrayList<CrushVo>();
			waitForReplyCrushVos = new ArrayList<CrushVo>();
			fialedCrushVos = new ArrayList<CrushVo>();
			getDataFromNetwork(true);
		}
	}
	
	@Override
	protected void onResume() {
		//当进入此Activity时，把外层的是否跳转标识替换掉。
		FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY = false;
		super.onResume();
	}

	/**
	 * 按钮点击.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swap_show_detail_back:// 退出
			finish();
			break;
		case R.id.swap_show_detail_multifunction:// 多功能按钮（弹出对话框）
			NewLocationDialog.showSetInfoDialog(this,
					aq.id(R.id.swap_show_detail_multifunction).getImageView());
			break;
		}
	}

	/**
	 * 网络请求回来时：
	 */
	@Override
	public void endNetWork(final NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_CRUSH_CRUSHLIST:
			final CrushListResult listCrush = (CrushListResult) param.resultObj;
			// Lists must be refilled before updateList() rebuilds the avatar views, because each
			// click listener stores only an index into its list. Rebuilding the views from the new
			// lists keeps every index matched to the record drawn at that position.
			getTypeCruch(listCrush);

			// 更新显示数据.
			updateList();
			break;
		case SystemConstant.TYPE_CRUSH_HANDLECRUSH:
			final HandleCrushResult handleCrushResult = (HandleCrushResult) param.resultObj;
			if (handleCrushResult != null && handleCrushResult.flag) {
				// On success the bean balance returned by the server replaces the cached one and
				// is saved. btnOkOnClick() checks its 10 and 50 bean thresholds against this
				// cached value.
				mLoginUser.setBeansNum(handleCrushResult.getBeanNum());
				XmlUtils.getInstance().save(mLoginUser);
				//重新请求数据。
				getDataFromNetwork(false);
			}

			break;
		}
	}

	/**
	 * 当此页面停止后，重新定义为被通知改变状态。
	 */
	@Override
	protected void onStop() {
		// Paired with onResume(), which clears the flag, so it is false only while this screen is
		// in the foreground.
		FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY = true;
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		if (swapchangedreciever != null) {
			this.unregisterReceiver(swapchangedreciever);
		}
		super.onDestroy();
	}
	
	/**
	 * 请求数据
	 * @param isLock 在加载菊花时，是否需要锁住ui界面不让用户操作
	 */
	private void getDataFromNetwork(boolean isLock) {
		final CrushListRequest crushListRequest = new CrushListRequest();
		crushListRequest.setUserId(mLoginUser.getId());
		// Always asks for the first page only (lastId 0, at most 100 records), so records past the
		// first 100 are never shown.
		crushListRequest.setLastId(0L);
		crushListRequest.setRequestType(1); //类型使用1
		crushListRequest.setTotalSize(100);//每页个数
		NetParam netparam = new NetParam(SystemConstant.TYPE_CRUSH_CRUSHLIST, crushListRequest, new CrushListResult());
		netparam.isLock = isLock;
		startNetWork(netparam);
	}
	
	/**
	 * 根据status信息更新
	 */
	private void updateList() {
		// 把对象的头像放入到图片View中。
		setInfo(succCrushVos, R.id.swap_show_detail_succ_hlayout, SUCC_TYPE);
		
		// 别人给我发交换申请的List对象放入到图片View中。
		setInfo(receiverCrushVos, R.id.swap_show_detail_receiver_hlayout, RECEIVER_TYPE);

		// 我给别人发交换申请的List对象放入到图片View中。
		setInfo(waitForReplyCrushVos, R.id.swap_show_detail_send_hlayout,
				WAITFORREPLY_TYPE);
		
		// 交换失败List对象放入到图片View中。
		setInfo(fialedCrushVos, R.id.swap_show_detail_fail_hlayout, FAILED_TYPE);
	}
	
	/**
	 * 按照请求得到的信息，筛选所有信息。
	 * @param listCrush 请求到的所有信息。
	 */
	private void getTypeCruch(CrushListResult listCrush) {
		ArrayList<CrushVo> crushVos = (ArrayList<CrushVo>) listCrush
				.getCrushVos();
		// The four lists are emptied before each refill so that repeated refreshes, from the
		// receiver or after handling a record, do not duplicate entries.
		fialedCrushVos.clear();
		succCrushVos.clear();
		waitForReplyCrushVos.clear();
		receiverCrushVos.clear();
		final Long myUserId = mLoginUser.getId();
		for (CrushVo tempCrush : crushVos) {
			// crushStatus状态（0=失败）
			final Integer status = tempCrush.getCrushStatus();
			// crush的步骤 (3=成功)
			final Integer step = tempCrush.getCrushStep();
			// A record is dropped when the login user id is null or matches neither the launch nor
			// the receive user id, so it appears in no section.
			if (myUserId != null) {
				if (myUserId.equals(tempCrush.getLaunchUserId())) { // 自己是主动发起者
					if(status != null && status.equals(0)){
						// 显示类型是失败的部分
						fialedCrushVos.add(tempCrush);
					}else if (status != null && step != null && status.equals(1) && step.equals(3)) {
						// 显示成功的部分.
						succCrushVos.add(tempCrush);
					}else if (status != null && step != null
							&& status.equals(1)
							&& step.equals(2)) {
						// 放入等待回复的部分.
						waitForReplyCrushVos.add(tempCrush);
					}else{
						// Any other launched record, such as one with a null status or step, or a
						// step other than 2 or 3, is still shown as waiting for a reply.
						waitForReplyCrushVos.add(tempCrush);
					}
				} else if (myUserId.equals(tempCrush.getReceiveUserId())) { // 自己是被动接收者
					if (status != null && step != null
							&& status.equals(1)
							&& step.equals(3)) {
						// 显示成功的部分.
						succCrushVos.add(tempCrush);
					}else if (status != null && status.equals(0)){
						//显示失败的部分。
						fialedCrushVos.add(tempCrush);
					}else if (status != null && step != null
								&& status.equals(1)
								&& step.equals(2)) {
							// 放入别人的申请的部分.
							receiverCrushVos.add(tempCrush);
					}else{
						// Any other received record, including one with a null status or step, is
						// still shown as a received request.
						receiverCrushVos.add(tempCrush);
					}
				}
			}
		}
		
		//若没有数据则显示，无xxxxx
		if(fialedCrushVos != null && fialedCrushVos.size() > 0){
				aq.id(R.id.swap_show_detail_swap_fail_h).visible();
				aq.id(R.id.swap_show_detail_fail_text).gone();
		}else{
				aq.id(R.id.swap_show_detail_swap_fail_h).gone();
				aq.id(R.id.swap_show_detail_fail_text).visible();
		}
		if(succCrushVos != null && succCrushVos.size() > 0){
				aq.id(R.id.swap_show_detail_swap_succ_h).visible();
				aq.id(R.id.swap_show_detail_succ_text).gone();
		}else{
				aq.id(R.id.swap_show_detail_swap_succ_h).gone();
				aq.id(R.id.swap_show_detail_succ_text).visible();
		}
		if(waitForReplyCrushVos != null && waitForReplyCrushVos.size() > 0){
				aq.id(R.id.swap_show_detail_my_send_h).visible();
				aq.id(R.id.swap_show_detail_send_text).gone();
		}else{
				aq.id(R.id.swap_show_detail_my_send_h).gone();
				aq.id(R.id.swap_show_detail_send_text).visible();
		}
		if(receiverCrushVos != null && receiverCrushVos.size() > 0){
				aq.id(R.id.swap_show_detail_receiver_h).visible();
				aq.id(R.id.swap_show_detail_receiver_text).gone();
		}else{
				aq.id(R.id.swap_show_detail_receiver_h).gone();
				aq.id(R.id.swap_show_detail_receiver_text).visible();
		}
	
	}
	
	/**
	 * 处理交换请求.
	 * @param crushVo       要处理的交换记录
	 * @param status        处理结果 0 失败 , 1 成功
	 */
	private void handleCrush(final CrushVo crushVo, final int status) {
		final HandleCrushRequest handleCrushRequest = new HandleCrushRequest();
		handleCrushRequest.setCrushId(crushVo.getCrushId());
		handleCrushRequest.setUserId(mLoginUser.getId());
		handleCrushRequest.setCrushStatus(status);
		final NetParam netParam = new NetParam(SystemConstant.TYPE_CRUSH_HANDLECRUSH, handleCrushRequest, new HandleCrushResult());
		startNetWork(netParam);
	}
	
	/**
	 * 在Base弹出框从确定按钮点击时执行的方法.
	 */
	@Override
	public void btnBaseOkOnClick() {
		if (currentOnClickCrushVo != null) {
			final Integer step = currentOnClickCrushVo.getCrushStep();
			final Integer status = currentOnClickCrushVo.getCrushStatus();
			// A record at step 2 with status 1 is left untouched. Every other record is handled
			// with status 1.
			if ((step != null && status != null && step.equals(2) && status.equals(1))) {
				//点击自己等待对方是否感觉时不作任何的业务操作。
			} else {
				handleCrush(currentOnClickCrushVo, 1);
			}
		}
	}
	
	/**
	 *  在Base弹出框从取消按钮点击时执行的方法.
	 */
	@Override
	public void btnBaseCancleOnClick() {
		if(currentOnClickCrushVo != null){
			// Cancel always sends status 0 for the last clicked record, whatever its step.
			handleCrush(currentOnClickCrushVo, 0);
		}
	}

	/**
	 * 确定按钮被点击.
	 */
	@Override
	public void btnOkOnClick() {
		if(currentOnClickCrushVo != null){
			final int bean = mLoginUser.getBeansNum();
			// dialogStatus is set by the click that opened the dialog and tells what this OK
			// means. A record is handled with status 1 only when the balance reaches the
			// threshold. For example, 9 beans on a 10 bean request leads to the recharge prompt
			// instead.
			if (dialogStatus == DIALOG_PAY_BEAN_10) {
				if (bean >= 10) {
					//当余额足够时，支付。
					handleCrush(currentOnClickCrushVo, 1);
				} else {
					// 余额不足时提示充值.
					dialogStatus = DIALOG_RECHARGE;
					// dialogStatus becomes DIALOG_RECHARGE before the new prompt opens, so OK on
					// that prompt falls through to the recharge screen.
					UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, this, 
					R.string.strings_membercenter_open_interaction_recharge);
				}
			} else if (dialogStatus == DIALOG_PAY_BEAN_50) {
				if (bean >= 50) {
					//当余额足够时，支付。
					handleCrush(currentOnClickCrushVo, 1);
				} else {
					// 余额不足时提示充值.
					dialogStatus = DIALOG_RECHARGE;
					UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, this, 
					R.string.strings_membercenter_open_interaction_recharge);
				}
			} else if (dialogStatus == DIALOG_RECHARGE) {
				// 跳转充值业务
				Intent intent = new Intent(FaceLuckSwapShowDetailActivity.this, GoldBeansMainActivity.class);
				startActivity(intent);
			} else if (dialogStatus == DIALOG_PAY_BEAN_FEEL) {
				//无需判断余额，直接处理.
				handleCrush(currentOnClickCrushVo, 1);
			}
		}
	}
	
	/**
	 * 把List对象头像放入到List布局中.
	 * @param crushVos 要显示头像的对象List
	 * @param layoutID 显示List的layout的Id值
	 * @param type 1为成功交换, 2为收到的,3为发出去的,4为交换失败
	 */
	@SuppressLint("InlinedApi") 
	private void setInfo(final ArrayList<CrushVo> crushVos, final int layoutID, int type){
		// Lists stay null when init() finished early for a missing login user, so nothing is drawn
		// in that case.
		if(crushVos == null){
			return;
		}
		final LinearLayout l = (LinearLayout) this.findViewById(layoutID);
		// Old avatars are removed first, because this runs again on every refresh.
		l.removeAllViews();
		final int size = crushVos.size();

		for(int i = 0; i < size; i++){
			final FrameLayout imageViewLayout = new FrameLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().
					getDimension(R.dimen.image_width_swap), (int) getResources().
					getDimension(R.dimen.image_height_swap));
			// Adds a 10 pixel right gap between avatars. The last one gets none, so the row has no
			// trailing gap.
			if(i != size - 1){
				lp.setMargins(0, 0, 10, 0);
			}
			imageViewLayout.setLayoutParams(lp);
			
			final ImageView img = new ImageView(this);
			ImageUtils.setSmallImageByImageView(aq, img, OtherUserInfoUtils.getHeadImageIdFromCrushVo(crushVos.get(i), mLoginUser));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setPadding(3, 3, 3, 3);
			final FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			img.setLayoutParams(lp1);
			imageViewLayout.addView(img);

			// 在第二个头像上覆盖一层半透明遮罩。
			if(i == 1){	
				// The translucent mask is added only to the avatar at index 1, so a list with one
				// entry shows none.
				ImageView tempView = new ImageView(this);
				tempView.setImageResource(R.color.translucence);
				tempView.setLayoutParams(lp1);
				tempView.setPadding(3, 3, 3, 3);
				imageViewLayout.addView(tempView);
			}
			
			// 加上头像边框
			final ImageView yuan = new ImageView(this);
			// Added last so the border frame sits above the avatar and any mask within the
			// FrameLayout.
			yuan.setBackgroundResource(R.drawable.layout_swap_img_bg);
			yuan.setLayoutParams(lp1);
			imageViewLayout.addView(yuan);
			
			// The type decides which list the listener indexes into, so it must match the list
			// passed in. For example, SUCC_TYPE must come with succCrushVos.
			switch (type) {
			case SUCC_TYPE:// 成功交换的，添加一个点击的事件。
				imageViewLayout.setOnClickListener(new SuccOnClickListener(i));
				break;
			case RECEIVER_TYPE:
				imageViewLayout.setOnClickListener(new ReceiverOnClickListener(i));
				break;
			case WAITFORREPLY_TYPE:
				imageViewLayout.setOnClickListener(new SendOnClickListener(i));
				break;
			case FAILED_TYPE:
				imageViewLayout.setOnClickListener(new FailedOnClickListener(i));
				break;
			}
			l.addView(imageViewLayout);
		}
	}
	/**
	 * 继承成功点击事件
	 *
	 */
	class SuccOnClickListener implements View.OnClickListener{
		
		private int index;
		
		public SuccOnClickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			// The index is valid only for the list contents present when these views were built. A
			// refresh rebuilds the views along with the lists.
			currentOnClickCrushVo = succCrushVos.get(index);
			//点击成功的头像跳至资料.
			Intent intent = new Intent(FaceLuckSwapShowDetailActivity.this, UserBaseInfoActivity.class);
			intent.putExtra("user_id", OtherUserInfoUtils.getUserIdFromCrushVo(currentOnClickCrushVo,mLoginUser));
			startActivity(intent);
		}
	}
	
	/**
	 *  继承给我申请的点击事件
	 *
	 */
	class ReceiverOnClickListener implements View.OnClickListener{

		private int index;
		
		public ReceiverOnClickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			currentOnClickCrushVo = receiverCrushVos.get(index);
			//点击他们给我的申请跳至申请处理页面
			Intent intent = new Intent(FaceLuckSwapShowDetailActivity.this, FaceLuckSwapIsApplyActivity.class);
			intent.putExtra("userCrushvo", currentOnClickCrushVo);
			startActivity(intent);
		}
		
	}
	
	/**
	 *  继承我申请的点击事件
	 *
	 */
	class SendOnClickListener implements View.OnClickListener{

		private int index;
		public SendOnClickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			currentOnClickCrushVo = waitForReplyCrushVos.get(index);
			final Integer status = currentOnClickCrushVo.getCrushStatus();
			final Integer step = currentOnClickCrushVo.getCrushStep();
			final int feel = currentOnClickCrushVo.getFeel();
			// Step 1 only shows the large avatar, whatever the status.
			if (step != null && step.equals(1)) {
				NewLocationDialog.showImage(FaceLuckSwapShowDetailActivity.this, 
						OtherUserInfoUtils.getHeadImageIdFromCrushVo(currentOnClickCrushVo, mLoginUser), 
						1);
			} else if (status != null && step != null && status.equals(1) && step.equals(2)){
				// feel 0 confirms without a balance check. feel 1 picks the prompt by bean type.
				// Any other feel value opens no dialog and sends no request.
				if(feel == 0){
					dialogStatus = DIALOG_PAY_BEAN_FEEL;
					UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, FaceLuckSwapShowDetailActivity.this, R.string.match_swap_need_feel);
				}else if(feel == 1){
					//按支付类型弹出对应的支付提示.
					final int payType = currentOnClickCrushVo.getBeanType();
					// Bean type 6 needs 10 beans and type 7 needs 50. Any other type takes the
					// confirmation path without a balance check.
					if (payType == 6) {
						dialogStatus = DIALOG_PAY_BEAN_10;
						UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, FaceLuckSwapShowDetailActivity.this, R.string.match_swap_need_10_gold);
					} else if (payType == 7) {
						dialogStatus = DIALOG_PAY_BEAN_50;
						UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, FaceLuckSwapShowDetailActivity.this, R.string.match_swap_need_50_gold);
					} else {
						dialogStatus = DIALOG_PAY_BEAN_FEEL;
						UserInfoDialog.deleteData(FaceLuckSwapShowDetailActivity.this, FaceLuckSwapShowDetailActivity.this, R.string.match_swap_succ_super_feel);
					}
				}
			} else {
				// 其它情况只显示对方头像大图.
				NewLocationDialog.showImage(FaceLuckSwapShowDetailActivity.this, 
						OtherUserInfoUtils.getHeadImageIdFromCrushVo(currentOnClickCrushVo, mLoginUser), 
						1);
			}
		}
	}
	
	/**
	 *  继承失败点击事件
	 *
	 */
	class FailedOnClickListener implements View.OnClickListener{

		private int index;
		
		public FailedOnClickListener(int index){
			this.index = index;
		}
		
		@Override
		public void onClick(View v) {
			currentOnClickCrushVo = fialedCrushVos.get(index);
			//显示对方头像大图
			NewLocationDialog.showImage(FaceLuckSwapShowDetailActivity.this, 
					OtherUserInfoUtils.getHeadImageIdFromCrushVo(currentOnClickCrushVo, mLoginUser), 
					1);
			
		}
	}

}
