/*
 * Shows the outcome of a match test started from FaceluckCalcMainActivity: the two images, and the
 * match value as a percentage on a disabled progress bar with a number label placed along it. The
 * result and the request both arrive as serializable extras. If either is missing, an error toast
 * is shown and the screen closes. The request decides which image loader each side uses, and the
 * result supplies the image ids.
 */
package com.renterix.mmy.activity.faceluck.facecalc;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchRequest;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.ListViewUtil;
import com.renterix.mmy.utils.XmlUtils;

public class FaceluckCalcResultActivity extends BaseActivity {

    private ImageView mFunctionsBtn;
    private ProgressBar mSeekBar;
    private TextView mMatchNum;
    /**
     * X offset of the percentage label, derived from progress and screen width.
     */
    private int mMatchNumPosition = 0;
    private int width = 0;
    //登陆用户对象
    private LoginUser mLoginUser;
    //结果中的数值
    private FaceLuckVo mFaceLuckVo;

    @Override
    protected void onCreateExt() {
        setContentView(R.layout.match_test_result);
    }

    // 给View绑定数据
    @Override
    public void init() {
        mLoginUser = XmlUtils.getInstance().get();
        TestMatchResult testResult=(TestMatchResult) getIntent().getSerializableExtra("matchresult");
        TestMatchRequest testMatchRequest=(TestMatchRequest) getIntent().getSerializableExtra("matchrequest");
        // Both extras are needed, since the request picks the loaders and the result gives ids and
        // value.
        if (testResult==null||testMatchRequest==null) {
            showToast(R.string.servlet_error);
            finish();
        }else {
            if (testResult!=null) {
                mFaceLuckVo=testResult.getFaceLuckVo();
            }
            mFunctionsBtn = (ImageView) findViewById(R.id.match_test_result_multifunction);
            mSeekBar = (ProgressBar) findViewById(R.id.match_test_result_progress);
            // 让seekbar不可拖动
            mSeekBar.setEnabled(false);
            mMatchNum = (TextView) findViewById(R.id.match_test_result_progress_show);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            // Screen width in pixels, used to place the label.
            width = wm.getDefaultDisplay().getWidth();
            // 从结果中 获取对象
            if (testMatchRequest.getInitiatorImageId()!=null) {
                if (testMatchRequest.getInitiatorImageId().equals(mLoginUser.getHeadImageId())) {
                    ImageUtils.setNdisplayImage(aq,R.id.match_test_result_imgA, mFaceLuckVo.getInitiatorAlbumImageId());
                }else {
                    ImageUtils.setStarNdisplayImage(aq,R.id.match_test_result_imgA, mFaceLuckVo.getInitiatorAlbumImageId());
                }
            }else if (testMatchRequest.getInitiatorBaseImage()!=null) {
                ImageUtils.setNdisplayImage(aq,R.id.match_test_result_imgA, mFaceLuckVo.getInitiatorAlbumImageId());
            }
            if (testMatchRequest.getMathingImageId()!=null) {
                ImageUtils.setStarNdisplayImage(aq,R.id.match_test_result_imgB, mFaceLuckVo.getMathingAlbumImageId());
            }else if (testMatchRequest.getMatchingBaseImage()!=null) {
                ImageUtils.setNdisplayImage(aq,R.id.match_test_result_imgB, mFaceLuckVo.getMathingAlbumImageId());
            }
            // The value is scaled by 100 and truncated, so 0.734 gives 73.
            aq.id(R.id.match_test_result_progress).getProgressBar().setProgress((int) (mFaceLuckVo.getMatchingValue().floatValue()*100));
            aq.id(R.id.match_test_result_progress_show).text(
                    new StringBuilder()
                            .append((int) (mFaceLuckVo.getMatchingValue().floatValue()*100))
                            .toString());
            // The label offset scales progress to the screen width less 80 pixels. With max 100,
            // progress 73 and width 1080, it is 73 * 1000 / 100 = 730.
            mMatchNumPosition = mSeekBar.getProgress() * (width - 80)
                    / mSeekBar.getMax();
            ListViewUtil.setLayoutX(mMatchNum, mMatchNumPosition);
            aq.id(R.id.match_test_result_back).clicked(this);
            aq.id(R.id.match_test_result_multifunction).clicked(this);
            aq.id(R.id.match_test_result_again).clicked(this);
            aq.id(R.id.match_test_result_share).clicked(this);
        }
    }

    /**
     * This screen starts no network calls.
     */
    @Override
    public void endNetWork(NetParam param) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.match_test_result_back:
                this.finish();
                break;
            // 功能按钮
            case R.id.match_test_result_multifunction:
                NewLocationDialog.showSetInfoDialog(
                        FaceluckCalcResultActivity.this, mFunctionsBtn);
                break;
            // 截图并分享
            case R.id.match_test_result_share:
                // The share layout is captured before the send dialog opens.
                ImageUtils.shot(aq.id(R.id.match_test_result_shareLayout).getView());
                NewLocationDialog.showSendDialogRight(
                        FaceluckCalcResultActivity.this,
                        aq.id(R.id.match_test_result_share).getView());
                break;
            // Trying again only closes this screen.
            case R.id.match_test_result_again:
                this.finish();
                break;
        }
    }
}
