/*
 * Entry screen of face swap: it shows the user's head image and leads to the detail list or to the
 * exchange screen. A picture that comes back through onActivityResult becomes mBitmap and is then
 * shown here. A later swap tap hands it to the exchange screen, where it takes the place of the
 * stored head image. Request codes 0 and 1 each start a 300 by 300 crop, and code 1001 receives
 * the cropped bitmap.
 */
package com.renterix.mmy.activity.faceluck.faceswap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class FaceLuckSwapMainActivity extends BaseActivity {

	/**
	 * Null until a crop result arrives with code 1001. Once set, it is forwarded to the exchange
	 * screen as the user_image_bitmap extra.
	 */
	private Bitmap mBitmap;
	private LoginUser mLoginUser;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_swap_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		if (mLoginUser == null) {
			finish();
			return;
		}
		aq.id(R.id.swap_main_back).clicked(this);
		aq.id(R.id.swap_main_multifunction).clicked(this);
		aq.id(R.id.swap_main_myimg).clicked(this);
		aq.id(R.id.swap_main_swap).clicked(this);
		aq.id(R.id.swap_main_new_message).clicked(this);

		ImageUtils.setImageBig(aq, R.id.swap_main_myimg, mLoginUser.getHeadImageId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swap_main_back:
			finish();
			break;
		case R.id.swap_main_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.swap_main_multifunction).getImageView());
			break;
		case R.id.swap_main_myimg:
			UserInfoDialog.getBigImageDialog(this);
			break;
		case R.id.swap_main_new_message:
			Intent swapShowintent = new Intent(FaceLuckSwapMainActivity.this, FaceLuckSwapShowDetailActivity.class);
			startActivity(swapShowintent);
			break;
		case R.id.swap_main_swap:
			// A swap needs at least one picture, either a cropped bitmap or a stored head image
			// id; with neither, only a toast appears.
			if ((mBitmap != null) || (mLoginUser.getHeadImageId() != null)) {
				Intent intent = new Intent(FaceLuckSwapMainActivity.this, FaceLuckSwapExchangedActivity.class);
				if (mBitmap != null) {
					// Without this extra, the exchange screen falls back to the head image id.
					intent.putExtra("user_image_bitmap", mBitmap);
				}
				startActivity(intent);
			} else {
				showToast(R.string.match_swap_no_image_title);
			}
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 takes its source image from the URI of the returned intent. With no intent,
		// nothing is cropped.
		if (requestCode == 0) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			ImageUtils.getInstance().cutPhoto(FaceLuckSwapMainActivity.this, uri, 300, 300);
		}

		if (requestCode == 1) {
			// Code 1 ignores the returned intent and crops the fixed file test.jpg under the image
			// path.
			File temp = new File(SystemConstant.IMAGEPATH + "test.jpg");
			ImageUtils.getInstance().cutPhoto(FaceLuckSwapMainActivity.this, Uri.fromFile(temp), 300, 300);
		}

		if (requestCode == 1001) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap is read from the data extra. A missing extra leaves both
					// mBitmap and the shown image unchanged.
					mBitmap = extras.getParcelable("data");
					if (mBitmap != null) {
						aq.id(R.id.swap_main_myimg).image(mBitmap);
					}
				}
			}
		}
		// The base class receives every result after these branches, whichever request code
		// matched.
		super.onActivityResult(requestCode, resultCode, data);
	}

	Handler refreshUnreadNum = new Handler() {
		public void handleMessage(Message msg) {
			updateUnreadNum();
		}
	};

	private void updateUnreadNum() {

	}
}
