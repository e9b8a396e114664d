/*
 * Full-size version of the match result screen: a swipeable strip of large matched photos, the
 * user's own round photo, and a bar plus label showing the percentage of the match on screen.
 * Result and request come from intent extras, both at creation and through onNewIntent, since the
 * compare screen launches this one with CLEAR_TOP and SINGLE_TOP. In both cases updateView
 * re-sorts the matches and rebinds the strip and swipe listener. "Find again" resends the stored
 * request and endNetWork reloads the strip from the answer. Other buttons open the compare screen,
 * the list screen, a share dialog or a matched user's profile.
 */
package com.renterix.mmy.activity.faceluck.facefind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.match.FindMatchRequest;
import com.renterix.mmy.share.params.faceluck.match.FindMatchResult;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.ListViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FaceluckFindFullImageActivity extends BaseActivity implements
		ViewFlowBigImageAdapter.ViewFlowClickInterface {

	/**
	 * Share button, used as the anchor for the send dialog.
	 */
	private ImageButton imageButton;

	private FindMatchResult mFindMatchResult;
	private ViewFlow mViewFlow;
	private ViewFlowBigImageAdapter mImageAdapter;
	private ProgressBar mProgressBar;// 进度条
	private TextView mMatchNum;// 显示匹配的百分比
	private int mMatchNumPosition = 0;
	private ImageView mFunctionsBtn;// 更多功能
	private int width = 0;
	/**
	 * Sorted matches; strip position n, the swipe listener and profile clicks all read element n,
	 * while the adapter holds only the image ids taken from this list.
	 */
	private ArrayList<FaceLuckVo> mFaceLuckVos;
	private FindMatchRequest mFindMatchRequest;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_find_fullimage);
	}

	@Override
	public void init() {
		Intent intent = getIntent();
		// A null intent leaves result and request null, so updateView draws nothing.
		if (intent != null) {
			mFindMatchResult = (FindMatchResult) intent
					.getSerializableExtra("matchresult");
			mFindMatchRequest = (FindMatchRequest) intent
					.getSerializableExtra("matchrequest");
		}
		mProgressBar = (ProgressBar) findViewById(R.id.match_find_fullimage_progress);
		mProgressBar.setEnabled(false);
		mMatchNum = (TextView) findViewById(R.id.match_find_fullimage_progress_show_layout);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		mFunctionsBtn = (ImageView) findViewById(R.id.match_find_fullimage_multifunction);
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The adapter is built here but attached to the strip only in updateView, once there is
		// data.
		mImageAdapter = new ViewFlowBigImageAdapter(this, 3, this);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		mViewFlow.setFlowIndicator(indic);
		aq.id(R.id.match_find_fullimage_back).clicked(this);// 返回
		aq.id(R.id.match_find_fullimage_multifunction).clicked(this);
		aq.id(R.id.match_find_fullimage_list).clicked(this);// 列表
		aq.id(R.id.match_find_fullimage_compare).clicked(this);// 对比
		aq.id(R.id.match_find_fullimage_again).clicked(this);// 再找一次
		aq.id(R.id.match_find_fullimage_share).clicked(this);// 分享
		aq.id(R.id.match_find_fullimage_showTag).gone();
		imageButton = (ImageButton) findViewById(R.id.match_find_fullimage_share);
		// Must come last, after the views, adapter and indicator exist, since updateView uses all
		// of them.
		updateView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this new intent rather than the one the
		// screen was created with.
		setIntent(intent);
		mFindMatchResult = (FindMatchResult) intent
				.getSerializableExtra("matchresult");
		mFindMatchRequest = (FindMatchRequest) intent
				.getSerializableExtra("matchrequest");
		// Reloads from the new result with the same steps as first creation, including a fresh
		// swipe listener.
		updateView();
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_find_fullimage_back:
			finish();
			break;
		case R.id.match_find_fullimage_multifunction:
			NewLocationDialog.showSetInfoDialog(this, mFunctionsBtn);
			break;
		case R.id.match_find_fullimage_compare:
			// Sends the current result and request to the compare screen when there is data.
			if (mFindMatchResult != null && mFindMatchResult.getFaceLuckVos() != null
					&& mFindMatchResult.getFaceLuckVos().size() > 0) {
				Intent compareIntent = new Intent(FaceluckFindFullImageActivity.this, FaceluckFindCompareActivity.class);
				compareIntent.putExtra("matchresult", mFindMatchResult);
				compareIntent.putExtra("matchrequest", mFindMatchRequest);
				startActivity(compareIntent);
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		case R.id.match_find_fullimage_list:
			Intent matchIntent = new Intent(this, FaceluckFindListActivity.class);
			if (mFindMatchResult != null && mFindMatchResult.getFaceLuckVos() != null
					&& mFindMatchResult.getFaceLuckVos().size() > 0) {
				matchIntent.putExtra("matchresult",
						mFindMatchResult);
				// Unlike the compare screen, this screen stays in the back stack after opening the
				// list.
				startActivity(matchIntent);

			} else {
				showToast(R.string.servlet_error);
			}
			break;
		case R.id.match_find_fullimage_share:
			// Captures the shareable layout before the send dialog opens.
			ImageUtils.shot(aq.id(R.id.match_find_fullimage_shareLayout).getView());
			NewLocationDialog.showSendDialogRight(this, imageButton);
			break;
		case R.id.match_find_fullimage_again:
			// 再找一次
			NetParam param = new NetParam(SystemConstant.TYPE_FACELUCK_FINDMATCH,
					mFindMatchRequest, new FindMatchResult());
			// The answer comes back in endNetWork under TYPE_FACELUCK_FINDMATCH.
			startNetWork(param);
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_FACELUCK_FINDMATCH:
			// The list is null if the intent brought no result, hence the check before clearing.
			if (mFaceLuckVos != null) {
				mFaceLuckVos.clear();
			}
			mFindMatchResult = (FindMatchResult) param.resultObj;
			if (mFindMatchResult != null) {
				mFaceLuckVos = (ArrayList<FaceLuckVo>) mFindMatchResult.getFaceLuckVos();// 总的图片
				if (mFaceLuckVos != null && mFaceLuckVos.size() > 0) {
					Collections.sort(mFaceLuckVos, new MatchingComparator());
					// The adapter takes image ids rather than FaceLuckVo objects, so the ids are
					// rebuilt from the newly sorted list to keep the strip in the same order as
					// mFaceLuckVos.
					ArrayList<Long> imageIds = getImageIds(mFaceLuckVos);
					mImageAdapter.setdata(imageIds);
					mImageAdapter.notifyDataSetChanged();
					// Returns the strip to the first, best match.
					mViewFlow.setSelection(0);
					//设置进度条
					aq.id(R.id.match_find_fullimage_progress)
							.getProgressBar()
							.setProgress((int) (mFaceLuckVos.get(0).getMatchingValue() * 100));
					mMatchNum.setText(((int) (mFaceLuckVos.get(0).getMatchingValue() * 100)) + "");
				}
			}
			break;
		}
	}

	// 获得所有图片的Id，用于适配器
	private ArrayList<Long> getImageIds(ArrayList<FaceLuckVo> faceLuckVos) {
		// Keeps list order, so the id at index n belongs to match n.
		ArrayList<Long> imageIds = new ArrayList<Long>();
		for (FaceLuckVo facluckvo : faceLuckVos) {
			imageIds.add(facluckvo.getMathingAlbumImageId());
		}
		return imageIds;
	}

	/**
	 * Loads mFaceLuckVos from the current result, shows the own photo, sorts, rebinds the adapter
	 * and listener, and sets the bar and label for the best match; with no result it leaves the
	 * screen as is.
	 */
	private void updateView() {
		if (mFindMatchResult != null) {
			mFaceLuckVos = (ArrayList<FaceLuckVo>) mFindMatchResult.getFaceLuckVos();
			// Read before sorting, so the own photo id comes from whichever element the result
			// listed first.
			Long headImageId = mFaceLuckVos.get(0).getInitiatorAlbumImageId();
			// 设置自己的头像
			ImageUtils.setRoundBitmapFromUrl(
					aq,
					headImageId,
					aq.id(R.id.match_find_fullimage_myImg)
							.getImageView());
			// Sorting must precede collecting the ids and reading matchValue, so that index 0 is
			// the best match.
			Collections.sort(mFaceLuckVos, new MatchingComparator());
			ArrayList<Long> imageIds = getImageIds(mFaceLuckVos);
			mImageAdapter.setdata(imageIds);
			mViewFlow.setAdapter(mImageAdapter);
			// 初始化进度条和文本显示
			float matchValue = mFaceLuckVos.get(0).getMatchingValue();
			aq.id(R.id.match_find_fullimage_progress)
					.getProgressBar()
					.setProgress((int) (matchValue * 100));
			mMatchNum.setText((int) (matchValue * 100) + "");
			// Progress 75, max 100 and width 1080 give 75 * 990 / 100 = 742 px for the label.
			mMatchNumPosition = mProgressBar.getProgress() * (width - 90)
					/ mProgressBar.getMax();
			ListViewUtil.setLayoutX(mMatchNum, mMatchNumPosition);
			// 设置监听
			mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
				@Override
				public void onSwitched(View view, int position) {
					// Positions outside the list, such as -1, leave the bar and label unchanged.
					if (position > -1 && position < mFaceLuckVos.size()) {
						aq.id(R.id.match_find_fullimage_progress)
								.getProgressBar()
								.setProgress(
										(int) (mFaceLuckVos.get(position)
												.getMatchingValue() * 100));
						mMatchNum.setText((int) (mFaceLuckVos.get(position)
								.getMatchingValue() * 100) + "");
						mMatchNumPosition = mProgressBar.getProgress()
								* (width - 90) / mProgressBar.getMax();
						ListViewUtil.setLayoutX(mMatchNum, mMatchNumPosition);
					}
				}
			});
		}
	}

	@Override
	public void viewflowClick(int position) {
		Intent it = new Intent(this, UserBaseInfoActivity.class);
		it.putExtra("user_id", mFaceLuckVos.get(position).getMathingUserId());
		startActivity(it);
	}

	/**
	 * Same descending whole-percent order as the compare screen, but ties go to matched user id
	 * and then matched image id, so photos of one user that share a percentage sit together,
	 * ordered by image id.
	 */
	public class MatchingComparator implements Comparator<FaceLuckVo> {
		@Override
		public int compare(FaceLuckVo p1, FaceLuckVo p2) {
			int l1 = (int) (p1.getMatchingValue() * 100);
			int l2 = (int) (p2.getMatchingValue() * 100);
			if (l1 != l2) {
				return l2 - l1;// 倒序
			} else {
				if (!p1.getMathingUserId().equals(p2.getMathingUserId())) {
					return p1.getMathingUserId().compareTo(
							p2.getMathingUserId());
				} else {
					return p1.getMathingAlbumImageId().compareTo(
							p2.getMathingAlbumImageId());
				}
			}
		}
	}
}
