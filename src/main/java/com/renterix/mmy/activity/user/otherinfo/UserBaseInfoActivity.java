/*
 * Shows another member's profile: init reads the "user_id" extra and asks the server for that
 * member's details, and endNetWork fills the photo carousel, badges and personal fields once the
 * answer arrives. Click listeners are attached only after a non-null detail object is stored, so
 * onClick can read mUserAccountDetailVo directly. Asking to interact compares both users' roles
 * and agents to pick a status, which either applies at once or opens a dialog whose OK button
 * comes back through btnOkOnClick. The chosen status is kept in dialogStatus so the dialog
 * callback knows which prompt was confirmed.
 */
package com.renterix.mmy.activity.user.otherinfo;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.activity.membercenter.MemberCenterConstant;
import com.renterix.mmy.activity.membercenter.collage.CollageOtherActivity;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.question.QuestionMainActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.dialog.UserStatusDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerRequest;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerResult;
import com.renterix.mmy.share.params.memberCenter.applyInteractive.ApplyInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.applyInteractive.ApplyInteractiveResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeRequest;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeResult;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.InteractUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

public class UserBaseInfoActivity extends BaseActivity implements
		DialogDeleteInterface {
	/** 表示第几张相册 */
	private int mIndex = 0;
	/** 登入用户 */
	private LoginUser mLoginUser;
	/** 判断是否显示标签 */
	private boolean isDispLay = true;
	/** 第二个弹的框的状态 */
	private static final int DIALOG_STATUS_RECHARGE = 100;
	/** 相册标签资源ID */
	private Integer[] tagTextIds = { R.id.user_otherInfo_tag1,
			R.id.user_otherInfo_tag2, R.id.user_otherInfo_tag3,
			R.id.user_otherInfo_tag4, R.id.user_otherInfo_tag5 };
	/** 相册标签相关 */
	private ArrayList<AlbumImageVo> albumImageVos;
	/** 第一个弹框的，以前弹框的状态 */
	private int dialogStatus = -1;
	/** 别人基本信息 */
	private UserAccountDetailVo mUserAccountDetailVo;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.user_base_info);
	}

	@Override
	public void init() {
		// The logged-in user is read back from local storage and reused for ids, roles, agent and
		// bean balance.
		mLoginUser = XmlUtils.getInstance().get();
		// 获取其他用户的ID
		Long userInfoID = (Long) getIntent().getSerializableExtra(
				"user_id");
		// Tags start hidden, matching the initial true value of isDispLay.
		aq.id(R.id.user_otherInfo_tag_layout).gone();
		if (userInfoID != null) {
			QueryUserByAttributeRequest request = new QueryUserByAttributeRequest();
			// Query type 0 together with the target and own id; the reply is handled in
			// endNetWork.
			request.setQueryType(0);
			request.setQueryUserId(userInfoID);
			request.setMyUserId(mLoginUser.getId());
			NetParam param = new NetParam(
					SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE, request,
					new QueryUserByAttributeResult());
			startNetWork(param);
		} else {
			// Without an id no request is sent, so no listeners are ever attached and the screen
			// stays empty.
			showToast(R.string.get_info_failed);
		}

	}

	@Override
	public void onClick(View v) {
		// Read before the switch because several cases pass the id and nickname to the next
		// screen.
		Long userId = mUserAccountDetailVo.getUserId();
		String nickName = mUserAccountDetailVo.getNickname();
		switch (v.getId()) {
		case R.id.user_otherInfo_back:
			finish();
			break;
		case R.id.user_otherInfo_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq
					.id(R.id.user_otherInfo_multifunction).getImageView());
			break;
		// 互动
		case R.id.user_otherInfo_askInteraction:
			String huString = aq.id(R.id.user_otherInfo_askInteraction)
					.getText().toString();
			// The button shows the "applying" text after a successful request or when the server
			// says the request is pending, so a second request is not sent.
			if (null != huString
					&& huString
							.equals(getString(R.string.strings_membercenter_open_interaction_applying))) {
				return;
			}
			// 判断是否登录用户是否是自己如果不是打开互动
			if (mLoginUser.getId() == null
					|| !mLoginUser.getId().equals(mUserAccountDetailVo.getUserId())) {
				int status = 0;
				// Without an agent of its own the user is compared as agent 0.
				if (mLoginUser.getAgentVo() == null) {
					status = InteractUtils.getInstance().compareInteractive(
							mLoginUser.getRole(), 0L,
							mUserAccountDetailVo.getRole(),
							mUserAccountDetailVo.getAgentId());
				} else {
					status = InteractUtils.getInstance().compareInteractive(
							mLoginUser.getRole(),
							mLoginUser.getAgentVo().getAgentId(),
							mUserAccountDetailVo.getRole(),
							mUserAccountDetailVo.getAgentId());
				}
				status = InteractUtils.getInstance().getFinalStatus(status);
				// Stored for btnOkOnClick, since the confirmation dialog reports back only through
				// that callback.
				dialogStatus = status;
				// Only the two pay cases and the join case open a dialog; the two
				// matchmaker-contact cases only toast, and the free case applies at once.
				if (status == MemberCenterConstant.INTERACTIVE_NEED_PAY_10) {
					UserInfoDialog
							.deleteData(
									this,
									this,
									R.string.strings_membercenter_open_interaction_need_pay_10);
				} else if (status == MemberCenterConstant.INTERACTIVE_NEED_PAY_50) {
					UserInfoDialog
							.deleteData(
									this,
									this,
									R.string.strings_membercenter_open_interaction_need_pay_50);
				} else if (status == MemberCenterConstant.INTERACTIVE_NEED_JOIN_MATCHMAKING) {
					UserInfoDialog
							.deleteData(
									this,
									this,
									R.string.strings_membercenter_open_interaction_need_join);
				} else if (status == MemberCenterConstant.INTERACTIVE_NEED_CONNECT_MATCHMAKING) {
					showToast(getString(R.string.strings_membercenter_open_interaction_connect_matchmaking));
				} else if (status == MemberCenterConstant.INTERACTIVE_NEED_CONNECT_MATCHMAKING_AND_RECORD) {
					showToast(getString(R.string.strings_membercenter_open_interaction_connect_matchmaking));
				} else if (status == MemberCenterConstant.INTERACTIVE_FREE) {
					openIntrative();
				}
			} else {
				showToast(R.string.interact_oneself);
				return;
			}
			break;
		case R.id.user_otherInfo_ignore:
			finish();
			break;
		case R.id.user_otherInfo_cancern:
			// Same self-check as for interaction: following oneself only shows a toast.
			if (mLoginUser.getId() == null
					|| !mLoginUser.getId().equals(mUserAccountDetailVo.getUserId())) {
				AddFollowerRequest request = new AddFollowerRequest();
				request.setLaunchUserId(mLoginUser.getId());
				request.setReceiveUserId(mUserAccountDetailVo.getUserId());
				NetParam param = new NetParam(
						SystemConstant.TYPE_MEMBERCENTER_ADDFOLLOWER, request,
						new AddFollowerResult());
				startNetWork(param);
			} else {
				showToast(R.string.interact_oneself);
			}
			break;
		case R.id.user_otherInfo_showTag:
			// The tag button toggles: the first press shows the current photo's tags, the next
			// press hides them.
			if (isDispLay) {
				if (albumImageVos != null) {
					int size = albumImageVos.size();
					// An index outside the album does nothing, leaving the button text and the
					// flag unchanged.
					if (mIndex < size && mIndex >= 0) {
						AlbumImageVo albumImageVo = albumImageVos.get(mIndex);
						if (albumImageVo.getTagVos() == null
								|| albumImageVo.getTagVos().size() == 0) {
							// With no tags only a toast appears and isDispLay stays true, so the
							// next press tries again.
							showToast(R.string.user_activity_tag_no);
						} else {
							aq.id(R.id.user_otherInfo_tag_layout)
									.visible();
							// 设置标签
							CommonUtils.setTagForImage(aq,
									R.id.user_otherInfo_tag_layout,
									tagTextIds, (ArrayList) albumImageVo.getTagVos());
							aq.id(R.id.user_otherInfo_showTag)
									.text(R.string.user_activity_tag_gone);
							isDispLay = false;
						}
					}
				} else {
					showToast(R.string.user_activity_otherUser_noImg);
				}
			} else {
				aq.id(R.id.user_otherInfo_showTag)
						.text(R.string.user_activity_tag_show);
				aq.id(R.id.user_otherInfo_tag_layout).gone();
				isDispLay = true;
			}
			break;
		case R.id.user_otherInfo_talk:
			Intent intent1 = new Intent(this, ChattingActivity.class);
			intent1.putExtra("user_id", userId);
			intent1.putExtra("user_nickname", nickName);
			startActivity(intent1);
			break;
		case R.id.user_otherInfo_question:
			Intent intent3 = new Intent(this, QuestionMainActivity.class);
			// Opens the question screen for this member with the same id and nickname extras as
			// the chat screen.
			intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.putExtra("user_id", userId);
			intent3.putExtra("user_nickname", nickName);
			startActivity(intent3);
			break;
		case R.id.user_otherInfo_collage:
			Intent intent4 = new Intent(this, CollageOtherActivity.class);
			// The collage screen gets the whole detail object rather than just the id and
			// nickname.
			intent4.putExtra("UserAccountDetailVo", mUserAccountDetailVo);
			startActivity(intent4);
			break;
		case R.id.user_otherInfo_dating:
			Intent intent5 = new Intent(this, DatingMainActivity.class);
			intent5.putExtra("user_id", userId);
			intent5.putExtra("user_nickname", nickName);
			startActivity(intent5);
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		// Each reply is matched to its request by the type set in its NetParam.
		switch (param.type) {
		case SystemConstant.TYPE_USER_QUERYUSERBYATTRIBUTE:
			QueryUserByAttributeResult userResult = (QueryUserByAttributeResult) param.resultObj;
			// A null result means the call failed; no listeners are attached and the screen cannot
			// be used.
			if (userResult == null) {
				showToast(R.string.servlet_error);
			} else {
				// Listeners are attached only once the detail object is known to be non-null.
				// 基本信息获取
				mUserAccountDetailVo = userResult.getUserAccountDetailVo();
				if (mUserAccountDetailVo != null) {
					setViewOnclick();
					initUserBaseInfo(mUserAccountDetailVo);
				}
			}
			break;
		case SystemConstant.TYPE_MEMBERCENTER_ADDFOLLOWER:
			AddFollowerResult addFollowerResult = (AddFollowerResult) param.resultObj;
			if (addFollowerResult == null) {
				showToast(R.string.servlet_error);
			} else {
				// The toast joins three text pieces around the nickname and the follower count
				// returned by the server.
				showToast(getString(R.string.user_activity_add_follower_success1)
						+ mUserAccountDetailVo.getNickname()
						+ getString(R.string.user_activity_add_follower_success2)
						+ addFollowerResult.getFollowerNum()
						+ getString(R.string.user_activity_add_follower_success3));
			}
			break;
		case SystemConstant.TYPE_MEMBERCENTER_APPLYINTERACTIVE:
			ApplyInteractiveResult applyInteractiveResult = (ApplyInteractiveResult) param.resultObj;
			// On success the button text changes to "applying", which makes onClick ignore later
			// presses, and the returned bean balance replaces the stored one.
			if (applyInteractiveResult != null) {
				aq.id(R.id.user_otherInfo_askInteraction)
						.text(R.string.strings_membercenter_open_interaction_applying);
				// 保存结果
				mLoginUser.setBeansNum(applyInteractiveResult.getBeanNum());
				XmlUtils.getInstance().save(mLoginUser);
			}
			// Re-enabled whether or not the call worked, undoing the disable in openIntrative;
			// after a success the text check still blocks repeats.
			aq.id(R.id.user_otherInfo_askInteraction).enabled(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化个人基本信息
	 * 
	 * @param userAccountDetailVo
	 */
	private void initUserBaseInfo(UserAccountDetailVo userAccountDetailVo) {
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		ViewFlowBigImageAdapter imageAdapter = new ViewFlowBigImageAdapter(this);
		// The carousel is built before the role check, so it is set up even when role 0 then
		// closes the screen.
		albumImageVos = (ArrayList<AlbumImageVo>) userAccountDetailVo
				.getAlbumImageVos();
		// 主头像排在最前
		getNewAlbumImageVos();
		// Ids follow the reordered list, so carousel position n matches albumImageVos.get(n) used
		// by the tag button.
		ArrayList<Long> imageIds = getImageIds(albumImageVos);
		// 给自定义viewFlow中adapter传值用于获取相册List。
		imageAdapter.setdata(imageIds);
		viewFlow.setAdapter(imageAdapter);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		indic.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		viewFlow.setFlowIndicator(indic);
		// A swipe hides any tags shown for the previous photo and resets the tag button.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				mIndex = position;
				aq.id(R.id.user_otherInfo_tag_layout).gone();
				aq.id(R.id.user_otherInfo_showTag)
						.text(R.string.user_activity_tag_show);
				isDispLay = true;
			}
		});
		int role = userAccountDetailVo.getRole();
		// Role 0 is treated as bad data: an error toast, the screen closes, and none of the fields
		// below are filled.
		if (role == 0) {
			showToast(R.string.servlet_error);
			finish();
		} else {
			// Role 5 hides the member badge, 7 and 8 show one of two badge images, and other roles
			// leave the layout default.
			switch (role) {
			case 5:
				aq.id(R.id.user_otherInfo_isMember).gone();
				break;
			case 7:
				aq.id(R.id.user_otherInfo_isMember).visible();
				aq.id(R.id.user_otherInfo_isMember)
						.image(R.drawable.img_vip0);
				break;
			case 8:
				aq.id(R.id.user_otherInfo_isMember).visible();
				aq.id(R.id.user_otherInfo_isMember)
						.image(R.drawable.img_vip1);
				break;
			default:
				break;
			}
			Long matchMakingId = userAccountDetailVo.getAgentId();
			// 进行对比
			if (mLoginUser.getAgentVo() == null || matchMakingId == null) {
				aq.id(R.id.user_otherInfo_making_type).gone();
			} else {

				if (mLoginUser.getAgentVo().getAgentId() == matchMakingId.longValue()) {
					aq.id(R.id.user_otherInfo_making_type)
							.text(R.string.user_activity_making_same);
				} else {
					aq.id(R.id.user_otherInfo_making_type)
							.text(R.string.user_activity_making_noSame);
				}
			}
			String nickName = userAccountDetailVo.getNickname();
			Character sex = userAccountDetailVo.getSex();
			Integer age = userAccountDetailVo.getAge();
			Integer height = userAccountDetailVo.getHeight();
			String province = userAccountDetailVo.getProvince();
			String city = userAccountDetailVo.getCity();
			String educational = userAccountDetailVo.getEducationalBackground();
			String profession = userAccountDetailVo.getProfession();
			ImageUtils.setSmallImage(aq, R.id.user_otherInfo_small_image,
					userAccountDetailVo.getHeadImageId());

			if (nickName != null) {
				aq.id(R.id.user_otherInfo_nickname).text(nickName);
			}
			// DateformUtils maps the sex character to 1 or 2; any other value adds no icon to the
			// nickname.
			if (sex != null && StringUtils.isNotEmpty(String.valueOf(sex))) {
				int sexInt = DateformUtils.setUserSex(sex);
				Integer imgId = null;
				if (sexInt == 1) {
					imgId = R.drawable.boy_2x;
				} else if (sexInt == 2) {
					imgId = R.drawable.girl_2x;
				}
				if (imgId != null) {
					UserStatusDialog.setTextViewImg(aq
							.id(R.id.user_otherInfo_nickname).getTextView(),
							imgId);
				}
			}
			if (age != null) {
				aq.id(R.id.user_otherInfo_age).text("年龄:" + age);
			}
			if (educational != null) {
				aq.id(R.id.user_otherInfo_education)
						.text(educational);
			}
			// 地址
			if (StringUtils.isNotEmpty(province)
					&& StringUtils.isNotEmpty(city)) {
				aq.id(R.id.user_otherInfo_address).text(province
						+ " " + city);
			}
			// 设置信息
			if (profession != null) {
				aq.id(R.id.user_otherInfo_career).text(profession);
			}
			// A height of 0 is treated as unset and not shown.
			if (height != null && height != 0) {
				aq.id(R.id.user_otherInfo_height).text("身高:"
						+ height + "cm");
			}
			// 判断当前用户是否是自己ID
			if (userAccountDetailVo.getUserId() == null
					|| !userAccountDetailVo.getUserId().equals(
							mLoginUser.getId())) {
				Integer interactivestatus = userAccountDetailVo
						.getInteractiveStatus();
				Integer interactivestep = userAccountDetailVo
						.getInteractiveStep();
				// Defaults, changed below by the first matching case: status 1 with step 2 keeps
				// the function buttons, status 2 offers "apply", step 1 shows "applying", anything
				// else shows the member layout. With status 2 and step 1 the status-2 branch wins.
				aq.id(R.id.user_otherInfo_member).gone();
				aq.id(R.id.user_otherInfo_functionLayout).visible();
				// 当处于1和2时显示功能按钮
				if (interactivestatus != null && interactivestep != null
						&& interactivestatus.equals(1)
						&& interactivestep.equals(2)) {
					aq.id(R.id.user_otherInfo_member).gone();
					aq.id(R.id.user_otherInfo_functionLayout)
							.visible();
				}
				// 当状态未2时状态为可加入
				else if (interactivestatus != null
						&& interactivestatus.equals(2)) {
					aq.id(R.id.user_otherInfo_member).visible();
					aq.id(R.id.user_otherInfo_functionLayout).gone();
					aq.id(R.id.user_otherInfo_askInteraction)
							.text(R.string.strings_membercenter_open_interaction_apply);
				}
				// 当step=1的时候待定中
				else if (interactivestep != null && interactivestep.equals(1)) {
					aq.id(R.id.user_otherInfo_member).visible();
					aq.id(R.id.user_otherInfo_functionLayout).gone();
					aq.id(R.id.user_otherInfo_askInteraction)
							.text(R.string.strings_membercenter_open_interaction_applying);
				}
				// 当上述条件都不满足时，为不可加入状态
				else {
					aq.id(R.id.user_otherInfo_member).visible();
					aq.id(R.id.user_otherInfo_functionLayout).gone();
				}
			}
		}
	}

	/**
	 * 取出相册图片的ID列表
	 */
	private ArrayList<Long> getImageIds(ArrayList<AlbumImageVo> albumImageVos) {
		// Returns the photo ids in list order; a null or empty album gives an empty list, never
		// null.
		ArrayList<Long> imageIds = new ArrayList<Long>();
		if (albumImageVos != null && albumImageVos.size() > 0) {
			for (AlbumImageVo element : albumImageVos) {
				imageIds.add(element.getId());
			}
		}
		return imageIds;
	}

	@Override
	public void btnOkOnClick() {
		// Called when OK is pressed on a dialog opened by this screen; dialogStatus says which
		// prompt was confirmed.
		if (dialogStatus == MemberCenterConstant.INTERACTIVE_NEED_JOIN_MATCHMAKING) {
			Intent intent = new Intent(this, MakingMianActivity.class);
			startActivity(intent);
		} else if (dialogStatus == MemberCenterConstant.INTERACTIVE_NEED_PAY_10) {
			// The balance is checked only now: for example, 7 beans against the 10-bean price
			// fails and the top-up prompt opens instead.
			if (mLoginUser.getBeansNum() >= 10) {
				openIntrative();
			} else {
				// Switching the status first makes the next OK, on the top-up prompt, open the
				// gold beans screen.
				dialogStatus = DIALOG_STATUS_RECHARGE;
				UserInfoDialog
						.deleteData(
								this,
								this,
								R.string.strings_membercenter_open_interaction_recharge);
			}
		} else if (dialogStatus == MemberCenterConstant.INTERACTIVE_NEED_PAY_50) {
			if (mLoginUser.getBeansNum() >= 50) {
				openIntrative();
			} else {
				dialogStatus = DIALOG_STATUS_RECHARGE;
				UserInfoDialog
						.deleteData(
								this,
								this,
								R.string.strings_membercenter_open_interaction_recharge);
			}
		} else if (dialogStatus == DIALOG_STATUS_RECHARGE) {
			Intent intent = new Intent(this, GoldBeansMainActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 开启互动
	 */
	private void openIntrative() {
		// Disabled until the reply arrives so the request is not sent twice; endNetWork enables it
		// again.
		aq.id(R.id.user_otherInfo_askInteraction).enabled(false);
		ApplyInteractiveRequest request = new ApplyInteractiveRequest();
		request.setApplyUserId(mLoginUser.getId());
		request.setReceiveUserId(mUserAccountDetailVo.getUserId());
		NetParam param = new NetParam(SystemConstant.TYPE_MEMBERCENTER_APPLYINTERACTIVE, request,
				new ApplyInteractiveResult());
		startNetWork(param);
	}

	/**
	 * Called only from endNetWork after the detail object is non-null, which onClick relies on.
	 */
	private void setViewOnclick() {
		aq.id(R.id.user_otherInfo_askInteraction).clicked(this);
		aq.id(R.id.user_otherInfo_ignore).clicked(this);
		aq.id(R.id.user_otherInfo_cancern).clicked(this);
		aq.id(R.id.user_otherInfo_showTag).clicked(this);
		aq.id(R.id.user_otherInfo_talk).clicked(this);
		aq.id(R.id.user_otherInfo_question).clicked(this);
		// The video button is registered but hidden, and onClick has no case for it.
		aq.id(R.id.user_otherInfo_video).clicked(this);
		aq.id(R.id.user_otherInfo_video).gone();
		aq.id(R.id.user_otherInfo_collage).clicked(this);
		aq.id(R.id.user_otherInfo_dating).clicked(this);
		aq.id(R.id.user_otherInfo_back).clicked(this);
		aq.id(R.id.user_otherInfo_multifunction).clicked(this);

	}

	/**
	 * 把主头像移到list最前，其余保持原顺序
	 */
	private void getNewAlbumImageVos() {
		// A null album stays null, so getImageIds then gives an empty list and the tag button
		// reports no photos.
		if (albumImageVos == null) {
			return;
		}
		ArrayList<AlbumImageVo> newAlbumImageVos = new ArrayList<AlbumImageVo>();
		for (int i = 0; i < albumImageVos.size(); i++) {
			// Flag 0 and any value other than 1 both append in their original order.
			if (albumImageVos.get(i).getMainHeadImage() == 0) {
				newAlbumImageVos.add(albumImageVos.get(i));
			} else if (albumImageVos.get(i).getMainHeadImage() == 1) {
				// Each flag-1 photo is put at index 0, so with several the last one ends up first:
				// flags [1,0,1] for A, B, C give [C, A, B].
				newAlbumImageVos.add(0, albumImageVos.get(i));
			} else {
				newAlbumImageVos.add(albumImageVos.get(i));
			}
		}
		// The detail's own list is left whole: the collage screen gets it with the detail.
		albumImageVos = newAlbumImageVos;
	}
}
