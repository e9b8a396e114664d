/*
 * Lets the user pick two face images, A and B, send them as a match test, and then opens the
 * result screen with the answer. Side A starts with the user's head image. Side B starts with the
 * first star from a list of up to ten stars, which are shown as bottom buttons. A side can be
 * filled from the gallery or camera, which sends base64 data, or by dragging a star button's popup
 * onto it, which sends the star's album image id. Picking a photo clears that side's image id in
 * the shared TestMatchRequest, and dropping a star clears its base image.
 */
package com.renterix.mmy.activity.faceluck.facecalc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.StarVo;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchRequest;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.starList.StarListRequest;
import com.renterix.mmy.share.params.user.starList.StarListResult;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

public class FaceluckCalcMainActivity extends BaseActivity {
    // 左边图片按钮
    private static final int LEFT_IMG = 1;
    // 右边图片按钮
    private static final int RIGHT_IMG = 2;
    /**
     * Anchor view for the settings dialog opened by the multifunction button.
     */
    private ImageView functionsBtn;
    // 图片
    private ArrayList<StarVo> mStarVos;
    // 推送图片请求
    private StarListRequest bottonImageRequest;
    // 请求体
    private TestMatchRequest mTestMatchRequest;
    // 登陆用户 对象
    private LoginUser mLoginUser;
    // 判断当前点击项
    private int currentButton = LEFT_IMG;
    // 底部图片 ID 数组
    private int[] imageButton = {R.id.match_test_main_img1,
            R.id.match_test_main_img2, R.id.match_test_main_img3,
            R.id.match_test_main_img4, R.id.match_test_main_img5,
            R.id.match_test_main_img6, R.id.match_test_main_img7,
            R.id.match_test_main_img8, R.id.match_test_main_img9,
            R.id.match_test_main_img10};
    // base64 编码
    private String mAbitmapString;
    /**
     * Base64 of the photo picked for side B; null before any pick, after a star is dropped on B,
     * or when encoding throws.
     */
    private String mBbitmapString;
    // 底部选择图片的下标
    private int whichChoice = 1;
    /**
     * Recreated on every bottom-button tap; the drag listener moves and dismisses whichever popup
     * was created last.
     */
    private PopupWindow mMyImagePopupWindow;
    /**
     * Popup size, 120 by 120 as created in TouchImage, read so the drag can centre the popup on
     * the finger.
     */
    private int mPopupWidth;
    private int mPopupHeight;
    private LayoutInflater mInflater;
    /**
     * Round star image inside the current popup; it takes the focus and the drag listener.
     */
    private ImageView mImage;
    // 滑动布局 A,B
    private FrameLayout mShowImageA_layout;
    /**
     * Screen bounds of the A and B layouts decide on release which side a dragged star lands on.
     */
    private FrameLayout mShowImageB_layout;

    /**
     * Only sets the layout; views are found and bound in init.
     */
    @Override
    protected void onCreateExt() {
        setContentView(R.layout.match_test_compare);

    }

