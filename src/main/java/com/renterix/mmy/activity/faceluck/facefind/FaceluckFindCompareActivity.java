/*
 * Shows one match search result as a swipeable strip of matched photos next to the user's own
 * photo, with a progress bar and a label giving the percentage of the match on screen. init reads
 * the serialized result and request from the launching intent, sorts the matches best first and
 * binds them to the strip. The swipe listener, the progress bar, the label and profile clicks all
 * index into that same sorted mFaceLuckVos list. "Find again" resends the stored request, and
 * endNetWork swaps in the new sorted list. Other buttons pass the result on to the full-image or
 * list screen.
 */
package com.renterix.mmy.activity.faceluck.facefind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowNormalImageAdapter;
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

public class FaceluckFindCompareActivity extends BaseActivity implements
		ViewFlowBigImageAdapter.ViewFlowClickInterface {

	/**
	 * Result from the "matchresult" intent extra; it is replaced after each repeated search and
	 * handed on to the full-image and list screens.
	 */
	private FindMatchResult mFindMatchResult;
	private ViewFlow mViewFlow;
	private ViewFlowNormalImageAdapter mImageAdapter;
	private ProgressBar mSeekBar;// 进度条
	private TextView mMatchNum;// 显示匹配的百分比
	/**
	 * Horizontal pixel offset of the percentage label, scaled from the bar's progress.
	 */
	private int mMatchNumPosition = 0;
	private ImageView mFunctionsBtn;// 更多功能
	/**
	 * Screen width in pixels, read once in init and used to place the label along the bar.
	 */
	private int width = 0;
	/**
	 * Matches sorted best first; strip position n shows element n, so the adapter, swipe listener
	 * and profile clicks all depend on this order.
	 */
	private ArrayList<FaceLuckVo> mFaceLuckVos;
	/**
	 * Kept so "find again" can resend the same search.
	 */
	private FindMatchRequest mFindMatchRequest;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_find_compare);
	}

	@Override
	public void init() {
		// 获得匹配返回数据和匹配请求对象
		mFindMatchResult = (FindMatchResult) getIntent().getSerializableExtra(
				"matchresult");
		mFindMatchRequest = (FindMatchRequest) getIntent().getSerializableExtra(
				"matchrequest");
		// The cast needs getFaceLuckVos to return an ArrayList, which the sort below then reorders
		// in place.
		mFaceLuckVos = (ArrayList<FaceLuckVo>) mFindMatchResult.getFaceLuckVos();
		mSeekBar = (ProgressBar) findViewById(R.id.match_find_compare_progress);
		mSeekBar.setEnabled(false);
		mMatchNum = (TextView) findViewById(R.id.match_find_compare_progress_show);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		mFunctionsBtn = (ImageView) findViewById(R.id.match_find_compare_multifunction);
		// Sorting must happen before element 0 is read for the own photo and the starting
		// percentage, and before the adapter gets the list, so that index 0 is the best match.
		Collections.sort(mFaceLuckVos, new MatchingComparator());
		// 把自己的图片的ID给传了过去
		ImageUtils.setImageBig(aq, R.id.match_find_compare_myimg,
				mFaceLuckVos.get(0).getInitiatorAlbumImageId());
		mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mImageAdapter = new ViewFlowNormalImageAdapter(this, this);
		mImageAdapter.setData(mFaceLuckVos);
		mViewFlow.setAdapter(mImageAdapter);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		mViewFlow.setFlowIndicator(indic);
		// 初始化进度条和文本显示
		float matchValue = mFaceLuckVos.get(0).getMatchingValue();
		// Percent is the match value times 100, truncated: 0.75 gives progress 75 and label text
		// "75".
		aq.id(R.id.match_find_compare_progress)
				.getProgressBar()
				.setProgress((int) (matchValue * 100));
		aq.id(R.id.match_find_compare_progress_show).text(
				(int) (matchValue * 100) + "");
		// Places the label along the bar as progress * (width - 50) / max in integer maths; with
		// progress 75, max 100 and width 1080 this gives 75 * 1030 / 100 = 772 px. Multiplying
		// before dividing keeps the fraction from truncating to zero.
		mMatchNumPosition = mSeekBar.getProgress() * (width - 50)
				/ mSeekBar.getMax();
		ListViewUtil.setLayoutX(mMatchNum, mMatchNumPosition);
		// 设置监听
		mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				// On each swipe the bar and label switch to the match now shown; position indexes
				// the sorted list.
				aq.id(R.id.match_find_compare_progress)
						.getProgressBar()
						.setProgress(
								(int) (mFaceLuckVos.get(position)
										.getMatchingValue() * 100));
				aq.id(R.id.match_find_compare_progress_show).text(
						(int) (mFaceLuckVos.get(position).getMatchingValue() * 100) + "");
				// Same placement as in init but over a width - 80 span: progress 75, max 100,
				// width 1080 gives 75 * 1000 / 100 = 750 px.
				mMatchNumPosition = mSeekBar.getProgress() * (width - 80)
						/ mSeekBar.getMax();
				ListViewUtil.setLayoutX(mMatchNum, mMatchNumPosition);
			}
		});
		aq.id(R.id.match_find_compare_back).clicked(this);// 返回
		aq.id(R.id.match_find_compare_multifunction).clicked(this);
		aq.id(R.id.match_find_compare_list).clicked(this);// 列表
		aq.id(R.id.match_find_compare_again).clicked(this);// 再找一次
		aq.id(R.id.match_find_compare_compare).clicked(this);
		aq.id(R.id.match_find_compare_share).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_find_compare_back:
			finish();
			break;
		case R.id.match_find_compare_multifunction:
			NewLocationDialog.showSetInfoDialog(this, mFunctionsBtn);
			break;
		case R.id.match_find_compare_compare:

			// A missing result, a missing list or an empty list shows a toast instead of opening
			// the full-image screen.
			if (mFindMatchResult == null
					|| mFindMatchResult.getFaceLuckVos() == null
					|| mFindMatchResult.getFaceLuckVos().size() <= 0) {
				showToast("还没有数据");
			} else {
				Intent fullImageIntent = new Intent(this,
						FaceluckFindFullImageActivity.class);
				// With CLEAR_TOP plus SINGLE_TOP, an existing full-image screen in the task is
				// reused: screens above it close and it receives the new extras through
				// onNewIntent instead of being created again.
				fullImageIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fullImageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				fullImageIntent.putExtra("matchresult", mFindMatchResult);
				fullImageIntent.putExtra("matchrequest", mFindMatchRequest);
				startActivity(fullImageIntent);
			}
			break;
		case R.id.match_find_compare_list:
			// The list screen gets only the result, not the request, and this screen finishes once
			// the list is started.
			Intent matchIntent = new Intent(this, FaceluckFindListActivity.class);
			if (mFindMatchResult != null && mFindMatchResult.getFaceLuckVos() != null
					&& mFindMatchResult.getFaceLuckVos().size() > 0) {
				matchIntent.putExtra("matchresult",
						mFindMatchResult);
				startActivity(matchIntent);
				finish();
			} else {
				showToast("还没有数据");
			}
			break;
		case R.id.match_find_compare_share:
			// Captures the shareable layout before the send dialog opens, anchored at the share
			// button.
			ImageUtils.shot(aq.id(R.id.match_find_compare_shareLayout).getView());
			NewLocationDialog.showSendDialogRight(this,
					aq.id(R.id.match_find_compare_share).getView());
			break;
		case R.id.match_find_compare_again:
			// 再找一次
			NetParam param = new NetParam(SystemConstant.TYPE_FACELUCK_FINDMATCH,
					mFindMatchRequest, new FindMatchResult());
			// A fresh FindMatchResult goes along with the stored request; the answer comes back in
			// endNetWork under TYPE_FACELUCK_FINDMATCH.
			startNetWork(param);
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_FACELUCK_FINDMATCH:
			// Empties the shown list before the new result is swapped in.
			mFaceLuckVos.clear();
			mFindMatchResult = (FindMatchResult) param.resultObj;
			if (mFindMatchResult != null) {
				mFaceLuckVos = (ArrayList<FaceLuckVo>) mFindMatchResult.getFaceLuckVos();
				// A result without a list becomes an empty list so the sort and adapter calls
				// below still run.
				if (mFaceLuckVos == null) {
					mFaceLuckVos = new ArrayList<FaceLuckVo>();
				}
				Collections.sort(mFaceLuckVos, new MatchingComparator());
				mImageAdapter.setData(mFaceLuckVos);
				mImageAdapter.notifyDataSetChanged();
				// Returns the strip to the first, best match; the bar and label are refreshed only
				// when the new list is non-empty.
				mViewFlow.setSelection(0);
				//设置进度条
				if (mFaceLuckVos != null && mFaceLuckVos.size() > 0) {
					aq.id(R.id.match_find_compare_progress).getProgressBar()
							.setProgress((int) (mFaceLuckVos.get(0).getMatchingValue() * 100));
					aq.id(R.id.match_find_compare_progress_show)
							.text(((int) (mFaceLuckVos.get(0).getMatchingValue() * 100)) + "");
				}
			}
			break;
		}
	}

	@Override
	public void viewflowClick(int position) {
		Intent it = new Intent(this, UserBaseInfoActivity.class);
		// position comes from the adapter, which holds this same sorted list, so it indexes
		// mFaceLuckVos directly.
		it.putExtra("user_id", mFaceLuckVos.get(position).getMathingUserId());
		startActivity(it);
	}

	/**
	 * Orders matches by whole percent, highest first, breaking ties by matched image id and then
	 * own image id, both ascending. Values are truncated before comparing, so 0.756 and 0.751 both
	 * count as 75 and fall through to the id comparison.
	 */
	public class MatchingComparator implements Comparator<FaceLuckVo> {
		@Override
		public int compare(FaceLuckVo p1, FaceLuckVo p2) {
			int l1 = (int) (p1.getMatchingValue() * 100);
			int l2 = (int) (p2.getMatchingValue() * 100);
			if (l1 != l2) {
				// For p1 at 90 and p2 at 75 this returns 75 - 90 = -15, so the 90 match sorts
				// first.
				return l2 - l1;// 倒序
			} else {
				if (!p1.getMathingAlbumImageId().equals(p2.getMathingAlbumImageId())) {
					return p1.getMathingAlbumImageId().compareTo(
							p2.getMathingAlbumImageId());
				} else {
					return p1.getInitiatorAlbumImageId().compareTo(p2.getInitiatorAlbumImageId());
				}
			}
		}
	}
}
