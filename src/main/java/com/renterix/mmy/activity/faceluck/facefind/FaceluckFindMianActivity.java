/*
 * Shows the stored user's head image and sends a face-match request. The image sent is either that
 * stored image ID or a photo the user picks from the gallery or takes with the camera. init seeds
 * mFindMatchRequest with the stored ID. onActivityResult swaps in the new photo as base64 and
 * clears the ID. Tapping match sends the request. On a successful result with at least one match,
 * endNetWork passes the result and request to FaceluckFindFullImageActivity. onDestroy recycles
 * the held bitmap and deletes the camera file.
 */
package com.renterix.mmy.activity.faceluck.facefind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.match.FindMatchRequest;
import com.renterix.mmy.share.params.faceluck.match.FindMatchResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.io.File;
import java.util.ArrayList;

public class FaceluckFindMianActivity extends BaseActivity{
	
	/**
	 * Carries the initiator image as either an image ID or a base64 image; after a pick or a match
	 * result the code sets one and nulls the other.
	 */
	private FindMatchRequest mFindMatchRequest;
	private LoginUser mLoginUser;
	
	private Bitmap mUpLoadBitmap;
	private ImageView functionsBtn;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_find);
		
	}

	@Override
	public void init() {
		mFindMatchRequest = new FindMatchRequest();
		// When no user is stored, mLoginUser stays null and the request starts with no image ID,
		// so match shows a toast until a photo is picked.
		mLoginUser = XmlUtils.getInstance().get();
		if (mLoginUser != null) {
			mFindMatchRequest.setInitiatorImageId(mLoginUser.getHeadImageId());
		}
		aq.id(R.id.match_find_main_back).clicked(this);
		aq.id(R.id.match_find_main_multifunction).clicked(this);
		aq.id(R.id.match_find_main_myimg).clicked(this);
		aq.id(R.id.match_find_main_match).clicked(this);
		if (mLoginUser != null) {
			ImageUtils.setImageBig(aq, R.id.match_find_main_myimg,mLoginUser.getHeadImageId());
		}
		functionsBtn=(ImageView)findViewById(R.id.match_find_main_multifunction);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_find_main_back:
			this.finish();
			break;
		case R.id.match_find_main_multifunction:
			NewLocationDialog.showSetInfoDialog(FaceluckFindMianActivity.this, functionsBtn);
			break;
		case R.id.match_find_main_myimg:
			UserInfoDialog.getBigImageDialog(FaceluckFindMianActivity.this);
			break;
		case R.id.match_find_main_match:

			// Either form of initiator image is enough to send; with neither, only a toast is
			// shown and no request is made.
			if (mFindMatchRequest.getInitiatorBaseImage() != null
					|| mFindMatchRequest.getInitiatorImageId() != null) {
				
				mFindMatchRequest.setUserId(mLoginUser.getId());
				// The fresh FindMatchResult receives the response, which endNetWork reads back
				// under the same TYPE_FACELUCK_FINDMATCH type.
				NetParam param=new NetParam(SystemConstant.TYPE_FACELUCK_FINDMATCH, mFindMatchRequest, new FindMatchResult());
				startNetWork(param);
			}
			else {
				showToast(R.string.faceluck_activity_nonimage);
			}

			
			break;

		default:
			break;
		}
	}	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any earlier bitmap is released once a new one has loaded. If nothing new loads, the
		// request keeps the image it already had.
		Bitmap oldBitmap = mUpLoadBitmap;
		mUpLoadBitmap = null;
		switch (requestCode) {
		case 0:// 相册获取图片
			if (data != null) {
				Uri uri = data.getData();
				mUpLoadBitmap = ImageUtils.getBitmapFromURI(this, uri);

			}
			break;
		case 1:// 相机获取得图片
			// The camera branch ignores the intent and reads the captured photo from a fixed file,
			// so a missing or unreadable file leaves the bitmap null.
			mUpLoadBitmap = ImageUtils
					.getBitmapFromLocalFile(SystemConstant.IMAGEPATH
							+ "test.jpg");
			break;
		default:
			break;
		}
		if (mUpLoadBitmap != null) {
			BaseImage mBaseImage = new BaseImage();
			// If base64 conversion throws, the trace is printed and the BaseImage is still
			// attached, without data set by this call.
			try {
				mBaseImage.setData(ImageUtils.getInstance().FormFileToBase64(
						mUpLoadBitmap));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFindMatchRequest.setInitiatorBaseImage(mBaseImage);
			// Clearing the ID makes the new photo the only initiator image in the next request.
			mFindMatchRequest.setInitiatorImageId(null);
			aq.id(R.id.match_find_main_myimg).image(mUpLoadBitmap);
			// The previous bitmap is destroyed only after the view shows the new one, so the view
			// never holds a released bitmap.
			ImageUtils.destoryBitmap(oldBitmap);
		} else {
			mUpLoadBitmap = oldBitmap;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_FACELUCK_FINDMATCH:
			FindMatchResult mFindMatchResult=(FindMatchResult)param.resultObj;
			if (mFindMatchResult!=null) {
				if (mFindMatchResult.flag) {					
					ArrayList<FaceLuckVo> faceLuckVos=(ArrayList<FaceLuckVo>)mFindMatchResult.getFaceLuckVos();
					if (faceLuckVos!=null&&faceLuckVos.size()>0) {
						// The first match's album image ID replaces the uploaded base64 image, so
						// the request handed to the next screen refers to the stored image instead
						// of carrying the photo data.
						mFindMatchRequest.setInitiatorImageId(faceLuckVos.get(0).getInitiatorAlbumImageId());
						mFindMatchRequest.setInitiatorBaseImage(null);
						Intent matchIntent=new Intent(FaceluckFindMianActivity.this, FaceluckFindFullImageActivity.class);
						// Both objects travel as intent extras, so they must be serializable or
						// parcelable.
						matchIntent.putExtra("matchresult", mFindMatchResult);
						matchIntent.putExtra("matchrequest", mFindMatchRequest);
						startActivity(matchIntent);
					}
					else {
						showToast(R.string.faceluck_activity_noData);
					}
				}
				else {
					showToast(R.string.faceluck_activity_noFace);
				}
			}
			else {
				showToast(R.string.servlet_error);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Checking isRecycled first keeps this from recycling a bitmap a second time.
		if (mUpLoadBitmap != null && !mUpLoadBitmap.isRecycled()) {
			mUpLoadBitmap.recycle();
		}
		File file=new File(Environment.getExternalStorageDirectory()+"/marryImage/test.jpg");
		if (file.exists()) {
			file.delete();
		}
		super.onDestroy();
	}


}
