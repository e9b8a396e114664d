/*
 * Shows one received crush and lets the user answer it. The crush arrives as a serializable extra,
 * and the screen shows the other party's nickname and head image. The cancel button sends a
 * handle-crush request with status 0 and the heart button sends status 1. On a successful response
 * the local crush is replaced by the server's copy, and a swap-info-changed action is broadcast so
 * that other components can refresh.
 */
package com.renterix.mmy.activity.faceluck.faceswap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushRequest;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;

@SuppressLint("HandlerLeak")
public class FaceLuckSwapIsApplyActivity extends BaseActivity {

	private LoginUser mLoginUser;
	private CrushVo mCrushVo;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_swap_is_apply);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mCrushVo = (CrushVo) getIntent().getSerializableExtra("userCrushvo");
		// Both the logged-in user and the crush are required. The return stops any view binding,
		// so later handlers can read both without null checks.
		if (mLoginUser == null || mCrushVo == null) {
			finish();
			return;
		}
		aq.id(R.id.swap_is_apply_back).clicked(this);
		aq.id(R.id.swap_is_apply_cancel).clicked(this);
		aq.id(R.id.swap_is_apply_heart).clicked(this);
		aq.id(R.id.swap_is_apply_multifunction).clicked(this);
		// The other party is chosen relative to the logged-in user, so the same crush displays
		// correctly whichever side the user is on.
		aq.id(R.id.swap_is_apply_text).text(OtherUserInfoUtils.getNickNameFromCrushVo(mCrushVo, mLoginUser) + getString(R.string.match_swap_wait));
		ImageUtils.setImageBig(aq, R.id.swap_is_apply_img, OtherUserInfoUtils.getHeadImageIdFromCrushVo(mCrushVo, mLoginUser));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swap_is_apply_back:
			finish();
			break;
		case R.id.swap_is_apply_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.swap_is_apply_multifunction).getImageView());
			break;
		case R.id.swap_is_apply_cancel:
			Integer cancelstatus = mCrushVo.getCrushStatus();
			// A stored status of 0 or 1 blocks a new request and shows a toast. A null status, or
			// any other value, lets the decline with status 0 go out.
			if (cancelstatus != null && (cancelstatus.equals(1) || cancelstatus.equals(0))) {
				showToast(R.string.match_swap_aready_succ);
			} else {
				handleCrush(mCrushVo, 0);
			}
			break;
		case R.id.swap_is_apply_heart:
			Integer status = mCrushVo.getCrushStatus();
			if (status != null && (status.equals(1) || status.equals(0))) {
				showToast(R.string.match_swap_aready_succ);
			} else {
				handleCrush(mCrushVo, 1);
			}
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_CRUSH_HANDLECRUSH:
			HandleCrushResult handleCrushResult = (HandleCrushResult) param.resultObj;
			if (handleCrushResult != null && handleCrushResult.flag) {
				// Replacing the crush makes the next tap check the server's new status, so a
				// repeated tap after a successful answer can be blocked. The text and image on
				// screen are not refreshed.
				mCrushVo = handleCrushResult.getCrushVo();
				Intent intent = new Intent();
				intent.setAction("android.intent.marryaction.swapinfochanged");
				// The action is sent through the application context, so it does not depend on
				// this activity staying alive.
				MainApp.getContext().sendBroadcast(intent);
			}
			break;
		}
	}

	private void handleCrush(CrushVo crushVo, int status) {
		HandleCrushRequest handleCrushRequest = new HandleCrushRequest();
		handleCrushRequest.setCrushId(crushVo.getCrushId());
		handleCrushRequest.setUserId(mLoginUser.getId());
		// The status sent is chosen by the caller: 0 from the cancel button and 1 from the heart
		// button.
		handleCrushRequest.setCrushStatus(status);
		NetParam netParam = new NetParam(SystemConstant.TYPE_CRUSH_HANDLECRUSH, handleCrushRequest, new HandleCrushResult());
		startNetWork(netParam);
	}

}
