package com.renterix.mmy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

/**
 * Eagerly created singleton. It holds no per-dialog state, so one instance serves every caller.
 */
public class DatingDialog {
	private static DatingDialog instance = new DatingDialog();

	/**
	 * Read once when the class is initialized, and shared by every dialog shown afterwards.
	 */
	private static LoginUser mLoginUser = XmlUtils.getInstance().get();

	public static DatingDialog getInstance() {
		return instance;
	}

	/**
	 * The context must be an Activity because its window manager sizes the dialog. The dating time
	 * and launch user id must be non-null, since they are dereferenced without checks.
	 */
	public void showDatingInfoDialog(Context context, final DatingDialogInterface datingDialogInterface,
			LocalDating localDating) {
		final Dialog dialog = new Dialog(context, R.style.dialog_normal);
		View view = LayoutInflater.from(context).inflate(R.layout.dating_dialog_info, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		// Dialog width is 80% of the display width. For example, a 1080 px wide screen gives 864
		// px.
		lp.width = (int) (d.getWidth() * 0.8);
		dialogWindow.setAttributes(lp);
		dialog.show();

		final AQuery aq = new AQuery(view);
		aq.id(R.id.dialog_dating_info_address).text(localDating.getDatingPlace());
		aq.id(R.id.dialog_dating_info_time).text(DateUtils.formotDate(localDating.getDatingTime(), "yyyy-MM-dd HH:mm"));
		aq.id(R.id.dialog_dating_info_content).text(localDating.getContent());

		// 设置 约会状态 对应的 button的显示
		setStatusAndButton(aq, localDating);
		// Each button closes the dialog before calling back, so the dialog is gone whatever the
		// callback does.
		aq.id(R.id.dialog_dating_info_sure).getButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				datingDialogInterface.clickDatingSure();
			}

		});
		aq.id(R.id.dialog_dating_info_amend).getButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				datingDialogInterface.clickDatingAmend();
			}

		});
		aq.id(R.id.dialog_dating_info_refuse).getButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				datingDialogInterface.clickDatingRefuse();
			}
		});
		aq.id(R.id.dialog_dating_info_remind).getButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				datingDialogInterface.clickDatingRemind();
			}
		});

	}

	/**
	 * 
	 * @param aq
	 * @param mInfo
	 * @return 获取约会界面状态码
	 */
	private int setStatusAndButton(AQuery aq, LocalDating mInfo) {
		// 谁提出约会
		boolean datingFromMe = false;
		boolean datingToMe = false;
		// 约会提出修改mModify
		boolean datingMeModify = false;
		// 当前时间是否超过约会时间
		boolean isTimeDeadline = false;

		// 获取当前时间
		Long nowTime = System.currentTimeMillis();
		// Only a time strictly after the dating time counts as past the deadline. At the exact
		// millisecond, the buttons stay enabled.
		Long datingTime = mInfo.getDatingTime().getTime();
		if (nowTime > datingTime) {
			// 已经过了约会时间
			isTimeDeadline = true;
		}
		// 判断是谁发起的约会 datingFromMe 我发起约会 ；datingToMe 我受邀约会
		if (mInfo.getLaunchUserId().equals(mLoginUser.getId())) {
			datingFromMe = true;
			datingToMe = false;
		} else if (mInfo.getReceiveUserId().equals(mLoginUser.getId())) {
			datingToMe = true;
			datingFromMe = false;
		}
		// 约会当前状态
		Integer step = mInfo.getDatingStep();
		// 约会界面状态码
		Integer status = 0;
		// 判断是谁修改的约会 datingMeModify 我修改约会；!datingMeModify 他人修改约会
		Integer meModify = mInfo.getIsMeModify();
		// A null or unknown value leaves datingMeModify false, so step 4 then falls into the
		// "other user modified" branch.
		if (meModify != null && meModify.equals(1)) {
			datingMeModify = true;
		} else if (meModify != null && meModify.equals(0)) {
			datingMeModify = false;
		}

		// 判断约会状态
		if (datingToMe && step != null && step.intValue() == 1) {
			status = 1;
			// 我受邀约会
			// 状态描述: 新约会
			// 状态键: 审批中
			// 状态值: 确认 || 修改 || 拒绝
			// 状态值(非法): 不能确认 || 不能拒绝
			aq.id(R.id.dialog_dating_info_sure).visible();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).visible();
			aq.id(R.id.dialog_dating_info_remind).gone();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_new_dating);
			// Past the deadline, the buttons stay visible but disabled, and the state text
			// switches to its deadline variant.
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_sure).enabled(false);
				aq.id(R.id.dialog_dating_info_refuse).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_new_dating_deadline);
			}

		} else if (datingToMe && step != null && step.intValue() == 2) {
			status = 2;
			// 我受邀约会
			// 状态描述: 受邀约会
			// 状态键: 未审批
			// 状态值: 修改 || 拒绝 || 提醒
			// 状态值(非法): 不能拒绝 || 不能提醒
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).visible();
			aq.id(R.id.dialog_dating_info_remind).visible();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_reciver);
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_refuse).enabled(false);
				aq.id(R.id.dialog_dating_info_remind).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_reciver_deadline);
			}

		} else if (datingFromMe && step != null && step.intValue() == 1) {
			status = 3;
			// 我提出约会
			// 状态描述: 审批中
			// 状态键: 新约会
			// 状态值: 提醒
			// 状态值(非法): 不能提醒
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).gone();
			aq.id(R.id.dialog_dating_info_refuse).gone();
			aq.id(R.id.dialog_dating_info_remind).visible();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_uncommited);
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_remind).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_uncommited_deadline);
			}

		} else if (datingFromMe && step != null && step.intValue() == 2) {
			status = 4;
			// 我提出约会
			// 状态描述: 未审批
			// 状态键: 受邀约会
			// 状态值: 修改 || 提醒
			// 状态值(非法): 不能提醒
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).gone();
			aq.id(R.id.dialog_dating_info_remind).visible();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_reciver);
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_remind).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_reciver_deadline);
			}

		} else if (datingFromMe && step != null && step.intValue() == 3) {
			// Steps 3 (refused) have no deadline handling, so modifying stays possible after the
			// dating time.
			status = 5;
			// 我提出约会
			// 状态描述: 已结束
			// 状态键: 已拒绝
			// 状态值: 修改
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).gone();
			aq.id(R.id.dialog_dating_info_remind).gone();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_reject);

		} else if (datingToMe && step != null && step.intValue() == 3) {
			// Same display and status code as the launcher's refused case.
			status = 5;
			// 我受邀约会
			// 状态描述: 已结束
			// 状态键: 已拒绝
			// 状态值: 修改
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).gone();
			aq.id(R.id.dialog_dating_info_remind).gone();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_other_reject);

		} else if (datingMeModify && step != null && step.intValue() == 4) {
			status = 6;
			// 我修改约会
			// 状态描述: 已确认
			// 状态键: 修改约会
			// 状态值: 改动 || 拒绝 || 提醒
			// 状态值(非法): 不能提醒 || 不能拒绝
			aq.id(R.id.dialog_dating_info_sure).gone();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).visible();
			aq.id(R.id.dialog_dating_info_remind).visible();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_update);
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_remind).enabled(false);
				aq.id(R.id.dialog_dating_info_refuse).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_update_deadline);
			}

		} else if (!datingMeModify && step != null && step.intValue() == 4) {
			// Both step 4 branches return 6. Only the sure button and the deadline handling
			// differ.
			status = 6;
			// 他人修改约会
			// 状态描述: 已确认
			// 状态键: 修改约会
			// 状态值: 确认 || 修改 || 拒绝 || 提醒
			// 状态值(非法): 不能确认 || 不能提醒 || 不能拒绝
			aq.id(R.id.dialog_dating_info_sure).visible();
			aq.id(R.id.dialog_dating_info_amend).visible();
			aq.id(R.id.dialog_dating_info_refuse).visible();
			aq.id(R.id.dialog_dating_info_remind).visible();
			aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_update);
			if (isTimeDeadline) {
				aq.id(R.id.dialog_dating_info_sure).enabled(false);
				aq.id(R.id.dialog_dating_info_remind).enabled(false);
				aq.id(R.id.dialog_dating_info_refuse).enabled(false);
				aq.id(R.id.dialog_dating_info_state).text(R.string.dating_activity_status_update_deadline);
			}
		}

		return status;
	}

	public interface DatingDialogInterface {
		public void clickDatingSure();

		public void clickDatingAmend();

		public void clickDatingRefuse();

		public void clickDatingRemind();
	}
}
