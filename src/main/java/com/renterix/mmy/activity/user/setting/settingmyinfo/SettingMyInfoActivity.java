/*
 * Shows and edits the signed-in user's profile and photo album. Base fields and the album come
 * from the user cached by XmlUtils. The detail profile is then requested from the server and
 * filled in from endNetWork, which also handles save, upload and delete replies by param.type. The
 * click handlers and those replies share the album list albumImageVos, the id list imageIds built
 * from it, the shown position imgIndex and the pending upload kind mUpdateImgType. Adding a photo
 * runs in order: pick or shoot, crop, Base64-encode into mBitmapString and open TagActivity, then
 * upload when a new intent brings back a tag list.
 */
package com.renterix.mmy.activity.user.setting.settingmyinfo;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.user.tag.TagActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.album.RemoveAlbumImageRequest;
import com.renterix.mmy.share.params.album.RemoveAlbumImageResult;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserProfileVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.queryUserProfile.QueryUserProfileRequest;
import com.renterix.mmy.share.params.user.queryUserProfile.QueryUserProfileResult;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserResult;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageRequest;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageResult;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.BirthUtils;
import com.renterix.utils.DateUtils;
import com.renterix.utils.StringUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的信息
 * @说明 包含用户的基本信息，用户的图像以及相册
 */
public class SettingMyInfoActivity extends BaseActivity {
	