    // 给View绑定数据
    @Override
    public void init() {
        mLoginUser = XmlUtils.getInstance().get();
        mStarVos = new ArrayList<StarVo>();
        // 底部图片请求
        bottonImageRequest = new StarListRequest();
        bottonImageRequest.setUserId(mLoginUser.getId());
        // Asks for ten stars. The first load uses request type 1 with last id 0, while refresh
        // uses type 2 with the last shown image id.
        bottonImageRequest.setTotalSize(10);
        getNextList(1, 0);
        mTestMatchRequest = new TestMatchRequest();
        aq.id(R.id.match_test_main_back).clicked(this);
        aq.id(R.id.match_test_main_multifunction).clicked(this);
        aq.id(R.id.match_test_main_imgA).clicked(this);
        aq.id(R.id.match_test_main_imgB).clicked(this);
        aq.id(R.id.match_test_main_submit).clicked(this);
        aq.id(R.id.match_test_main_regresh).clicked(this);
        functionsBtn = (ImageView) findViewById(R.id.match_test_main_multifunction);
        // All ten bottom buttons share onClick, which maps each id to its list index.
        setImageButtonClick(imageButton);
        mShowImageA_layout = (FrameLayout) findViewById(R.id.touch_layout_1);
        mShowImageB_layout = (FrameLayout) findViewById(R.id.touch_layout_2);
        // 默认显示登陆用户图片
        ImageUtils.setNdisplayImage(aq, R.id.match_test_main_imgA,
                mLoginUser.getHeadImageId());
        // Side A is preset to the user's head image by id, so a match can be submitted without
        // picking a photo for A.
        mTestMatchRequest.setUserId(mLoginUser.getId());
        mTestMatchRequest.setInitiatorImageId(mLoginUser.getHeadImageId());
        // Kept for TouchImage, which inflates a popup layout on each tap.
        mInflater = LayoutInflater.from(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.match_test_main_multifunction:
                NewLocationDialog.showSetInfoDialog(
                        FaceluckCalcMainActivity.this, functionsBtn);
                break;
            // 返回按钮
            case R.id.match_test_main_back:
                this.finish();
                break;
            // 上传图片 A
            case R.id.match_test_main_imgA:
                currentButton = LEFT_IMG;
                UserInfoDialog.getImageDialog(FaceluckCalcMainActivity.this);
                break;
            // 上传图片 B
            case R.id.match_test_main_imgB:
                currentButton = RIGHT_IMG;
                UserInfoDialog.getImageDialog(FaceluckCalcMainActivity.this);
                break;
            // 匹配(提交)按钮
            case R.id.match_test_main_submit:
                // Each side needs either base64 data or an image id; otherwise a toast names the
                // empty side and nothing is sent.
                if (mTestMatchRequest.getInitiatorBaseImage() == null
                        && mTestMatchRequest.getInitiatorImageId() == null) {
                    showToast(R.string.faceluck_activity_noImg_left);
                    break;
                }
                if (mTestMatchRequest.getMatchingBaseImage() == null
                        && mTestMatchRequest.getMathingImageId() == null) {
                    showToast(R.string.faceluck_activity_noImg_right);
                    break;
                }
                // The answer arrives in endNetWork under TYPE_FACELUCK_TESTMATCH.
                NetParam param = new NetParam(SystemConstant.TYPE_FACELUCK_TESTMATCH,
                        mTestMatchRequest, new TestMatchResult());
                startNetWork(param);
                break;
            // 重新获取底部图片数组
            case R.id.match_test_main_regresh:
                // Passes the album image id of the last shown star as last id; with an empty list,
                // or a last star without an album image, nothing is requested.
                if (mStarVos != null && mStarVos.size() > 0) {
                    if (mStarVos.get(mStarVos.size() - 1).getAlbumImageVo() != null) {
                        getNextList(2, mStarVos
                                .get(mStarVos.size() - 1).getAlbumImageVo()
                                .getId());
                    }
                }
                break;
            case R.id.match_test_main_img1:
                // whichChoice must equal the index given to TouchImage, because the drop handler
                // reads the star from mStarVos by whichChoice. Buttons past the list end are
                // disabled by setImageButton.
                whichChoice = 0;
                TouchImage(aq.id(R.id.match_test_main_img1).getImageView(), 0);
                break;
            case R.id.match_test_main_img2:
                whichChoice = 1;
                TouchImage(aq.id(R.id.match_test_main_img2).getImageView(), 1);
                break;
            case R.id.match_test_main_img3:
                whichChoice = 2;
                TouchImage(aq.id(R.id.match_test_main_img3).getImageView(), 2);
                break;
            case R.id.match_test_main_img4:
                whichChoice = 3;
                TouchImage(aq.id(R.id.match_test_main_img4).getImageView(), 3);
                break;
            case R.id.match_test_main_img5:
                whichChoice = 4;
                TouchImage(aq.id(R.id.match_test_main_img5).getImageView(), 4);
                break;
            case R.id.match_test_main_img6:
                whichChoice = 5;
                TouchImage(aq.id(R.id.match_test_main_img6).getImageView(), 5);
                break;
            case R.id.match_test_main_img7:
                whichChoice = 6;
                TouchImage(aq.id(R.id.match_test_main_img7).getImageView(), 6);
                break;
            case R.id.match_test_main_img8:
                whichChoice = 7;
                TouchImage(aq.id(R.id.match_test_main_img8).getImageView(), 7);
                break;
            case R.id.match_test_main_img9:
                whichChoice = 8;
                TouchImage(aq.id(R.id.match_test_main_img9).getImageView(), 8);
                break;
            case R.id.match_test_main_img10:
                whichChoice = 9;
                TouchImage(aq.id(R.id.match_test_main_img10).getImageView(), 9);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent data) {
        // A null Intent leaves both sides and the request unchanged.
        if (data != null) {
            // 0: 相册，1: 拍照
            if (requestCode == 0) {
                // currentButton, set when side A or B was tapped, picks the side that gets the
                // image.
                if (currentButton == LEFT_IMG) {
                    // Cleared first so that a failed encode leaves no base64 from an earlier photo
                    // for this side.
                    mAbitmapString = null;
                    Uri uri = data.getData();
                    Bitmap aBitmap = ImageUtils.getBitmapFromURI(this, uri);
                    try {
                        mAbitmapString = ImageUtils.getInstance()
                                .FormFileToBase64(aBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The bitmap is shown even when encoding failed; in that case the request
                    // keeps this side's previous source.
                    aq.id(R.id.match_test_main_imgA).image(aBitmap);
                } else if (currentButton == RIGHT_IMG) {
                    mBbitmapString = null;
                    Uri uri = data.getData();
                    Bitmap bBitmap = ImageUtils.getBitmapFromURI(this, uri);
                    try {
                        mBbitmapString = ImageUtils.getInstance()
                                .FormFileToBase64(bBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    aq.id(R.id.match_test_main_imgB).image(bBitmap);
                }
            } else if (requestCode == 1) {
                if (currentButton == LEFT_IMG) {
                    mAbitmapString = null;
                    // The camera returns its bitmap under the "data" extra. Without extras the
                    // method returns before the request is touched.
                    if (data.getExtras() == null) {
                        return;
                    }
                    Bitmap aBitmap = (Bitmap) data.getExtras().get("data");
                    aq.id(R.id.match_test_main_imgA).image(aBitmap);
                    try {
                        mAbitmapString = ImageUtils.getInstance()
                                .FormFileToBase64(aBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentButton == RIGHT_IMG) {
                    mBbitmapString = null;
                    if (data.getExtras() == null) {
                        return;
                    }
                    Bitmap bBitmap = (Bitmap) data.getExtras().get("data");
                    aq.id(R.id.match_test_main_imgB).image(bBitmap);
                    try {
                        mBbitmapString = ImageUtils.getInstance()
                                .FormFileToBase64(bBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            BaseImage fromBaseImage = new BaseImage();
            BaseImage toBaseImage = new BaseImage();
            // Both strings are applied on every result, not only for the side just picked. A star
            // drop clears that side's string, so the side keeps the dropped star's id.
            if (StringUtils.isNotEmpty(mAbitmapString)) {
                fromBaseImage.setData(mAbitmapString);
                // Clearing the id leaves the base64 image as side A's only source in the request.
                mTestMatchRequest.setInitiatorImageId(null);
                mTestMatchRequest.setInitiatorBaseImage(fromBaseImage);
            }
            if (StringUtils.isNotEmpty(mBbitmapString)) {
                toBaseImage.setData(mBbitmapString);
                mTestMatchRequest.setMathingImageId(null);
                mTestMatchRequest.setMatchingBaseImage(toBaseImage);
            }
        }
    }

    @Override
    public void endNetWork(NetParam param) {
        switch (param.type) {
            case SystemConstant.TYPE_FACELUCK_TESTMATCH:
                // Only a non-null result opens the result screen. The request goes with it so that
                // screen can tell user images from star images.
                TestMatchResult result = (TestMatchResult) param.resultObj;
                // 在结果页显示数据
                if (result != null) {
                    Intent resultIntent = new Intent(
                            FaceluckCalcMainActivity.this,
                            FaceluckCalcResultActivity.class);
                    resultIntent.putExtra("matchresult", result);
                    resultIntent.putExtra("matchrequest", mTestMatchRequest);
                    FaceluckCalcMainActivity.this.startActivity(resultIntent);
                }
                break;
            case SystemConstant.TYPE_USER_STARLIST:
                // Cleared before parsing, so a failed or empty answer leaves no stale stars behind
                // the buttons.
                mStarVos.clear();
                StarListResult starListResult = (StarListResult) param.resultObj;
                if (starListResult != null
                        && starListResult.getStarVos() != null) {
                    ArrayList<StarVo> tempStarVos = (ArrayList<StarVo>) starListResult
                            .getStarVos();
                    if (tempStarVos != null) {
                        for (StarVo starVo : tempStarVos) {
                            // Stars without an album image, or with image id 0, are dropped, so
                            // every kept star can be shown and dragged by id.
                            if (starVo.getAlbumImageVo() != null
                                    && starVo.getAlbumImageVo().getId() != 0) {
                                mStarVos.add(starVo);
                            }
                        }
                    }
                    setImageButton(imageButton, mStarVos);
                    // The first kept star becomes side B's match image by id.
                    if (mStarVos.size() > 0) {
                        ImageUtils.setStarNdisplayImage(aq,
                                R.id.match_test_main_imgB, mStarVos.get(0)
                                        .getAlbumImageVo().getId());
                        mTestMatchRequest.setMathingImageId(mStarVos.get(0)
                                .getAlbumImageVo().getId());
                    } else {
                        showToast(R.string.faceluck_activity_noData1);
                    }
                } else {
                    // 服务器错误
                    setImageButton(imageButton, mStarVos);
                    // A null result or star list still resets all buttons to the disabled default
                    // image before the error toast.
                    showToast(R.string.servlet_error);
                }
                break;
        }
    }

    // 绑定底部图片按钮事件
    private void setImageButtonClick(int[] Rid) {
        for (int lgImageButton : Rid) {
            aq.id(lgImageButton).clicked(this);
        }
    }

    // 设置底部按钮图片
    private void setImageButton(int[] Rid, ArrayList<StarVo> starVos) {
        // Fills the first size buttons with star thumbnails and enables them, and shows the
        // default image disabled on the rest. For 3 stars, buttons 0 to 2 show stars and 3 to 9
        // are disabled.
        int count = 10;
        if (starVos == null || starVos.size() == 0) {
            for (int i = 0; i < count; i++) {
                aq.id(Rid[i]).image(R.drawable.default_img150);
                aq.id(Rid[i]).enabled(false);
            }
        }
        if (starVos.size() > 10) {
            int tempCount = starVos.size();
            for (int i = 0; i < tempCount; i++) {
                ImageUtils.setStarSmallImage(aq, Rid[i], starVos.get(i)
                        .getAlbumImageVo().getId());
                aq.id(Rid[i]).enabled(true);
            }
        } else if (starVos.size() <= 10) {
            for (int j = 0; j < starVos.size(); j++) {
                ImageUtils.setStarSmallImage(aq, Rid[j], starVos.get(j)
                        .getAlbumImageVo().getId());
                aq.id(Rid[j]).enabled(true);
            }
            for (int k = starVos.size(); k < 10; k++) {
                aq.id(Rid[k]).image(R.drawable.default_img150);
                aq.id(Rid[k]).enabled(false);
            }
        }
    }

    // 触摸底部image，显示popup
    private void TouchImage(final View v, int index) {
        // Builds a focusable popup with the round star image and places it 25 pixels left and 100
        // up from the tapped button's screen position. Its image then gets the drag listener.
        View calcMain = mInflater.inflate(R.layout.match_test_popup, null);

        mImage = (ImageView) calcMain.findViewById(R.id.popup_img);
        mMyImagePopupWindow = new PopupWindow(calcMain, 120, 120, true);
        mMyImagePopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.transparent));
        if (mMyImagePopupWindow.isShowing()) {
            mMyImagePopupWindow.dismiss();
        }
        // The guard keeps the load inside the star list; for an index past the end the popup stays
        // empty.
        if (mStarVos != null && index < mStarVos.size()) {
            ImageUtils.setRoundBitmapFromUrl(aq, mStarVos.get(index)
                    .getAlbumImageVo().getId(), mImage);
        }
        mPopupWidth = mMyImagePopupWindow.getWidth();
        mPopupHeight = mMyImagePopupWindow.getHeight();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        View finalView = mInflater
                .inflate(R.layout.match_test_compare, null);
        mMyImagePopupWindow.showAtLocation(finalView, Gravity.NO_GRAVITY,
                location[0] - 25, location[1] - 100);
        mImage.setFocusableInTouchMode(true);
        mImage.requestFocus();
        mImage.setOnTouchListener(movingEventListener);
    }

    @SuppressLint("NewApi")
    private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
        // Hold the raw screen position of the last release.
        int lastX, lastY; // 记录移动的最后的位置

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 根据触摸事件类型处理拖动和放下
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // 跟随手指移动
                    mMyImagePopupWindow.update(
                            (x - mPopupWidth / 2),
                            (y - mPopupHeight / 2),
                            -1, -1
                    );
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    int[] location = new int[2];
                    mShowImageA_layout.getLocationOnScreen(location);
                    int[] location1 = new int[2];
                    mShowImageB_layout.getLocationOnScreen(location1);

                    // A drop counts for A when it is above A's bottom edge and left of A's right
                    // edge, in screen pixels.
                    int y1 = lastY
                            - (location[1] + mShowImageA_layout.getHeight());
                    int x1 = lastX
                            - (location[0] + mShowImageA_layout.getWidth());
                    if ((y1 < 0) && (x1 < 0)) {
                        ImageUtils.setStarNdisplayImage(aq,
                                R.id.match_test_main_imgA, mStarVos.get(whichChoice)
                                        .getAlbumImageVo().getId());
                        // Clears the photo so the star id becomes side A's only source.
                        mTestMatchRequest.setInitiatorBaseImage(null);
                        mAbitmapString = null;
                        mTestMatchRequest.setInitiatorImageId(mStarVos.get(whichChoice)
                                .getAlbumImageVo().getId());
                    }
                    // y2 < 0 means the release is above B's bottom edge; x2 < 0 means it is right
                    // of B's left edge, so anything up and to the right counts as B.
                    int y2 = lastY
                            - (location1[1] + mShowImageB_layout.getHeight());
                    int x2 = location1[0] - lastX;
                    if ((y2 < 0) && (x2 < 0)) {
                        ImageUtils.setStarNdisplayImage(aq,
                                R.id.match_test_main_imgB, mStarVos
                                        .get(whichChoice).getAlbumImageVo()
                                        .getId());
                        mTestMatchRequest.setMatchingBaseImage(null);
                        mBbitmapString = null;
                        mTestMatchRequest.setMathingImageId(mStarVos
                                .get(whichChoice).getAlbumImageVo().getId());
                    }
                    // Dismissed on every release, whether or not a side was hit.
                    mMyImagePopupWindow.dismiss();
                    break;
            }
            // Returning true consumes every event, so the image keeps getting the move and up
            // events of the gesture.
            return true;
        }
    };

    /**
     * Both the first load and refresh go through here, and the answer comes back in endNetWork
     * under TYPE_USER_STARLIST.
     */
    private void getNextList(int type, long lastid) {
        bottonImageRequest.setRequestType(type);
        bottonImageRequest.setLastId(lastid);
        NetParam param = new NetParam(SystemConstant.TYPE_USER_STARLIST,
                bottonImageRequest, new StarListResult());
        startNetWork(param);
    }

}
