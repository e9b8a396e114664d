/*
 * Collects a new user's profile, which covers nickname, signature, sex, birthday, height, address,
 * education, career, sought sex, native place, marital status and an optional cropped photo, and
 * submits it in two chained network steps. Pressing submit validates the form and asks for
 * confirmation. On confirmation the form is copied into mRequest and a nickname check is sent;
 * endNetWork sends the profile update only if the nickname is free, then stores the returned user
 * and opens the home page. mRequest is shared state: sex, tags and the image are put on it by
 * callbacks at different times before the final fields are copied in.
 */
package com.renterix.mmy.activity.user.register;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.tag.TagActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.MultiInterface;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserProfileVo;
import com.renterix.mmy.share.params.user.checkUserAttribute.CheckUserAttributeRequest;
import com.renterix.mmy.share.params.user.checkUserAttribute.CheckUserAttributeResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class RegisterBaseInfoActivity extends BaseActivity implements OnCheckedChangeListener, MultiInterface {
	/**
	 * The two dialog ids are passed to multiDialog and matched again in multiBtnOkOnClick, which
	 * tells the submit confirmation apart from the exit confirmation.
	 */
	private static final int TITLEDAILOGID = 2;
	private static final int BACKDAILOGID = 1;

	private TextView mRegisterSigned;
	private TextView mRegisterNickName;
	private TextView mRegisterBrithday;
	private TextView mRegisterHeight;
	private TextView mRegisterAddress;
	private TextView mRegisterEducation;
	private TextView mRegisterCareer;
	private TextView mRegisterSeek;
	private UpdateUserRequest mRequest;
	private TextView mRegisterMarry;
	private TextView mRegisterNativeplace;

	private LoginUser mLoginUser;
	/**
	 * Base64 text of the cropped photo. It stays null when no photo was encoded, and then the
	 * update is sent without an image.
	 */
	private String mBitmapString;
	/**
	 * Becomes true once a sex radio button is checked; validation refuses to submit while it is
	 * false.
	 */
	private boolean mSelectSex = false;

	@Override
	protected void onCreateExt() {
		this.setContentView(R.layout.activity_register_baseinfo);
	}

	@Override
	public void init() {

		// The stored login user supplies the user id for the update; getUpdateUserInfoRequest
		// skips the id when this is null.
		mLoginUser = XmlUtils.getInstance().get();
		mRequest = new UpdateUserRequest();

		aq.id(R.id.register_info_nickname_layout).clicked(this);
		aq.id(R.id.register_info_singed_layout).clicked(this);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		radioGroup.setOnCheckedChangeListener(this);
		aq.id(R.id.register_info_brithday).clicked(this);
		aq.id(R.id.register_info_height).clicked(this);
		aq.id(R.id.register_info_address).clicked(this);
		aq.id(R.id.register_info_education).clicked(this);
		aq.id(R.id.register_info_career).clicked(this);
		aq.id(R.id.register_info_seek).clicked(this);
		aq.id(R.id.register_info_submit).clicked(this);
		aq.id(R.id.register_info_add_img).clicked(this);
		aq.id(R.id.register_info_back).clicked(this);
		aq.id(R.id.register_info_agreement).clicked(this);
		aq.id(R.id.register_info_marry).clicked(this);
		aq.id(R.id.register_info_native_place).clicked(this);
		aq.id(R.id.register_info_agreement).getTextView().getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		mRegisterSigned = aq.id(R.id.register_info_signed).getTextView();
		mRegisterNickName = aq.id(R.id.register_info_nickname).getTextView();
		mRegisterBrithday = aq.id(R.id.register_info_brithday1).getTextView();
		mRegisterHeight = aq.id(R.id.register_info_height1).getTextView();
		mRegisterAddress = aq.id(R.id.register_info_address1).getTextView();
		mRegisterEducation = aq.id(R.id.register_info_education1).getTextView();
		mRegisterCareer = aq.id(R.id.register_info_career1).getTextView();
		mRegisterSeek = aq.id(R.id.register_info_seek1).getTextView();
		mRegisterNativeplace = aq.id(R.id.register_info_native_place1).getTextView();
		mRegisterMarry = aq.id(R.id.register_info_marry1).getTextView();
		aq.id(R.id.register_info_man).checked(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come first so that the getIntent call below reads the new intent's "tag"
		// extra and not the one that first started the activity.
		this.setIntent(intent);// 必须要调用这句
		// Tags are cleared before reading, so an absent or empty "tag" list removes any tags set
		// by an earlier return.
		mRequest.setTagVos(null);
		@SuppressWarnings("unchecked")
		ArrayList<TagVo> mSetTagVo = (ArrayList<TagVo>) getIntent().getSerializableExtra("tag");
		if (null != mSetTagVo && mSetTagVo.size() != 0)
			mRequest.setTagVos(mSetTagVo);
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_info_back:
			finish();
			break;
		case R.id.register_info_add_img:
			UserInfoDialog.getBigImageDialog(this);
			break;
		case R.id.register_info_singed_layout:
			aq.id(R.id.register_info_signed).getEditText().setFocusable(true);
			break;
		case R.id.register_info_nickname_layout:
			aq.id(R.id.register_info_nickname).getEditText().setFocusable(true);
			break;
		case R.id.register_info_brithday:
			// The picker opens at 1 January 1990. Its month argument is zero-based, so 0 is
			// January.
			DatePickerDialog dialog = new DatePickerDialog(RegisterBaseInfoActivity.this, dateListener, 1990, 0, 1);
			dialog.show();
			break;
		case R.id.register_info_height:
			// Each choice dialog gets the text view for its field. The validation and the request
			// are later read back from these views' text, not from separate fields.
			UserInfoDialog.SingleChoicedialog(this, R.array.height_array, mRegisterHeight,
					getString(R.string.user_activity_dialog_height));
			break;
		case R.id.register_info_address:
			// Address and native place share the province and city arrays with a "," separator.
			// getUpdateUserInfoRequest splits the address on that same comma, so the two must stay
			// in step.
			UserInfoDialog.SpinnerDialogForAddress(this,
					getString(R.string.user_activity_dialog_province),
					getString(R.string.user_activity_dialog_city), R.array.province, R.array.city,
					mRegisterAddress, ",");
			break;
		case R.id.register_info_education:
			UserInfoDialog.SingleChoicedialog(this, R.array.user_education, mRegisterEducation,
					getString(R.string.user_activity_dialog_education));
			break;
		case R.id.register_info_career:
			UserInfoDialog.SingleChoicedialog(this, R.array.user_major, mRegisterCareer,
					getString(R.string.user_activity_dialog_career));
			break;
		case R.id.register_info_seek:
			UserInfoDialog.SingleChoicedialog(this, R.array.seek_array, mRegisterSeek,
					getString(R.string.user_activity_dialog_seekSex));
			break;
		case R.id.register_info_native_place:
			UserInfoDialog.SpinnerDialogForAddress(this,
					getString(R.string.user_activity_dialog_province),
					getString(R.string.user_activity_dialog_city), R.array.province, R.array.city,
					mRegisterNativeplace, ",");
			break;
		case R.id.register_info_marry:
			UserInfoDialog.SingleChoicedialog(this, R.array.marriage_array, mRegisterMarry,
					getString(R.string.user_activity_dialog_maritalStatus));
			break;
		case R.id.register_info_agreement:
			startActivity(new Intent(this, RegisterAgreementWebViewActivity.class));
			break;
		case R.id.register_info_submit:
			// The confirmation dialog appears only when every check passes. The request itself is
			// built only after the user confirms, in multiBtnOkOnClick.
			if (getUserInfoValid()) {
				UserInfoDialog.multiDialog(this, RegisterBaseInfoActivity.this,
						R.string.register_activity_commit_title, TITLEDAILOGID);
			}
			break;
		default:
			break;
		}

	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
			// The picker's month is zero-based, so one is added, and the month and day are padded
			// to two digits. For example, year 1995, month 2 and day 7 give "1995-03-07", the
			// exact "yyyy-MM-dd" form that the age check and the request parse later.
			String monthNum = month + 1 + "";
			String dayNum = dayOfMonth + "";
			if (month < 9)
				monthNum = "0" + (month + 1);
			if (dayOfMonth < 10)
				dayNum = "0" + dayOfMonth;
			mRegisterBrithday.setText(year + "-" + monthNum + "-" + dayNum);
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.register_info_man:// 男
			mSelectSex = true;
			// The sex code goes straight onto the request. Choosing a sex also presets the
			// sought-sex text to the opposite sex, and the seek dialog can still change it.
			mRequest.setSex('m');
			mRegisterSeek.setText(getString(R.string.friend_gril));
			break;
		case R.id.register_info_woman:// 女
			mSelectSex = true;
			mRequest.setSex('f');
			mRegisterSeek.setText(getString(R.string.friend_man));
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 carries the picked image's Uri in data. Request 1 has no data, so the image is
		// read from the fixed test.jpg under IMAGEPATH. Both are sent to cropping at 300 by 300.
		if (requestCode == 0) {
			if (data == null) {
				return;
			}
			Uri originalUri = data.getData();
			ImageUtils.getInstance().cutPhoto(this, originalUri, 300, 300);
		}

		if (requestCode == 1) {
			File temp = new File(SystemConstant.IMAGEPATH + "test.jpg");
			ImageUtils.getInstance().cutPhoto(this, Uri.fromFile(temp), 300, 300);
		}

		// Request 1001 handles a result whose extras hold a Bitmap under "data". A missing intent,
		// missing extras or missing bitmap leaves the form unchanged.
		if (requestCode == 1001) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					if (photo != null) {
						try {
							// If encoding throws, mBitmapString keeps its earlier value (null if
							// none), but the photo is still shown and passed on.
							mBitmapString = ImageUtils.getInstance().FormFileToBase64(photo);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The bitmap and this activity's class go to TagActivity. Tags come back
						// through onNewIntent, which reads a "tag" list from any intent that
						// returns to this activity.
						Intent intent = new Intent(this, TagActivity.class);
						intent.putExtra("bitmap", photo);
						intent.putExtra("activityClass", RegisterBaseInfoActivity.class);
						startActivity(intent);
						aq.id(R.id.register_info_img).image(photo);
					}
				}
			}

		}

	}

	@Override
	public void endNetWork(NetParam param) {
		// Two responses arrive here in sequence: the nickname check result starts the update
		// request, and the update result finishes registration.
		switch (param.type) {

		case SystemConstant.TYPE_USER_CHECK_USERACCOUNT_BYATTRIBUTE:
			CheckUserAttributeResult result = (CheckUserAttributeResult) param.resultObj;
			if (result == null) {
				showToast(R.string.servlet_error);
				return;
			}

			// Only a nickname that is not already in use leads to the update. The photo is
			// attached to mRequest here, right before sending, so a photo encoded after
			// confirmation is still included.
			if (!result.isAlready()) {
				if (null != mBitmapString) {
					BaseImage baseImage = new BaseImage();
					baseImage.setData(mBitmapString);
					mRequest.setBaseImage(baseImage);
				}
				NetParam registerParam = new NetParam(SystemConstant.TYPE_USER_UPDATEUSER, mRequest, new UpdateUserResult());
				startNetWork(registerParam);
			} else {
				showToast(R.string.register_activity_nickNameAgain);
			}
			break;
		case SystemConstant.TYPE_USER_UPDATEUSER:

			UpdateUserResult updateUserResult = (UpdateUserResult) param.resultObj;
			// A missing result, or a result without a user, counts as a server error whatever its
			// flag says.
			if (updateUserResult == null || updateUserResult.getLoginUser() == null) {
				showToast(R.string.servlet_error);
				return;
			}

			// A false flag shows no message and leaves the user on this screen.
			if (updateUserResult.flag) {
				XmlUtils.getInstance().save(updateUserResult.getLoginUser());
				startToOpenfire();
				Intent intent = new Intent(RegisterBaseInfoActivity.this, HomePage3DActivity.class);
				// CLEAR_TOP reuses a home page already in the task and clears any activities above
				// it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 数据是否能够正确无误提交到服务器上
	 */
	private boolean getUserInfoValid() {

		// The checks run in a fixed order and stop at the first failure, so only one message is
		// shown per attempt. The signature is checked by testUserNum before the agreement box is
		// checked.
		String signed = mRegisterSigned.getText().toString();
		String height = mRegisterHeight.getText().toString();
		String birthday = mRegisterBrithday.getText().toString();
		String areas = mRegisterAddress.getText().toString();
		String education = mRegisterEducation.getText().toString();
		String career = mRegisterCareer.getText().toString();
		String nickname = mRegisterNickName.getText().toString();
		String findSex = mRegisterSeek.getText().toString();
		String nativePlace = mRegisterNativeplace.getText().toString();
		String marry = mRegisterMarry.getText().toString();

		if(!DateformUtils.testUserNum(this, signed))
			return false;
		
		if (!aq.id(R.id.register_info_agreement_checkbox).isChecked()) {
			showToast(R.string.register_activity_agreeMent);
			return false;
		}

		if (!DateformUtils.testNickName(this, nickname))
			return false;

		if (!mSelectSex) {
			showToast(R.string.register_activity_noFill_sex);
			return false;
		}

		if (StringUtils.isEmpty(birthday)) {
			showToast(R.string.register_activity_noFill_birthday);
			return false;
		}

		if (StringUtils.isEmpty(height)) {
			showToast(R.string.register_activity_noFill_height);
			return false;
		}

		if (StringUtils.isEmpty(areas)) {
			showToast(R.string.register_activity_noFill_address);
			return false;
		}

		if (StringUtils.isEmpty(education)) {
			showToast(R.string.register_activity_noFill_education);
			return false;
		}

		if (StringUtils.isEmpty(career)) {
			showToast(R.string.register_activity_noFill_carrer);
			return false;
		}

		if (StringUtils.isEmpty(findSex)) {
			showToast(R.string.register_activity_noFill_seek);
			return false;
		}

		if (StringUtils.isEmpty(nativePlace)) {
			showToast(R.string.register_activity_noFill_native_place);
			return false;
		}

		if (StringUtils.isEmpty(marry)) {
			showToast(R.string.register_activity_noFill_marry);
			return false;
		}

		// The age is checked last, once the birthday is known to be non-empty; it is in the
		// "yyyy-MM-dd" form written by the date listener. An age below 18 refuses the submit.
		if (DateformUtils.dateAge(birthday) < 18) {
			showToast(R.string.register_activity_minor);
			return false;
		}

		return true;
	}

	/**
	 * Copies the form into mRequest and sends only the nickname check; the update is sent from
	 * endNetWork once that check returns. It is reached only after validation and confirmation, so
	 * the fields are non-empty here.
	 */
	private void getUpdateUserInfoRequest() {
		String signed = mRegisterSigned.getText().toString();
		String height = mRegisterHeight.getText().toString();
		String birthday = mRegisterBrithday.getText().toString();
		String areas = mRegisterAddress.getText().toString();
		String education = mRegisterEducation.getText().toString();
		String career = mRegisterCareer.getText().toString();
		String nickname = mRegisterNickName.getText().toString();
		String findSex = mRegisterSeek.getText().toString();
		String nativePlace = mRegisterNativeplace.getText().toString();
		String marry = mRegisterMarry.getText().toString();

		if (null != mLoginUser) mRequest.setUserId(mLoginUser.getId());
		mRequest.setSigned(signed);
		mRequest.setNickname(nickname);
		// Only the first three characters of the height text are parsed, so the chosen entry must
		// begin with three digits. For example, an entry starting "175" gives 175.
		mRequest.setHeight(Integer.parseInt(height.substring(0, 3)));

		try {
			// The birthday is parsed with the same pattern the date listener writes, giving epoch
			// milliseconds in the device's default time zone. If parsing fails, the birthday is
			// left unset on the request.
			mRequest.setBrithday(new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Only a value with exactly two parts sets province and city. For example, "A,B" gives
		// province A and city B; any other split leaves both unset.
		String[] stringArray = areas.split(",");
		if (stringArray.length == 2) {
			mRequest.setProvince(stringArray[0]);
			mRequest.setCity(stringArray[1]);
		}

		mRequest.setProfession(career);
		mRequest.setEducationalBackground(education);
		// The sought-sex text is mapped back to a code by comparing it with localized strings, and
		// "unlimited" sends null. Text that matches none of the three leaves the earlier findSex
		// value unchanged.
		if (findSex.equals(getString(R.string.register_activity_sex_men)))
			mRequest.setFindSex("m");
		else if (findSex.equals(getString(R.string.register_activity_sex_women)))
			mRequest.setFindSex("f");
		else if (findSex.equals(getString(R.string.register_activity_sex_unlimited)))
			mRequest.setFindSex(null);

		// Marital status and native place are sent as typed profile entries, and the list replaces
		// any earlier list on the request.
		List<UserProfileVo> list = new ArrayList<UserProfileVo>();
		UserProfileVo userProfileVo = new UserProfileVo();
		// profile type 3: marital status
		userProfileVo.setUserProfileType(3);
		userProfileVo.setValue(marry);
		list.add(userProfileVo);

		userProfileVo = new UserProfileVo();
		// profile type 2: native place
		userProfileVo.setUserProfileType(2);
		userProfileVo.setValue(nativePlace);
		list.add(userProfileVo);
		mRequest.setUserProfileVos(list);

		CheckUserAttributeRequest checkRequest = new CheckUserAttributeRequest();
		checkRequest.setNickname(nickname);

		// The response comes back to endNetWork under the check type, which then decides whether
		// to send mRequest.
		NetParam param = new NetParam(SystemConstant.TYPE_USER_CHECK_USERACCOUNT_BYATTRIBUTE, checkRequest, new CheckUserAttributeResult());
		startNetWork(param);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any back press asks for confirmation, and confirming exits the application instead of
		// returning to an earlier screen. Keys other than back keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			UserInfoDialog.multiDialog(this, this, R.string.register_activity_baseinfo_not_fill,
					BACKDAILOGID);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void multiBtnOkOnClick(int dialogId) {
		if (BACKDAILOGID == dialogId) {
			exitApplication();
		} else if (TITLEDAILOGID == dialogId) {
			// Confirming the submit dialog starts the nickname check and the update that follows
			// it.
			getUpdateUserInfoRequest();
		}
	}


}