	/**
	 * Adapter given to the flow; its data is the imageIds list and is reset after every album
	 * change.
	 */
	private ViewFlowBigImageAdapter mImageAdapter;
	/**
	 * Pager that shows the album images one at a time and reports the shown position to the switch
	 * listener set in init; it is also the view registered for the context menu.
	 */
	private ViewFlow mViewFlow;
	/**
	 * imgIndex is the index of the image currently shown. onSwitched and every album change update
	 * it, and setting the head image or deleting uses it.
	 */
	private int imgIndex=0;
	/**
	 * Nickname dialog, created anew on each click of the nickname row and closed by the two button
	 * listeners at the end of the class.
	 */
	private Dialog mDialog;
	private EditText mChangeName;
	/**
	 * Tag view ids passed to CommonUtils.setTagForImage together with the shown image's tags, in
	 * the order listed here, tag5 first.
	 */
	private Integer[] tagIds={R.id.user_myInfo_tag5,R.id.user_myInfo_tag4,
			R.id.user_myInfo_tag3,R.id.user_myInfo_tag2,
			R.id.user_myInfo_tag1};
	private CircleFlowIndicator indic;
	/**
	 * Album entries in display order, with the main head image moved to index 0 by
	 * getNewAlbumImageVos. That reorder replaces the field with a new list, so no code should keep
	 * an older reference to it.
	 */
	private ArrayList<AlbumImageVo> albumImageVos;
	private LoginUser mLoginUser;
	/**
	 * Ids of albumImageVos in the same order. getImageIds rebuilds it after each change and
	 * returns null for an empty album, so it can be null once the last image is gone.
	 */
	private ArrayList<Long>imageIds;
	/**
	 * Set after a crop in onActivityResult and read by addImage; cleared after a successful album
	 * upload.
	 */
	private String mBitmapString;  //图片的Base64字符串
	/**
	 * 上传图片的类型
	 * 0 不上传
	 * 1 加入相册
	 * 2 设置主头像
	 */
	private int mUpdateImgType=0;
	/**
	 * 选择日期之后设置生日、年龄和星座
	 */
	DatePickerDialog.OnDateSetListener dateListener=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
			// The picker's month is zero-based, so one is added. Month and day are padded to two
			// digits to match the yyyy-MM-dd pattern the birthday row is parsed with on click and
			// on save. For example year 1990, month 0, day 5 gives 1990-01-05.
			String monthNum=String.valueOf(month+1);
			String dayNum=String.valueOf(dayOfMonth);
			if (month<9) {
				monthNum="0"+(month+1);
			}
			if (dayOfMonth<10) {
				dayNum="0"+dayOfMonth;
			}
			String mmyydd=year+"-"+monthNum+"-"+dayNum;
			aq.id(R.id.user_myInfo_brithday).text(mmyydd);
			// Age and constellation are recomputed from the same new date string, so the three
			// rows stay in step.
			aq.id(R.id.user_myInfo_age).text(String.valueOf(DateformUtils.dateAge(mmyydd)));
			aq.id(R.id.user_myInfo_constellation).text(String.valueOf(BirthUtils.dateConstellation(mmyydd)));
		}
	};
	/**
	 * Only sets the content view; click wiring and data loading are in init.
	 */
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_oneself_info);
	}
	
	/**
	 * Receives the tag list chosen for a newly cropped photo under the "tag" extra. With tags
	 * present it uploads the photo held in mBitmapString as a new album image; without them it
	 * only shows the error toast and skips the superclass call.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first because getIntent would otherwise still return the intent that
		// started the activity.
		setIntent(intent);
		@SuppressWarnings("unchecked")
		ArrayList<TagVo> mSetTagVo=(ArrayList<TagVo>) getIntent().getSerializableExtra("tag");
		if (mSetTagVo==null) {
			showToast(R.string.servlet_error);
		}else {
			addImage(mSetTagVo);
			super.onNewIntent(intent);
		}
		
	}
	
	/**
	 * Wires every row to onClick. Only when a cached user exists does it fill the base info, build
	 * the album flow and request the detail profile; with no cached user the rows stay empty and
	 * no request is sent.
	 */
	@Override
	public void init() {
		aq.id(R.id.user_myInfo_back).clicked(this);
		aq.id(R.id.user_myInfo_sava).clicked(this);
		aq.id(R.id.user_myInfo_addImg).clicked(this);
		aq.id(R.id.user_myInfo_nickname_layout).clicked(this);
		aq.id(R.id.user_myInfo_sex_layout).clicked(this);
		aq.id(R.id.user_myInfo_brithday_layout).clicked(this);
		aq.id(R.id.user_myInfo_age_layout).clicked(this);
		aq.id(R.id.user_myInfo_constellation_layout).clicked(this);
		aq.id(R.id.user_myInfo_height_layout).clicked(this);
		aq.id(R.id.user_myInfo_address_layout).clicked(this);
		aq.id(R.id.user_myInfo_career_layout).clicked(this);
		aq.id(R.id.user_myInfo_education_layout).clicked(this);
		aq.id(R.id.user_myInfo_weight_layout).clicked(this);
		aq.id(R.id.user_myInfo_place_layout).clicked(this);
		aq.id(R.id.user_myInfo_marry_layout).clicked(this);
		aq.id(R.id.user_myInfo_child_layout).clicked(this);
		aq.id(R.id.user_myInfo_income_layout).clicked(this);
		aq.id(R.id.user_myInfo_live_layout).clicked(this);
		aq.id(R.id.user_myInfo_smoke_layout).clicked(this);
		aq.id(R.id.user_myInfo_drink_layout).clicked(this);
		aq.id(R.id.user_myInfo_sleep_layout).clicked(this);
		aq.id(R.id.user_myInfo_sport_layout).clicked(this);
		aq.id(R.id.user_myInfo_getChild_layout).clicked(this);
		aq.id(R.id.user_myInfo_pet_layout).clicked(this);
		aq.id(R.id.user_myInfo_faith_layout).clicked(this);
		aq.id(R.id.user_myInfo_hobby_layout).clicked(this);
		aq.id(R.id.user_myInfo_taste_layout).clicked(this);
		aq.id(R.id.user_myInfo_food_layout).clicked(this);
		aq.id(R.id.user_myInfo_buyCar_layout).clicked(this);
		// The child-count row is wired like the rest but hidden just below; setChildLayout shows
		// it only when the detail profile's type 4 value names children.
		aq.id(R.id.user_myInfo_child_num_layout).clicked(this);

		//隐藏
		aq.id(R.id.user_myInfo_child_num_layout).gone();
		
		//初始化用户的基本与详细信息
		mLoginUser=XmlUtils.getInstance().get();
		imageIds=new ArrayList<Long>();
		if (mLoginUser!=null) {
			setUserBaseInfo();   //设置基本信息
			mViewFlow=(ViewFlow)findViewById(R.id.viewflow);
			mImageAdapter=new ViewFlowBigImageAdapter(this,1);
			albumImageVos=(ArrayList<AlbumImageVo>) mLoginUser.getAlbumImageVos();
			// A user without an album gets an empty list, so the code below can call size() and
			// the flow is hidden.
			if (albumImageVos==null) {
				albumImageVos=new ArrayList<AlbumImageVo>();
			}
			// Moves the main head image first; this must run before the ids are built so the
			// adapter, the counter and the tag view agree on index 0.
			getNewAlbumImageVos();   //更改头像的位置
			if (albumImageVos==null||albumImageVos.size()==0){
				mViewFlow.setVisibility(View.GONE);
			}
				// Counter text is 1/N for a non-empty album and 0/0 for an empty one; for example
				// three images give 1/3.
				String textNum=new StringBuilder(""+((albumImageVos==null||albumImageVos.size()==0)?0:1)).append("/").append(albumImageVos==null?0:albumImageVos.size()).toString();
				aq.id(R.id.user_myInfo_imgNum).text(textNum);
				// Long-pressing the flow opens the set-head, delete and cancel menu built in
				// onCreateContextMenu.
				registerForContextMenu(mViewFlow);
				// For an empty album getImageIds returns null, so the adapter is given null data.
				imageIds=getImageIds(albumImageVos);
				mImageAdapter.setdata(imageIds);
				mViewFlow.setAdapter(mImageAdapter);

				// The indicator is linked once here; later album changes only reset its layout
				// params.
				indic=(CircleFlowIndicator)findViewById(R.id.viewflowindic);
				mViewFlow.setFlowIndicator(indic);
				//如果albumImageVos不为空则设置图片对应的标签
				if (albumImageVos.size()>0) {
					// The first image's tags are shown at start because the flow opens at position
					// 0.
					ArrayList<TagVo> tagVos=(ArrayList<TagVo>) albumImageVos.get(0).getTagVos();
					CommonUtils.setTagForImage(aq, R.id.user_myInfo_tag_layout, tagIds, tagVos);
				}
				// On every swipe the tags, imgIndex and counter follow the new position. The
				// context menu acts on imgIndex, so this listener is what ties it to the image on
				// screen.
				mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
					@Override
					public void onSwitched(View view, int position) {
						//切换图片的时候切换对应的标签
						ArrayList<TagVo> tagVos=(ArrayList<TagVo>) albumImageVos.get(position).getTagVos();
						CommonUtils.setTagForImage(aq, R.id.user_myInfo_tag_layout, tagIds, tagVos);
						//设置图片index
						imgIndex=position;
						// Position 2 of 5 images shows 3/5.
						String textNum=new StringBuilder((position+1)+"/").append(albumImageVos==null?0:albumImageVos.size()).toString();
						aq.id(R.id.user_myInfo_imgNum).text(textNum);
						System.out.println("图片位置"+imgIndex);
					}
				});
				//设置用户的基本信息和详细信息
				requestMyInfo();
			
		}
		
	}
	/**
	 * Most rows pass their text view and a string array to a UserInfoDialog helper. Nothing is
	 * sent to the server until the save button, whose handler updateUserInfo reads the values back
	 * from those same views.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_myInfo_back:
			finish();
			break;
		case R.id.user_myInfo_sava:
			updateUserInfo();
			break;
		case R.id.user_myInfo_addImg:
			//选择获取相册图片，拍摄照片
			UserInfoDialog.getBigImageDialog(this);
			break;
		// The entered name is checked and applied in DialogOnClickListenerSure.
		case R.id.user_myInfo_nickname_layout:
			//修改昵称
			mDialog = new Dialog(this, R.style.dialog_normal);
			View myView=LayoutInflater.from(this).inflate(R.layout.dialog_item_edittext, null);
			mDialog.setContentView(myView);
			mChangeName=(EditText)myView.findViewById(R.id.dialog_edittext);
			Button mDialog_btn1=(Button) myView.findViewById(R.id.dialog_edittext_cancel);
			Button mDialog_btn2=(Button) myView.findViewById(R.id.dialog_edittext_sure);
			mDialog_btn1.setOnClickListener(new DialogOnClickListenerCancel());
			mDialog_btn2.setOnClickListener(new DialogOnClickListenerSure());
			mDialog.show();
			
			break;
		case R.id.user_myInfo_height_layout:
			//选择身高
			UserInfoDialog.SingleChoicedialog
			(SettingMyInfoActivity.this, R.array.height_array, aq.id(R.id.user_myInfo_height).getTextView(),getString(R.string.user_activity_dialog_height));
			break;
		case R.id.user_myInfo_brithday_layout:
			//选择生日，从显示的生日开始
			Calendar brithday=Calendar.getInstance();
			// The picker starts at the displayed birthday; a row that is empty or not in
			// yyyy-MM-dd form falls back to 1 January 1990 (month 0 in Calendar terms).
			try {
				brithday.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(aq.id(R.id.user_myInfo_brithday).getText().toString()));
			} catch (ParseException e) {
				brithday.set(1990, 0, 1);
			}
			new DatePickerDialog(this, dateListener, brithday.get(Calendar.YEAR), brithday.get(Calendar.MONTH), brithday.get(Calendar.DAY_OF_MONTH)).show();
			break;
		// The row text is kept as province,city, the same form setUserBaseInfo writes and
		// updateUserInfo splits on the comma.
		case R.id.user_myInfo_address_layout:
			//选择平常住在哪里的省份和城市
			UserInfoDialog.SpinnerDialogForAddress
			(this,getString(R.string.user_activity_dialog_province),
					getString(R.string.user_activity_dialog_city), R.array.province,
					R.array.city, aq.id(R.id.user_myInfo_address).getTextView(),",");
			break;
		case R.id.user_myInfo_education_layout:
			//选择教育背景
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_education, 
					aq.id(R.id.user_myInfo_education).getTextView(),
					getString(R.string.user_activity_dialog_education));
			break;
		case R.id.user_myInfo_career_layout:
			//选择职业
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_major,
					aq.id(R.id.user_myInfo_career).getTextView(),
					getString(R.string.user_activity_dialog_career));
			break;
		case R.id.user_myInfo_weight_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.match_weight, 
					aq.id(R.id.user_myInfo_weight).getTextView(),
					getString(R.string.user_activity_infoType_weight));
			break;
		// The child row alone uses SingleChoicedialogChild, which takes aq instead of the
		// activity.
		case R.id.user_myInfo_child_layout:
			UserInfoDialog.SingleChoicedialogChild
			(aq, R.array.user_child, aq.id(R.id.user_myInfo_child).getTextView(),
					getString(R.string.user_activity_dialog_hasChild));
			break;
		case R.id.user_myInfo_child_num_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_chilld_num, aq.id(R.id.user_myInfo_child_num).getTextView(),
					getString(R.string.user_activity_dialog_hasChild_num));
			break;
		case R.id.user_myInfo_income_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_income, aq.id(R.id.user_myInfo_income).getTextView(),
					getString(R.string.user_activity_dialog_income));
			break;
		case R.id.user_myInfo_live_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_live, aq.id(R.id.user_myInfo_live).getTextView(),
					getString(R.string.user_activity_dialog_live));
			break;
		case R.id.user_myInfo_buyCar_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_bugcar, aq.id(R.id.user_myInfo_buyCar).getTextView(),
					getString(R.string.user_activity_dialog_bugcar));
			break;
		case R.id.user_myInfo_smoke_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_smoke, aq.id(R.id.user_myInfo_smoke).getTextView(),
					getString(R.string.user_activity_dialog_smoke));
			break;
		case R.id.user_myInfo_drink_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_drink, aq.id(R.id.user_myInfo_drink).getTextView(),
					getString(R.string.user_activity_dialog_drink));
			break;
		case R.id.user_myInfo_sleep_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_sleep, aq.id(R.id.user_myInfo_sleep).getTextView(),
					getString(R.string.user_activity_dialog_sleep));
			break;
		case R.id.user_myInfo_sport_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_sport, aq.id(R.id.user_myInfo_sport).getTextView(),
					getString(R.string.user_activity_dialog_sport));
			break;
		case R.id.user_myInfo_getChild_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_getchild, aq.id(R.id.user_myInfo_getChild).getTextView(),
					getString(R.string.user_activity_dialog_getchild));
			break;
		case R.id.user_myInfo_pet_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_pet, aq.id(R.id.user_myInfo_pet).getTextView(),
					getString(R.string.user_activity_dialog_pet));
			break;
		case R.id.user_myInfo_faith_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_faith, aq.id(R.id.user_myInfo_faith).getTextView(),
					getString(R.string.user_activity_dialog_faith));
			break;
		case R.id.user_myInfo_hobby_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_hobby, aq.id(R.id.user_myInfo_hobby).getTextView(),
					getString(R.string.user_activity_dialog_hobby));
			break;
		case R.id.user_myInfo_taste_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_taste, aq.id(R.id.user_myInfo_taste).getTextView(),
					getString(R.string.user_activity_dialog_taste));
			break;
		case R.id.user_myInfo_food_layout:
			UserInfoDialog.SingleChoicedialog
			(this, R.array.user_food, aq.id(R.id.user_myInfo_food).getTextView(),
					getString(R.string.user_activity_dialog_food));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handles each finished request by param.type, and each branch treats a null result as
	 * failure. The query, upload and remove branches show the error toast, while a failed save
	 * shows nothing.
	 */
	@Override
	public void endNetWork(NetParam param) {
		switch(param.type){
		case SystemConstant.TYPE_USER_QUERYUSERPROFILEREQUEST://查询用户的详细信息
			QueryUserProfileResult result=(QueryUserProfileResult) param.resultObj;
			// Rows keep their current text when the reply or its profile list is missing.
			if (result==null||result.getUserProfiles()==null) {
				showToast(R.string.servlet_error);
			}else {
				setUserDetailInfo((ArrayList<UserProfileVo>) result.getUserProfiles());
			}
			break;
		case SystemConstant.TYPE_USER_UPDATEUSER://更新用户信息
			UpdateUserResult updateUserResult=(UpdateUserResult) param.resultObj;
			if (updateUserResult!=null&&updateUserResult.getLoginUser()!=null) {
				showToast(R.string.user_activity_saveSuccess);
				XmlUtils.getInstance().save(updateUserResult.getLoginUser());
				// later album changes save this user, so it must be the updated one
				mLoginUser=updateUserResult.getLoginUser();
				Intent intent = new Intent();
				// Sends a broadcast with this custom action after every successful save.
				intent.setAction("android.intent.marryaction.refreshranking");
				sendBroadcast(intent);
			}
			break;
		case SystemConstant.TYPE_USER_UPLOADIMAGE://上传用户的图片
			UploadImageResult uploadImageResult=(UploadImageResult) param.resultObj;
			// A reply without an album image changes nothing local, whichever upload kind was
			// pending.
			if (uploadImageResult==null||uploadImageResult.getAlbumImageVo()==null) {
				showToast(R.string.servlet_error);
			}else {
				// mUpdateImgType tells which request this reply answers, so it must be set before
				// each upload and stay unchanged while one is pending.
				switch (mUpdateImgType) {
				case 1://加入相册
					if (albumImageVos==null) {
						albumImageVos=new ArrayList<AlbumImageVo>();
					}
					// The new image is appended and the reorder keeps the head image first, so an
					// unflagged new image ends up last and is the one selected.
					albumImageVos.add(uploadImageResult.getAlbumImageVo());
					getNewAlbumImageVos();
					if (imageIds!=null) {
						imageIds.clear();
					}
					imageIds=getImageIds(albumImageVos);
					mImageAdapter.setdata(imageIds);
					// Selecting size-1 shows the new image; for example a fourth image gives
					// position 3 and counter 4/4.
					mViewFlow.setAdapter(mImageAdapter,albumImageVos==null?0:albumImageVos.size()-1);
					mViewFlow.setVisibility(View.VISIBLE);
					// imgIndex follows the selection so the context menu acts on the new image.
					imgIndex=albumImageVos.size()-1;
					String textNum=new StringBuilder((albumImageVos==null?0:albumImageVos.size())+"/").append(albumImageVos==null?0:albumImageVos.size()).toString();
					indic.setLayoutParams(new LinearLayout.LayoutParams
							(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					aq.id(R.id.user_myInfo_imgNum).text(textNum);
					mBitmapString=null;
					// When the upload made the album's only image, it also becomes the cached head
					// image, the cached beans count rises by 50, and the user is saved at once.
					if (imageIds!=null && imageIds.size()==1) {
						//如果添加头像第一张成为头像
						mLoginUser.setHeadImageId(imageIds.get(0));
						int beans=mLoginUser.getBeansNum();
						mLoginUser.setBeansNum(beans+50);
						
						XmlUtils.getInstance().save(mLoginUser);
						showToast(R.string.user_acticity_setHeadImageSuccess);
					}
					break;
				case 2:  //设置成头像
					// getNewAlbumImageVos keeps the previous main head image at index 0, so
					// clearing index 0's flag first leaves only the newly chosen image flagged. The
					// reorder below then moves it to index 0.
					if (albumImageVos.get(0).getMainHeadImage()==1) {
						albumImageVos.get(0).setMainHeadImage(0);
					}
					albumImageVos.get(imgIndex).setMainHeadImage(1);
					//设置更改头像之后的图片位置
					getNewAlbumImageVos();
					// imageIds is rebuilt after the reorder so the adapter's order matches
					// albumImageVos, and the flow is reset to position 0, where the new head image
					// now sits.
					imageIds.clear();
					imageIds=getImageIds(albumImageVos);
					mImageAdapter.setdata(imageIds);
					mViewFlow.setAdapter(mImageAdapter);
					indic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					mViewFlow.setSelection(0);
					imgIndex=0;
					// Counter shows 1/N because the head image is the one shown.
					String headTextNum=new StringBuilder(((albumImageVos==null?0:1))+"/").append(albumImageVos==null?0:albumImageVos.size()).toString();
					aq.id(R.id.user_myInfo_imgNum).text(headTextNum);
					//更改缓存的头像id
					mLoginUser.setHeadImageId(albumImageVos.get(0).getId());
					showToast(R.string.user_acticity_setHeadImageSuccess);
					break;
				default:
					break;
				}
				//保存到本地的xml文件当中
				mLoginUser.setAlbumImageVos(albumImageVos);
				// Runs for either upload kind: the cached user gets the current list and is
				// written back.
				XmlUtils.getInstance().save(mLoginUser);
			}
			break;
		case SystemConstant.TYPE_ALBUM_ALBUM_REMOVE://从相册删除照片
			RemoveAlbumImageResult removeAlbumImageResult=(RemoveAlbumImageResult) param.resultObj;
			// A null result leaves the album unchanged.
			if (removeAlbumImageResult==null) {
				showToast(R.string.servlet_error);
			}else{
				// imgIndex must still be the index of the image whose id went out in the remove
				// request.
				albumImageVos.remove(imgIndex);
				imageIds.clear();
				imageIds=getImageIds(albumImageVos);
				mImageAdapter.setdata(imageIds);
				// After removal the flow shows the image before the deleted one, or the first.
				// Deleting index 2 of 5 gives "2/4" with the second image shown.
				imgIndex=Math.max(imgIndex-1, 0);
				// Removing the only remaining image gives 0/0.
				String textNum=new StringBuilder((albumImageVos.size()==0?0:imgIndex+1)+"/").append(albumImageVos==null?0:albumImageVos.size()).toString();
				// The flow is rebuilt at imgIndex so the shown image and imgIndex agree.
				mViewFlow.setAdapter(mImageAdapter,imgIndex);
				indic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				aq.id(R.id.user_myInfo_imgNum).text(textNum);
				//保存到本地文件
				mLoginUser.setAlbumImageVos(albumImageVos);
				XmlUtils.getInstance().save(mLoginUser);
				showToast(R.string.user_activity_delete_image_succ);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 获取用户的基本信息
	 */
	private void setUserBaseInfo() {
		// Fills the rows stored on the cached user itself; detail profile rows come later from the
		// server reply in setUserDetailInfo.
		UserinfoVo loginUserInfo=mLoginUser.getUserinfoVo();
		//如果加载的本地数据不为空则设置相应的用户信息基本内容
		if (loginUserInfo!=null) {
			//设置昵称
			aq.id(R.id.user_myInfo_nickname).text(loginUserInfo.getNickname());
			//设置性别
			Character chartSex=loginUserInfo.getSex();
			String stringSex="";
			// Sex is accepted in either letter case; any other value or null leaves the sex row
			// empty.
			if (chartSex!=null&&(chartSex.equals('M')||chartSex.equals('m'))) {
				stringSex=getString(R.string.sex_man);
			}else if (chartSex!=null&&(chartSex.equals('F')||chartSex.equals('f'))) {
				stringSex=getString(R.string.sex_women);
			}
			//设置教育背景
			aq.id(R.id.user_myInfo_education).text(loginUserInfo.getEducationalBackground());
			//设置职业
			aq.id(R.id.user_myInfo_career).text(loginUserInfo.getProfession());
			//设置用户性别
			aq.id(R.id.user_myInfo_sex).text(stringSex);
			//设置出生日期
			if (loginUserInfo.getBirthday()!=null) {
				// The stored birthday is formatted to yyyy-MM-dd so the same string feeds age and
				// constellation and can be parsed back by the picker and by updateUserInfo.
				String brithday=DateUtils.formotDate(loginUserInfo.getBirthday(), "yyyy-MM-dd");
				aq.id(R.id.user_myInfo_brithday).text(brithday);
				aq.id(R.id.user_myInfo_age).text(String.valueOf(DateformUtils.dateAge(brithday)));
				aq.id(R.id.user_myInfo_constellation).text(BirthUtils.dateConstellation(brithday));
			}
			//设置身高
			if (loginUserInfo.getHeight()!=null) {
				// Height is shown with a cm suffix, such as 175cm; updateUserInfo reads back only
				// the first three characters.
				aq.id(R.id.user_myInfo_height).text(String.valueOf(loginUserInfo.getHeight())+"cm");
			}
			//对应的住址
			if (StringUtils.isNotEmpty(loginUserInfo.getCity())&&StringUtils.isNotEmpty(loginUserInfo.getProvince())) {
				// Province and city are joined with a comma only when both are present.
				aq.id(R.id.user_myInfo_address).text(loginUserInfo.getProvince()+","+loginUserInfo.getCity());
			}
		}
	}
	/**
	 * 设置用户的基本信息的详细信息，比如体重、婚史等信息
	 */
	private void setUserDetailInfo(ArrayList<UserProfileVo> userProfileVos) {
		// Each entry fills the row for its type, 1 to 18. An entry with no type, an unknown type
		// or an empty value leaves its row as it was.
		for(UserProfileVo userProfile:userProfileVos){
			if (userProfile.getUserProfileType()!=null) {
				// Type 4 also decides whether the child-count row is visible, and an empty value
				// here hides that row.
				if (userProfile.getUserProfileType()==4) {
					setChildLayout(userProfile.getValue());
				}
				switch (userProfile.getUserProfileType()) {
				case 1://设置体重
					String weight=userProfile.getValue();
					if (StringUtils.isNotEmpty(weight)) {
						aq.id(R.id.user_myInfo_weight).text(weight);
					}
					break;
				case 2://所在地
					String place=userProfile.getValue();
					if (StringUtils.isNotEmpty(place)) {
						aq.id(R.id.user_myInfo_place).text(place);
					}
					break;
				case 3://婚史
					String marry=userProfile.getValue();
					if (StringUtils.isNotEmpty(marry)) {
						aq.id(R.id.user_myInfo_marry).text(marry);
					}
					break;
				case 4://子女
					String child=userProfile.getValue();
					if (StringUtils.isNotEmpty(child)) {
						aq.id(R.id.user_myInfo_child).text(child);
					}
					break;
				case 5://几个小孩
					String childnum=userProfile.getValue();
					if (StringUtils.isNotEmpty(childnum)) {
						aq.id(R.id.user_myInfo_child_num).text(childnum);
					}
					break;
				case 6: //收入
					String income=userProfile.getValue();
					if (StringUtils.isNotEmpty(income)) {
						aq.id(R.id.user_myInfo_income).text(income);
					}
					break;
				case 7: //住房情况
					String livestatus=userProfile.getValue();
					if (StringUtils.isNotEmpty(livestatus)) {
						aq.id(R.id.user_myInfo_live).text(livestatus);
					}
					break;
				case 8: //购车状况
					String bugcar=userProfile.getValue();
					if (StringUtils.isNotEmpty(bugcar)) {
						aq.id(R.id.user_myInfo_buyCar).text(bugcar);
					}
					break;
				case 9://是否抽烟
					String smoke=userProfile.getValue();
					if (StringUtils.isNotEmpty(smoke)) {
						aq.id(R.id.user_myInfo_smoke).text(smoke);
					}
					break;
				case 10://是否喝酒
					String drink=userProfile.getValue();
					if (StringUtils.isNotEmpty(drink)) {
						aq.id(R.id.user_myInfo_drink).text(drink);
					}
					break;
				case 11://作息时间
					String sleep=userProfile.getValue();
					if (StringUtils.isNotEmpty(sleep)) {
						aq.id(R.id.user_myInfo_sleep).text(sleep);
					}
					break;
				case 12:  //运动习惯
					String sport=userProfile.getValue();
					if (StringUtils.isNotEmpty(sport)) {
						aq.id(R.id.user_myInfo_sport).text(sport);
					}
					break;
				case 13:  //想不想要小孩
					String getChild=userProfile.getValue();
					if (StringUtils.isNotEmpty(getChild)) {
						aq.id(R.id.user_myInfo_getChild).text(getChild);
					}
					break;
				case 14:  //宠物情况
					String pet=userProfile.getValue();
					if (StringUtils.isNotEmpty(pet)) {
						aq.id(R.id.user_myInfo_pet).text(pet);
					}
					break;
				case 15:      //信仰
					String faith=userProfile.getValue();
					if (StringUtils.isNotEmpty(faith)) {
						aq.id(R.id.user_myInfo_faith).text(faith);
					}
					break;
				case 16:    //爱好
					String hobby=userProfile.getValue();
					if (StringUtils.isNotEmpty(hobby)) {
						aq.id(R.id.user_myInfo_hobby).text(hobby);
					}
					break;
				case 17:
					String taste=userProfile.getValue();
					if (StringUtils.isNotEmpty(taste)) {
						aq.id(R.id.user_myInfo_taste).text(taste);
					}
					break;
				case 18:
					String food=userProfile.getValue();
					if (StringUtils.isNotEmpty(food)) {
						aq.id(R.id.user_myInfo_food).text(food);
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	
	/**
	 * 连接服务器上传用户更改之后的信息
	 * */
	@SuppressLint("SimpleDateFormat") 
	private void updateUserInfo()
	{
		// Collects every field from the screen's text views rather than from mLoginUser, so
		// whatever the rows currently show is what gets sent.
		UpdateUserRequest updateUserRequest=new UpdateUserRequest();
		updateUserRequest.setUserId(mLoginUser.getId());
		updateUserRequest.setNickname(aq.id(R.id.user_myInfo_nickname).getText().toString());
		String mySex=aq.id(R.id.user_myInfo_sex).getText().toString();
		// Only the texts 男 and 女 map to 'm' and 'f'; any other row text leaves sex unset on the
		// request.
		if ("男".equals(mySex)) {
			updateUserRequest.setSex('m');
		}else if("女".equals(mySex)){
			updateUserRequest.setSex('f');
		}
		// An empty or malformed birthday is only logged, and the request goes out without a
		// birthday.
		try {
			DateFormat DATE_FORMAT =new SimpleDateFormat("yyyy-MM-dd");
			Date date=DATE_FORMAT.parse(aq.id(R.id.user_myInfo_brithday).getText().toString());
			updateUserRequest.setBrithday(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			String heightString=aq.id(R.id.user_myInfo_height).getText().toString();
			// Height takes the first three characters, so 175cm gives 175. Text shorter than three
			// characters sends no height, and text whose first three characters are not digits,
			// such as 99cm giving 99c, sends 0.
			if(heightString.length()>=3)
				updateUserRequest.setHeight(Integer.parseInt(heightString.substring(0, 3)));
		} catch (NumberFormatException e) {
			//身高无法解析时设为0
			updateUserRequest.setHeight(0);
		}
		// The address is sent only when it splits into exactly two comma-separated parts, province
		// first and city second.
		String adrress=aq.id(R.id.user_myInfo_address).getText().toString();
		if (StringUtils.isNotEmpty(adrress)&&(adrress.split(",").length==2)) {
			updateUserRequest.setCity(adrress.split(",")[1]);
			updateUserRequest.setProvince(adrress.split(",")[0]);
		}
		String carrer=aq.id(R.id.user_myInfo_career).getText().toString();
		if (StringUtils.isNotEmpty(carrer)) {
			updateUserRequest.setProfession(carrer);
		}
		String degree=aq.id(R.id.user_myInfo_education).getText().toString();
		if (StringUtils.isNotEmpty(degree)) {
			updateUserRequest.setEducationalBackground(degree);
		}
		// Every profile type from 1 to 18 is added in order. An entry's value is set only when its
		// row is non-empty and differs from the no-data placeholder string, so an unfilled row
		// still sends its type.
		ArrayList<UserProfileVo> userProfileVos=new ArrayList<UserProfileVo>();
		
		//体重
		UserProfileVo weightUserprifile=new UserProfileVo();
		weightUserprifile.setUserProfileType(1);
		String weight=aq.id(R.id.user_myInfo_weight).getText().toString();
		if (StringUtils.isNotEmpty(weight)&&!getString(R.string.user_activity_info_noData).equals(weight)) {
			weightUserprifile.setValue(weight);
		}
		userProfileVos.add(weightUserprifile);
		
		//现居地
		UserProfileVo placeUserprifile=new UserProfileVo();
		placeUserprifile.setUserProfileType(2);
		String place=aq.id(R.id.user_myInfo_place).getText().toString();
		if (StringUtils.isNotEmpty(place)&&!getString(R.string.user_activity_info_noData).equals(place)) {
			placeUserprifile.setValue(place);
		}
		userProfileVos.add(placeUserprifile);
		
		//婚姻状况
		UserProfileVo Marrayuserprifile=new UserProfileVo();
		Marrayuserprifile.setUserProfileType(3);
		String marryed=aq.id(R.id.user_myInfo_marry).getText().toString();
		if (StringUtils.isNotEmpty(marryed)&&!getString(R.string.user_activity_info_noData).equals(marryed)) {
			Marrayuserprifile.setValue(marryed);
		}
		userProfileVos.add(Marrayuserprifile);
		
		//是否有孩子
		UserProfileVo childUserprifile=new UserProfileVo();
		childUserprifile.setUserProfileType(4);
		String child=aq.id(R.id.user_myInfo_child).getText().toString();
		if (StringUtils.isNotEmpty(child)&&!getString(R.string.user_activity_info_noData).equals(child)) {
			childUserprifile.setValue(child);
		}
		userProfileVos.add(childUserprifile);
		
		//几个孩子
		UserProfileVo childNumUserprifile=new UserProfileVo();
		childNumUserprifile.setUserProfileType(5);
		String childNum=aq.id(R.id.user_myInfo_child_num).getText().toString();
		if (StringUtils.isNotEmpty(childNum)&&!getString(R.string.user_activity_info_noData).equals(childNum)) {
			childNumUserprifile.setValue(childNum);
		}
		userProfileVos.add(childNumUserprifile);
		
		//月收入
		UserProfileVo incomeUserprifile=new UserProfileVo();
		incomeUserprifile.setUserProfileType(6);
		String income=aq.id(R.id.user_myInfo_income).getText().toString();
		if (StringUtils.isNotEmpty(income)&&!getString(R.string.user_activity_info_noData).equals(income)) {
			incomeUserprifile.setValue(income);
		}
		userProfileVos.add(incomeUserprifile);
		
		//住房
		UserProfileVo liveStatusUserprifile=new UserProfileVo();
		liveStatusUserprifile.setUserProfileType(7);
		String liveStatus=aq.id(R.id.user_myInfo_live).getText().toString();
		if (StringUtils.isNotEmpty(liveStatus)&&!getString(R.string.user_activity_info_noData).equals(liveStatus)) {
			liveStatusUserprifile.setValue(liveStatus);
		}
		userProfileVos.add(liveStatusUserprifile);
		
		//购车
		UserProfileVo bugCarUserprifile=new UserProfileVo();
		bugCarUserprifile.setUserProfileType(8);
		String bugCar=aq.id(R.id.user_myInfo_buyCar).getText().toString();
		if (StringUtils.isNotEmpty(bugCar)&&!getString(R.string.user_activity_info_noData).equals(bugCar)) {
			bugCarUserprifile.setValue(bugCar);
		}
		userProfileVos.add(bugCarUserprifile);
		
		//抽烟
		UserProfileVo smokeUserprifile=new UserProfileVo();
		smokeUserprifile.setUserProfileType(9);
		String smoke=aq.id(R.id.user_myInfo_smoke).getText().toString();
		if (StringUtils.isNotEmpty(smoke)&&!getString(R.string.user_activity_info_noData).equals(smoke)) {
			smokeUserprifile.setValue(smoke);
		}
		userProfileVos.add(smokeUserprifile);
		
		//喝酒
		UserProfileVo drinkUserprifile=new UserProfileVo();
		drinkUserprifile.setUserProfileType(10);
		String drink=aq.id(R.id.user_myInfo_drink).getText().toString();
		if (StringUtils.isNotEmpty(drink)&&!getString(R.string.user_activity_info_noData).equals(drink)) {
			drinkUserprifile.setValue(drink);
		}
		userProfileVos.add(drinkUserprifile);
		
		//睡眠
		UserProfileVo sleepUserprifile=new UserProfileVo();
		sleepUserprifile.setUserProfileType(11);
		String sleep=aq.id(R.id.user_myInfo_sleep).getText().toString();
		if (StringUtils.isNotEmpty(sleep)&&!getString(R.string.user_activity_info_noData).equals(sleep)) {
			sleepUserprifile.setValue(sleep);
		}
		userProfileVos.add(sleepUserprifile);
		
		//运动
		UserProfileVo sportUserprifile=new UserProfileVo();
		sportUserprifile.setUserProfileType(12);
		String sport=aq.id(R.id.user_myInfo_sport).getText().toString();
		if (StringUtils.isNotEmpty(sport)&&!getString(R.string.user_activity_info_noData).equals(sport)) {
			sportUserprifile.setValue(sport);
		}
		userProfileVos.add(sportUserprifile);
		
		//想不想要小孩
		UserProfileVo getChildUserprifile=new UserProfileVo();
		getChildUserprifile.setUserProfileType(13);
		String getChild=aq.id(R.id.user_myInfo_getChild).getText().toString();
		if (StringUtils.isNotEmpty(getChild)&&!getString(R.string.user_activity_info_noData).equals(getChild)) {
			getChildUserprifile.setValue(getChild);
		}
		userProfileVos.add(getChildUserprifile);
		
		//宠物
		UserProfileVo petUserprifile=new UserProfileVo();
		petUserprifile.setUserProfileType(14);
		String pet=aq.id(R.id.user_myInfo_pet).getText().toString();
		if (StringUtils.isNotEmpty(pet)&&!getString(R.string.user_activity_info_noData).equals(pet)) {
			petUserprifile.setValue(pet);
		}
		userProfileVos.add(petUserprifile);
		
		//信仰
		UserProfileVo faithUserprifile=new UserProfileVo();
		faithUserprifile.setUserProfileType(15);
		String faith=aq.id(R.id.user_myInfo_faith).getText().toString();
		if (StringUtils.isNotEmpty(faith)&&!getString(R.string.user_activity_info_noData).equals(faith)) {
			faithUserprifile.setValue(faith);
		}
		userProfileVos.add(faithUserprifile);
				
		//爱好
		UserProfileVo hobbyUserprifile=new UserProfileVo();
		hobbyUserprifile.setUserProfileType(16);
		String hobby=aq.id(R.id.user_myInfo_hobby).getText().toString();
		if (StringUtils.isNotEmpty(hobby)&&!getString(R.string.user_activity_info_noData).equals(hobby)) {
			hobbyUserprifile.setValue(hobby);
		}
		userProfileVos.add(hobbyUserprifile);
		
		//口味
		UserProfileVo tasteUserprifile=new UserProfileVo();
		tasteUserprifile.setUserProfileType(17);
		String taste=aq.id(R.id.user_myInfo_taste).getText().toString();
		if (StringUtils.isNotEmpty(taste)&&!getString(R.string.user_activity_info_noData).equals(taste)) {
			tasteUserprifile.setValue(taste);
		}
		userProfileVos.add(tasteUserprifile);
		
		//饮食习惯
		UserProfileVo foodUserprifile=new UserProfileVo();
		foodUserprifile.setUserProfileType(18);
		String food=aq.id(R.id.user_myInfo_food).getText().toString();
		if (StringUtils.isNotEmpty(food)&&!getString(R.string.user_activity_info_noData).equals(food)) {
			foodUserprifile.setValue(food);
		}
		userProfileVos.add(foodUserprifile);
				
		//设置详细参数
		updateUserRequest.setUserProfileVos(userProfileVos);
		// The reply is handled in the TYPE_USER_UPDATEUSER branch of endNetWork.
		NetParam param=new NetParam(SystemConstant.TYPE_USER_UPDATEUSER,updateUserRequest,new UpdateUserResult());
		startNetWork(param);
	}
	/**
	 * 查询服务器自己的用户信息
	 */
	private void requestMyInfo() {
		// Called from init after the album is set up; the reply fills the detail rows through
		// setUserDetailInfo.
		QueryUserProfileRequest request=new QueryUserProfileRequest();
		request.setUserId(mLoginUser.getId());
		NetParam netParam=new NetParam(SystemConstant.TYPE_USER_QUERYUSERPROFILEREQUEST,request, new QueryUserProfileResult());
		startNetWork(netParam);
	}
	
	/**
	 * 返回图片的Uri，进行图片裁剪
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//得到的URI
		if (requestCode==0) {
			// Code 0 carries a picked image Uri; a pick that returns no data returns early.
			if (data==null) {
				return;
			}
			Uri uri=data.getData();
			ImageUtils.getInstance().cutPhoto(this,uri, 300,300);
		}
		if (requestCode==1) {
			// Code 1 reads the camera shot from the fixed temp file under
			// SystemConstant.IMAGEPATH, which onDestroy deletes. Both codes crop to 300 by 300.
			File temp = new File(SystemConstant.IMAGEPATH+"test.jpg");
			ImageUtils.getInstance().cutPhoto(this,Uri.fromFile(temp),300,300);
		}
		if (requestCode==1001&&data!=null) {
			// 取出裁剪之后的图片
			Bundle extras=data.getExtras();
			//如果获取不到extras数据则不处理
			if(extras!=null){
				// Code 1001 is handled as the cropped result, carrying the bitmap under the data
				// extra.
				Bitmap photo=extras.getParcelable("data");
				if (photo!=null) {
					//先将图片转化为Base64字符串，上传时使用
					try {
						// An encoding failure is only logged and leaves mBitmapString as it was,
						// while TagActivity still opens.
						mBitmapString=ImageUtils.getInstance().FormFileToBase64(photo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//跳转到标签页面
					Intent intent=new Intent(this,TagActivity.class);
					// TagActivity gets the bitmap and this class; onNewIntent then reads the tag
					// list for this photo from the tag extra.
					intent.putExtra("bitmap", photo);
					intent.putExtra("activityClass", SettingMyInfoActivity.class);
					startActivity(intent);
				}
			}
			
		}
	}

	/**
	 * 将主头像排到第一位
	 */
	private void getNewAlbumImageVos() {
		// Builds a new list in which each entry flagged 1 is inserted at the front and all others
		// keep their order. For ids A, B, C flagged 0, 1, 0 the result is B, A, C; if two entries
		// are flagged, the later one ends up first.
		ArrayList<AlbumImageVo> newAlbumImageVos=new ArrayList<AlbumImageVo>();
		//主头像放到最前面，其余按原顺序
		for (int i = 0; i < albumImageVos.size(); i++) {
			if (albumImageVos.get(i).getMainHeadImage()==0) {
				newAlbumImageVos.add(albumImageVos.get(i));
			}else if (albumImageVos.get(i).getMainHeadImage()==1) {
				newAlbumImageVos.add(0,albumImageVos.get(i));
			}else {
				newAlbumImageVos.add(albumImageVos.get(i));
			}
		}
		// The old list object is emptied before the field points at the new one, so any other
		// holder of the old list sees it empty.
		albumImageVos.clear();
		albumImageVos=newAlbumImageVos;
	}
	/**
	 * 根据获取到的albumImageVos来得到相应的imageID
	 */
	private ArrayList<Long> getImageIds(ArrayList<AlbumImageVo> albumImageVos) {
		// Returns ids in list order, or null rather than an empty list when the album is null or
		// empty.
		ArrayList<Long> imageIds=new ArrayList<Long>();
		if (albumImageVos!=null&&albumImageVos.size()!=0) {
			for(AlbumImageVo albumImageVo: albumImageVos){
				imageIds.add(albumImageVo.getId());
			}
		}else {
			imageIds=null;
		}
		return imageIds;
	}
	
	/**
	 * Closes the nickname dialog without changing the row.
	 */
	private class DialogOnClickListenerCancel implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			mDialog.dismiss();
		}
	}
	
	private class DialogOnClickListenerSure implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			String changedName=mChangeName.getText().toString();
			// The trimmed text is checked by DateformUtils.testNickName. When it passes, the
			// untrimmed text is written to the row and the dialog closes; a failed check keeps the
			// dialog open.
			if (DateformUtils.testNickName(SettingMyInfoActivity.this, changedName.trim())) {
				if (StringUtils.isEmpty((changedName))) {
					showToast(R.string.register_activity_nickNameLength);
				}
				aq.id(R.id.user_myInfo_nickname).text(changedName);
				mDialog.dismiss();
			}
		}
	}
	/**
	 * Removes the camera temp file used for request code 1, if present, before the normal
	 * teardown.
	 */
	@Override
	protected void onDestroy() {
		//删除拍照之后相关的图片
		File file=new File(SystemConstant.IMAGEPATH+"test.jpg");
		if(file.exists()){
			file.delete();
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 1, 2 and 3 are what onContextItemSelected switches on; item 3 has no case
		// there, so choosing it only closes the menu.
		menu.add(1001, 1, 1, "设为主头像");
		menu.add(1001, 2, 2, "删除");
		menu.add(1001, 3, 3, "取消");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// An empty album or an imgIndex past the end consumes the selection without sending any
		// request.
		if (albumImageVos==null||imgIndex>=albumImageVos.size()) {
			return true;
		}
		switch (item.getItemId()) {
		case 1:
			//设为主头像
			UploadImageRequest request=new UploadImageRequest();

			// The user id comes from the cache here, while the delete branch uses mLoginUser.
			request.setUserId(XmlUtils.getInstance().get().getId());
			request.setUploadImageType(2);
			// The request names the image at imgIndex, and the reply branch for mUpdateImgType 2
			// flags that same index, so the shown image must not change before the reply.
			request.setImageId(albumImageVos.get(imgIndex).getId());
			mUpdateImgType=2;
			NetParam param=new NetParam(SystemConstant.TYPE_USER_UPLOADIMAGE,request,new UploadImageResult());
			startNetWork(param);
			break;
		case 2:
			//删除
			RemoveAlbumImageRequest removeAlbumImageRequest=new RemoveAlbumImageRequest();
			removeAlbumImageRequest.setUserId(mLoginUser.getId());
			// The remove reply deletes albumImageVos at imgIndex, so that index must still point
			// at this image when the reply arrives.
			removeAlbumImageRequest.setAlbumImageId(albumImageVos.get(imgIndex).getId());
			NetParam removeParam=new NetParam(SystemConstant.TYPE_ALBUM_ALBUM_REMOVE,removeAlbumImageRequest,new RemoveAlbumImageResult());
			startNetWork(removeParam);
			break;
		}
		return true;
	}
	
	/**
	 * Uploads the cropped photo as a new album image (upload type 1) with the tags picked for it;
	 * mBitmapString must already hold the Base64 data from onActivityResult.
	 */
	private void addImage(ArrayList<TagVo> mSetTagVo) {
		UploadImageRequest request=new UploadImageRequest();

		request.setUserId(XmlUtils.getInstance().get().getId());
		request.setUploadImageType(1);
		BaseImage baseImage=new BaseImage();
		baseImage.setData(mBitmapString);
		request.setBaseImage(baseImage);
		request.setTagVos(mSetTagVo);
		// Set just before sending so the upload reply is handled as an album addition.
		mUpdateImgType=1;
		NetParam param=new NetParam(SystemConstant.TYPE_USER_UPLOADIMAGE,request,new UploadImageResult());
		startNetWork(param);
	}
	/**
	 * 根据是否有孩子显示或隐藏孩子数量一栏
	 * @param childValue
	 */
	public void setChildLayout(String childValue){
		// Hides the child-count row for null, empty, 没有 or 暂时保密, and shows it for any other value.
		if (childValue==null||childValue.equals("")||childValue.equals("没有")||childValue.equals("暂时保密")) {
			aq.id(R.id.user_myInfo_child_num_layout).gone();
		}else{
			aq.id(R.id.user_myInfo_child_num_layout).visible();
		}
		
	}
}
