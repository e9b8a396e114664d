/*
 * Runs one round of the face-swap match: it shows the user's own picture, asks the server for a
 * partner through a start-crush request, and lets the user send that partner a crush. The own
 * picture is the bitmap passed in by the caller, or else the stored head image of the logged-in
 * user. init sends the first start-crush request, and each swap tap sends another. endNetWork
 * stores each start-crush response in startCrushResult, and the swap and heart handlers then read
 * the daily count and the matched user and image from it.
 */
package com.renterix.mmy.activity.faceluck.faceswap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushRequest;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushResult;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushRequest;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

public class FaceLuckSwapExchangedActivity extends BaseActivity implements DialogDeleteInterface {

	private LoginUser mLoginUser;
	private Bitmap mBitmap;
	/**
	 * Null until the first start-crush response arrives. Each later non-null response replaces it,
	 * and a null response leaves the previous one in place.
	 */
	private StartCrushResult startCrushResult;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_swap_exchanged);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		// The caller may leave this out. When it is missing, the head image id of the logged-in
		// user is used both for display here and in the request.
		mBitmap = getIntent().getParcelableExtra("user_image_bitmap");
		aq.id(R.id.match_swap_exchanged_back).clicked(this);
		aq.id(R.id.match_swap_exchanged_multifunction).clicked(this);
		aq.id(R.id.match_swap_exchanged_swap).clicked(this);
		aq.id(R.id.match_swap_exchanged_heart).clicked(this);
		if (mBitmap != null) {
			aq.id(R.id.match_swap_exchanged_myimage).image(ImageUtils.toRoundBitmap(mBitmap));
		} else {
			ImageUtils.setRoundBitmapFromUrl(aq, mLoginUser.getHeadImageId(), aq.id(R.id.match_swap_exchanged_myimage).getImageView());
		}
		// The request goes out at once, so a partner can appear without any tap.
		startRequestCrush();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_swap_exchanged_back:
			finish();
			break;
		case R.id.match_swap_exchanged_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.match_swap_exchanged_multifunction).getView());
			break;
		case R.id.match_swap_exchanged_swap:
			// The limit comes from the last response. Before any response arrives,
			// startCrushResult is null and the request is allowed; a todaySwapTime of 5 or more
			// shows a toast and sends nothing.
			if(startCrushResult!=null&&startCrushResult.getTodaySwapTime()>=5){
				showToast(R.string.match_swap_succ_5);
			}else{
				startRequestCrush();
			}
			break;
		case R.id.match_swap_exchanged_heart:
			// A crush needs a complete match, meaning a response that holds both the receiving
			// user and the image.
			if(startCrushResult==null||startCrushResult.getReceiveUserVo()==null||startCrushResult.getImageVo()==null){
				showToast(R.string.match_swap_no_swap_title);
				return;
			}
			if(startCrushResult!=null&&startCrushResult.getTodaySwapTime()>=5){
				showToast(R.string.match_swap_succ_5);
				return;
			}
			
			UserAccountVo userAccountVo = startCrushResult.getReceiveUserVo();
			int otherRole = userAccountVo.getRole();
			int myRole = mLoginUser.getRole();
			// Two role pairs stop the crush. My role 5 with other role 7 or 8 opens a dialog whose
			// OK button calls btnOkOnClick. My role 7 with other role 8 only shows a toast. Every
			// other pair goes on to the request.
			if (5 == myRole && (7 == otherRole || 8 == otherRole)) {
				UserInfoDialog.deleteData(this, this, R.string.strings_membercenter_open_interaction_need_join);
				return;
			}
			if (7 == myRole && 8 == otherRole) {
				showToast(getString(R.string.strings_membercenter_open_interaction_connect_matchmaking));
				return;
			}

			CreateCrushRequest createCrushRequest = new CreateCrushRequest();
			createCrushRequest.setLaunchUserId(mLoginUser.getId());
			createCrushRequest.setReceiveUserId(startCrushResult.getReceiveUserVo().getId());
			// The launch image id comes from the start-crush response, not from the local bitmap.
			createCrushRequest.setLaunchImageId(startCrushResult.getImageVo().getId());
			NetParam netParam = new NetParam(SystemConstant.TYPE_CRUSH_CREATECRUSH, createCrushRequest, new CreateCrushResult());
			startNetWork(netParam);
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_CRUSH_STARTCRUSH:
			StartCrushResult result = (StartCrushResult) param.resultObj;
			// After a null result the user sees an error toast, and the earlier match stays usable
			// by the heart button.
			if (result == null) {
				showToast(R.string.servlet_error);
				return;
			}
			startCrushResult=result;
			// The other user's image is only refreshed when both parts are present.
			// startCrushResult is still replaced, so a partial result makes the heart button show
			// the no-swap toast.
			if (startCrushResult.getImageVo() != null && startCrushResult.getReceiveUserVo() != null ) {
				ImageUtils.setImageBig(aq, R.id.match_swap_exchanged_otherimage, startCrushResult.getReceiveUserVo().getHeadImageId());
			}
			break;
		case SystemConstant.TYPE_CRUSH_CREATECRUSH:
			CreateCrushResult createCrushResult = (CreateCrushResult) param.resultObj;
			// Only success gives feedback. A null or failed result is silently ignored.
			if (createCrushResult != null && createCrushResult.flag) {
				showToast(R.string.match_swap_waiting_for_reply);
			}
			break;
		}

	}

	private void startRequestCrush() {
		StartCrushRequest startCrushRequest = new StartCrushRequest();
		startCrushRequest.setUserId(mLoginUser.getId());
		// The request has two modes. Without a bitmap it sends the head image id with
		// selectImageType 0; with one it sends the bitmap as Base64 with selectImageType 1.
		if (mBitmap == null) {
			startCrushRequest.setBaseImage(null);
			startCrushRequest.setHeadImageId(mLoginUser.getHeadImageId());
			startCrushRequest.setSelectImageType(0);
		} else {
			String bitmapString = null;
			try {
				bitmapString = ImageUtils.getInstance().FormFileToBase64(mBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If encoding throws, bitmapString stays null. The request then goes out without a
			// base image or an image type set.
			if (bitmapString != null) {
				BaseImage baseImage = new BaseImage();
				baseImage.setData(bitmapString);
				startCrushRequest.setBaseImage(baseImage);
				startCrushRequest.setSelectImageType(1);
			}
		}
		NetParam param = new NetParam(SystemConstant.TYPE_CRUSH_STARTCRUSH, startCrushRequest, new StartCrushResult());
		startNetWork(param);
	}

	@Override
	public void btnOkOnClick() {
		Intent intent = new Intent(FaceLuckSwapExchangedActivity.this,MakingMianActivity.class);
		startActivity(intent);		
	}
}
