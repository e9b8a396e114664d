/*
 * Shows one salon article, received as the serializable extra "mArticleVO", with its images in a
 * flow view, its title and text, its like and comment counts, and a paged list of comments below.
 * getAllComment fetches comments ten per page, and endNetWork appends each page to
 * mSalonCommentAndReplyVOs. endNetWork also sets addCommentType, which decides whether the button
 * under the list loads the next page or opens the comment dialog. A comment or reply is written in
 * showCommentDialog and posted from the dialog's send button in onClick; the server answers with
 * page one again, which replaces the list. Toggling the like button posts a like request.
 */
package com.renterix.mmy.activity.membercenter.salon;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.adapter.ViewFlowBigImageAdapter;
import com.renterix.mmy.activity.faceluck.view.CircleFlowIndicator;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.membercenter.adapter.SalonCommentAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.base.ScrollListView;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.module.shared.salon.utils.ArticleLikeResult;
import com.renterix.mmy.module.shared.salon.utils.ArticleVO;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyResult;
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyVO;
import com.renterix.mmy.module.shared.salon.utils.SalonRequest;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/**
 * Handles its own clicks, list item taps and the like button's checked changes; every network
 * reply comes back through endNetWork, keyed by request type.
 */
public class SalonArticleDetailShowActivity extends BaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
	private ViewFlow mViewFlow;
	private ViewFlowBigImageAdapter mImageAdapter;

	/**
	 * Comments loaded so far, in page order; list positions index into it, and the adapter is
	 * given this same list.
	 */
	private ArrayList<SalonCommentAndReplyVO> mSalonCommentAndReplyVOs;
	private ArticleVO mArticleVO;
	private ScrollListView mListView = null;
	private SalonCommentAdapter salonCommentAdapter;
	private EditText commentContent;
	private Dialog commentDialog;
	/**
	 * Next comment page to request, starting at 1; the load-more button increments it, and it is
	 * reset to 1 after a posted comment because that reply carries page one.
	 */
	private int currentPage = 1;
	private LoginUser mLoginUser;
	private RadioButton praiseBtn;
	/**
	 * Set just before the dialog opens: the comment bar and the list button set 0, and a tap on
	 * another user's comment sets 1; onClick reads it when send is pressed.
	 */
	private int commentType = 0;
	// 0主评论 1回复评论
	private int clickCommentIndex = 0;
	// 默认点击的评论索引

	private int addCommentType = 0;
	// 0 没有数据，1 没有更多评论可加载，2 还有更多评论可加载

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.consult_detail_show);
	}
	@Override
	public void init() {
		// The logged-in user is read once here and later supplies the user id for comments and
		// likes.
		mLoginUser = XmlUtils.getInstance().get();
		mArticleVO = (ArticleVO) getIntent().getSerializableExtra("mArticleVO");
		mSalonCommentAndReplyVOs = new ArrayList<SalonCommentAndReplyVO>();
		// Without an article there is nothing to show, so the activity closes before any view is
		// wired.
		if (mArticleVO == null) {
			showToast(R.string.servlet_error);
			finish();
		} else {
			// setInfo runs before the like button gets its listener at the end of this branch, so
			// setting its checked state from the article does not send a like request.
			setInfo();
			mListView = (ScrollListView) findViewById(R.id.consult_detail_show_listview);
			mListView.setOnItemClickListener(this);
			// The first comment page is loaded with a locking progress dialog.
			getAllComment(true);
			aq.id(R.id.consult_detail_show_back).clicked(this);
			aq.id(R.id.consult_detail_show_commentBtn).clicked(this);
			aq.id(R.id.consult_detail_show_comment).clicked(this);
			aq.id(R.id.consult_detail_show_multifunction).clicked(this);
			praiseBtn = (RadioButton) findViewById(R.id.consult_detail_show_praise);
			praiseBtn.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击的评论对话框提交评论
		case R.id.collage_comment_dialog_send:
			commentDialog.dismiss();
			// The dialog is already gone, so empty text only shows a toast; the next
			// showCommentDialog call builds a fresh dialog with an empty field.
			if (commentContent.getText().toString() == null || "".equals(commentContent.getText().toString())) {
				showToast(R.string.collage_activity_comment_null);
			} else {
				// The post asks for page one with ten rows, so the reply can replace the whole
				// loaded list.
				SalonRequest request = new SalonRequest();
				request.setUserId(mLoginUser.getId());
				request.setArticleId(mArticleVO.getId());
				request.setContent(commentContent.getText().toString());
				request.setPageNumber(1);
				request.setPageRowsSize(10);
				if (commentType == 0) {
					request.setCommentedUserId(null);
				}
				// A reply names the author of the tapped comment, found at the clickCommentIndex
				// that onItemClick stored.
				if (commentType == 1) {
					request.setCommentedUserId(mSalonCommentAndReplyVOs.get(clickCommentIndex).getCreatorId());
				}
				NetParam param = new NetParam(SystemConstant.TYPE_SALON_ADD_COMMENT, request, new SalonCommentAndReplyResult());
				param.isLock = true;
				startNetWork(param);
			}
			break;
		case R.id.consult_detail_show_back:// 返回
			finish();
			break;
		case R.id.consult_detail_show_multifunction:// 目录
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.consult_detail_show_multifunction).getImageView());
			break;
		case R.id.consult_detail_show_comment:// 主评论
			commentType = 0;
			showCommentDialog();
			break;
		case R.id.consult_detail_show_commentBtn:// 加载更多评论或添加评论
			commentType = 0;
			// After the last page the button acts as add-comment (state 1); after a full page it
			// loads the next page (state 2), which endNetWork appends.
			if (addCommentType == 1) {
				showCommentDialog();
			}
			if (addCommentType == 2) {
				currentPage++;
				getAllComment(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_SALON_COMMENT_LIST:
			SalonCommentAndReplyResult result = (SalonCommentAndReplyResult) param.resultObj;
			// A failed page load disables the button, so no further pages or comments can be
			// requested from it.
			if (result == null || result.getSalonCommentAndReplyVO() == null) {
				showToast(R.string.servlet_error);
				aq.id(R.id.consult_detail_show_commentBtn).text(R.string.salon_get_comment_fail);
				aq.id(R.id.consult_detail_show_commentBtn).enabled(false);
			} else {
				ArrayList<SalonCommentAndReplyVO> nowSalonCommentAndReplyVOs = (ArrayList<SalonCommentAndReplyVO>) result
						.getSalonCommentAndReplyVO().getListResult();
				for (SalonCommentAndReplyVO salonCommentAndReplyVO : nowSalonCommentAndReplyVOs) {
					mSalonCommentAndReplyVOs.add(salonCommentAndReplyVO);
				}
				// A short page means no more comments. With ten rows per page, 7 rows gives state
				// 1, while 10 rows gives state 2 even if the next page turns out to be empty.
				if (nowSalonCommentAndReplyVOs.size() < 10
						|| nowSalonCommentAndReplyVOs.size() % 10 != 0) {
					aq.id(R.id.consult_detail_show_commentBtn).text(R.string.salon_add_comment);
					addCommentType = 1;
				} else {
					addCommentType = 2;
					// The remaining count is the article's stored total minus what is loaded: a
					// total of 25 with 20 loaded shows 5.
					aq.id(R.id.consult_detail_show_commentBtn).text(
							getString(R.string.salon_have_size_comment) + (mArticleVO.getCommentCount() - mSalonCommentAndReplyVOs.size())
									+ getString(R.string.salon_have_size_comment1));
				}
				// The list stays hidden until some comment is loaded; the adapter is created once
				// and afterwards only told that its data changed.
				if (mSalonCommentAndReplyVOs == null || mSalonCommentAndReplyVOs.size() == 0) {
					mListView.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.VISIBLE);
					if (salonCommentAdapter == null) {
						salonCommentAdapter = new SalonCommentAdapter(this);
						salonCommentAdapter.setData(mSalonCommentAndReplyVOs);
						mListView.setAdapter(salonCommentAdapter);
					} else {
						salonCommentAdapter.setData(mSalonCommentAndReplyVOs);
						salonCommentAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case SystemConstant.TYPE_SALON_ADD_COMMENT:
			SalonCommentAndReplyResult salonCommentAndReplyResult = (SalonCommentAndReplyResult) param.resultObj;
			if (salonCommentAndReplyResult == null || salonCommentAndReplyResult.getSalonCommentAndReplyVO() == null) {
				showToast(R.string.collage_activity_comment_fail);
			} else {
				// The post reply carries page one, so the loaded pages are discarded and rebuilt
				// from it.
				mSalonCommentAndReplyVOs.clear();
				ArrayList<SalonCommentAndReplyVO> nowSalonCommentAs = (ArrayList<SalonCommentAndReplyVO>) salonCommentAndReplyResult
						.getSalonCommentAndReplyVO().getListResult();
				for (SalonCommentAndReplyVO salonCommentAndReplyVO : nowSalonCommentAs) {
					mSalonCommentAndReplyVOs.add(salonCommentAndReplyVO);
				}
				if (nowSalonCommentAs.size() < 10 || nowSalonCommentAs.size() % 10 != 0) {
					aq.id(R.id.consult_detail_show_commentBtn).text("添加评论");
					addCommentType = 1;
				} else {
					addCommentType = 2;
					// The article total is raised only further down, so one is added here to count
					// the new comment: a total of 14 before posting with 10 rows back shows 5.
					aq.id(R.id.consult_detail_show_commentBtn).text(
							"还有" + (mArticleVO.getCommentCount() + 1 - mSalonCommentAndReplyVOs.size()) + "条评论");
				}
				if (mSalonCommentAndReplyVOs == null || mSalonCommentAndReplyVOs.size() == 0) {
					showToast(R.string.servlet_error);
				} else {
					if (salonCommentAdapter == null) {
						// The list may still be hidden from an empty first load, so it is made
						// visible when the adapter is first created.
						mListView.setVisibility(View.VISIBLE);
						salonCommentAdapter = new SalonCommentAdapter(this);
						salonCommentAdapter.setData(mSalonCommentAndReplyVOs);
						mListView.setAdapter(salonCommentAdapter);
					} else {
						salonCommentAdapter.setData(mSalonCommentAndReplyVOs);
						salonCommentAdapter.notifyDataSetChanged();
					}
					// The article's comment total is kept in step with the screen, so later
					// remaining counts include this comment; a null total is treated as zero.
					if (mArticleVO.getCommentCount() == null) {
						aq.id(R.id.consult_detail_show_commentNum).text("1");
						mArticleVO.setCommentCount(1l);

					} else {
						aq.id(R.id.consult_detail_show_commentNum).text(String.valueOf(mArticleVO.getCommentCount() + 1));
						mArticleVO.setCommentCount(mArticleVO.getCommentCount() + 1);
					}
					// This matches the page the reply carried, so the next load-more asks for page
					// two.
					currentPage = 1;
				}
			}
			break;
		case SystemConstant.TYPE_SALON_ADD_PRAISE:
			ArticleLikeResult articleLikeResult = (ArticleLikeResult) param.resultObj;
			if (articleLikeResult == null) {
				showToast(R.string.collage_activity_praiseAddFail);
			} else {
				// The shown like count is the count loaded with the article plus one, e.g. 4
				// becomes 5; the value in mArticleVO is left as loaded.
				if (mArticleVO.getUserLikeCount() == null) {
					aq.id(R.id.consult_detail_show_praise).text("1");
				} else {
					aq.id(R.id.consult_detail_show_praise).text(String.valueOf(mArticleVO.getUserLikeCount() + 1));
				}
			}
			break;
		}
	}

	/**
	 * 点击回复评论
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Users cannot reply to their own comments. position indexes mSalonCommentAndReplyVOs, the
		// list that backs the adapter.
		if (mLoginUser.getId().equals(mSalonCommentAndReplyVOs.get(position).getCreatorId())) {
			showToast(R.string.salon_set_my_comment_fail);
		} else {
			clickCommentIndex = position;
			commentType = 1;
			showCommentDialog();
		}
	}

	/**
	 * 评论对话框
	 */
	private void showCommentDialog() {
		// A new dialog and input field are built on every call and replace commentDialog and
		// commentContent, which onClick reads when send is pressed.
		commentDialog = new Dialog(this, R.style.dialog_normal_showInput);// 评论对话框背景
		View view = LayoutInflater.from(this).inflate(R.layout.collage_comment_dialog, null);
		commentDialog.setContentView(view);
		Window window = commentDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
		WindowManager.LayoutParams lp = window.getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		// The dialog is as wide as the display, and bottom gravity puts it at the lower edge of
		// the screen.
		lp.width = (int) (d.getWidth() * 1); // 宽度
		window.setAttributes(lp);
		commentDialog.show();
		commentContent = ((EditText) view.findViewById(R.id.collage_comment_dialog_context));// 点击评论输入框
		Button send = ((Button) view.findViewById(R.id.collage_comment_dialog_send));// 点击评论提交按钮
		// The activity handles the send tap in onClick under the send button's id.
		send.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any change of the checked state, on or off, sends the same like request; endNetWork
		// handles the result.
		addPraise();
	}

	/**
	 * 获取评论
	 * 
	 * @param b true为加锁对话框,false为不加锁对话框
	 */
	private void getAllComment(boolean b) {
		// Requests page currentPage with ten rows; the ten must match the page-size tests in
		// endNetWork that decide whether more pages exist.
		SalonRequest request = new SalonRequest();
		request.setPageNumber(currentPage);
		request.setPageRowsSize(10);
		request.setArticleId(mArticleVO.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_SALON_COMMENT_LIST, request, new SalonCommentAndReplyResult());
		param.isLock = b;
		startNetWork(param);
	}

	/**
	 * 给界面的赋值
	 */
	private void setInfo() {
		// Without image ids, the image area and the page indicator are hidden; otherwise the flow
		// view shows the images and the circle indicator tracks the current page.
		ArrayList<Long> imageIds = getImageIds((ArrayList<MediaVo>) mArticleVO.getMediaList());
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		if (imageIds == null || imageIds.size() == 0) {
			aq.id(R.id.consult_detail_show_img_layout).gone();
			indic.setVisibility(View.GONE);
		} else {
			mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
			mImageAdapter = new ViewFlowBigImageAdapter(this, 2);
			mViewFlow.setFlowIndicator(indic);

			mImageAdapter.setdata(imageIds);
			mViewFlow.setAdapter(mImageAdapter);
		}
		aq.id(R.id.consult_detail_show_contextTitle).text(mArticleVO.getTitle());
		aq.id(R.id.consult_detail_show_contextText).text(mArticleVO.getContent());
		// 点赞数
		if (mArticleVO.getUserLikeCount() == null) {
			aq.id(R.id.consult_detail_show_praise).text("0");
		} else {
			aq.id(R.id.consult_detail_show_praise).text(mArticleVO.getUserLikeCount() + "");
		}
		// A null comment total is shown as 0; the add-comment path also treats null as zero and
		// sets the total to 1.
		if (mArticleVO.getCommentCount() == null) {
			aq.id(R.id.consult_detail_show_commentNum).text("0");
		} else {
			aq.id(R.id.consult_detail_show_commentNum).text(mArticleVO.getCommentCount() + "");
		}
		// The like button starts checked when the article says this user already liked it.
		aq.id(R.id.consult_detail_show_praise).checked(mArticleVO.isFlagLiked());
	}

	/**
	 * 添加点赞
	 */
	private void addPraise() {
		// Only the user and article ids are sent, so the request itself does not say whether the
		// button was checked or unchecked.
		SalonRequest request = new SalonRequest();
		request.setUserId(mLoginUser.getId());
		request.setArticleId(mArticleVO.getId());
		NetParam param = new NetParam(SystemConstant.TYPE_SALON_ADD_PRAISE, request, new ArticleLikeResult());
		startNetWork(param);
	}

	private ArrayList<Long> getImageIds(ArrayList<MediaVo> mediaVos) {
		// Collects media ids in list order and skips null entries, so an article whose entries are
		// all null gives an empty list and the image area is hidden.
		ArrayList<Long> imageIds = new ArrayList<Long>();
		for (MediaVo mediaVo : mediaVos) {
			if (mediaVo != null) {
				imageIds.add(mediaVo.getMediaId());
			}
		}
		return imageIds;
	}
}
