/*
 * Shows the profile of the user whose id arrives in the "user_id" intent extra, and lets the
 * viewer wipe the whole chat history with that user. init fires a user query, and endNetWork
 * receives the reply and fills the views through initUserBaseInfo. The clear-history button opens
 * a confirm dialog with this activity as its DialogDeleteInterface, so btnOkOnClick does the
 * delete. It then broadcasts "chatchanged", which makes ChattingActivity reload its list from the
 * database.
 */
package com.renterix.mmy.activity.chatting;

import android.content.Intent;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.ChatDao;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.dialog.UserStatusDialog;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeRequest;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * <p>
 * ChatingUserInfo 聊天中用户信息
 * </p>
 * 
 */
public class ChatingUserInfo extends BaseActivity implements DialogDeleteInterface {

	private LoginUser mLoginUser = null;
	private ChatDao mChatDao = null;
	private Long mOtherUserID = null;
	private RuntimeExceptionDao<LocalChat, Long> mDao = null;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.chat_user_info);
	}

	@Override
	public void init() {
		// getLongExtra returns a primitive, so the boxed value is never null; -1 is the default
		// for a missing extra and is treated as "no user".
		mOtherUserID = this.getIntent().getLongExtra("user_id", -1L);
		mLoginUser = XmlUtils.getInstance().get();
		if (mOtherUserID == null || Long.valueOf(-1L).equals(mOtherUserID)) {
			showToast(R.string.get_info_failed);
		} else {
			getUserInfo(mOtherUserID);
		}
		// The DAO and click handlers are set up even when the id is missing, so the back button
		// still works after the failure toast.
		mDao = DatabaseHelper.getInstance().getChatDao();
		mChatDao = new ChatDao();

		aq.id(R.id.chat_user_info_back).clicked(this);
		aq.id(R.id.chat_user_info_empty_chat).clicked(this);
		aq.id(R.id.chat_user_info_setBg).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_user_info_back:
			finish();
			break;
		case R.id.chat_user_info_empty_chat:
			UserInfoDialog.deleteData(this, ChatingUserInfo.this,
					R.string.chat_activity_delete_allTalk);
			break;
		default:
			break;
		}
	}

	@Override
	public void btnOkOnClick() {
		// Removes every local record between the logged-in user and mOtherUserID. The broadcast
		// that follows is what refreshes an open ChattingActivity, which only re-reads its list on
		// that action.
		mChatDao.deleteAllTalkRecord(mDao, mLoginUser.getId(), mOtherUserID);
		showToast(R.string.chat_activity_delete_talk_success);
		Intent intent = new Intent();
		intent.setAction("android.intent.marryaction.chatchanged");
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE:// 用户查询和获取
			QueryUserByAttributeResult userResult = (QueryUserByAttributeResult) param.resultObj;
			// A null result object is treated as a server failure; the screen keeps its layout
			// defaults.
			if (userResult == null) {
				showToast(R.string.servlet_error);
			} else {
				UserAccountDetailVo mUserAccountDetailVo = userResult
						.getUserAccountDetailVo();
				initUserBaseInfo(mUserAccountDetailVo);
			}
			break;
		default:
			break;
		}
	}

	private void getUserInfo(Long userId) {
		QueryUserByAttributeRequest request = new QueryUserByAttributeRequest();
		// The request carries both the target id and the viewer's own id, with query type 0.
		request.setQueryType(0);
		request.setQueryUserId(userId);
		request.setMyUserId(mLoginUser.getId());

		NetParam param = new NetParam(SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE, request,
				new QueryUserByAttributeResult());
		startNetWork(param);
	}

	private void initUserBaseInfo(UserAccountDetailVo userAccountDetailVo) {
		// 昵称
		String nickName = userAccountDetailVo.getNickname();
		// 性别
		Character sex = userAccountDetailVo.getSex();
		// 年龄
		Integer age = userAccountDetailVo.getAge();
		// 身高
		Integer height = userAccountDetailVo.getHeight();
		// 城市
		String province = userAccountDetailVo.getProvince();
		String city = userAccountDetailVo.getCity();
		// 学历
		String educational = userAccountDetailVo.getEducationalBackground();
		// 职业
		String profession = userAccountDetailVo.getProfession();

		ImageUtils.setSmallImage(aq, R.id.chat_user_info_small_image,
				userAccountDetailVo.getHeadImageId());

		if (nickName != null) {
			aq.id(R.id.chat_user_info_nickname).text(nickName);
		}

		// DateformUtils.setUserSex turns the stored character into a code. Only 1 (boy icon) and 2
		// (girl icon) attach an image to the nickname view; any other code leaves it without one.
		if (sex != null && !String.valueOf(sex).equals("")) {
			int sexInt = DateformUtils.setUserSex(sex);
			Integer imgId = null;
			if (sexInt == 1) {
				imgId = R.drawable.boy_2x;
			} else if (sexInt == 2) {
				imgId = R.drawable.girl_2x;
			}
			if (imgId != null) {
				UserStatusDialog.setTextViewImg(aq.id(R.id.chat_user_info_nickname).getTextView(), imgId);
			}
		}

		if (age != null) {
			aq.id(R.id.chat_user_info_age)
					.text(getString(R.string.user_age) + ":" + age);
		}

		if (educational != null) {
			aq.id(R.id.chat_user_info_education).text(educational);
		}

		// Both parts must be non-empty; for example, province "Zhejiang" and city "Hangzhou" give
		// "Zhejiang Hangzhou", while an empty city leaves the layout text.
		if (StringUtils.isNotEmpty(province) && StringUtils.isNotEmpty(city)) {
			aq.id(R.id.chat_user_info_address).text(province + " " + city);
		}

		if (profession != null) {
			aq.id(R.id.chat_user_info_career).text(profession);
		}

		// Zero is treated like a missing height; 170 renders as the height label followed by
		// ":170cm".
		if (height != null && height != 0) {
			aq.id(R.id.chat_user_info_height).text(
					getString(R.string.user_height) + ":" + height + "cm");
		}
		
		int role = userAccountDetailVo.getRole();
		// Role 0 is handled as an error and closes the screen, even though the fields above were
		// already filled.
		if(role == 0){
			showToast(R.string.servlet_error);
			finish();
		} else {
			
			// Role 5 hides the member badge, and 7 and 8 show different VIP images. Other roles
			// leave the badge as the layout defines it.
			switch(role){
			
			case 5:
				aq.id(R.id.chat_user_info_isMember).gone();
				break;
			case 7:
				aq.id(R.id.chat_user_info_isMember).visible();
				aq.id(R.id.chat_user_info_isMember).image(R.drawable.img_vip0);
				break;
			case 8:
				aq.id(R.id.chat_user_info_isMember).visible();
				aq.id(R.id.chat_user_info_isMember).image(R.drawable.img_vip1);
				break;
			default:
				break;
			}
		}
		
		
	}
}
