/*
 * Shows one collage comment as a single styled line in an inflated comment row. Both constructors
 * inflate the row once through init, and setDatas builds an HTML string that is parsed with
 * Html.fromHtml into the row's text view.
 */
package com.renterix.mmy.activity.membercenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.CollageCommentVo;

/**
 * 微贴详细信息页面 评论列表
 * 
 */
@SuppressLint("HandlerLeak")
public class CollageDetailCommentView extends LinearLayout {
	
	/** aq */
	private AQuery aq;
	/** 上下文 */
	private Context mContext;

	public CollageDetailCommentView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CollageDetailCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// The layout is inflated with no parent, so its root params are not applied; the explicit
		// FILL_PARENT/WRAP_CONTENT params stand in for them before addView.
		View view = View.inflate(mContext, R.layout.collage_comment_item, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(view);
		// AQuery is bound to the inflated row, so later id lookups search only inside this row.
		aq = new AQuery(view);
	}

	/**
	 * With publisher "A", reply target "B" and content "hi", the text becomes A, the reply string,
	 * then "B: hi". A null argument returns early and leaves whatever text the row already shows.
	 */
	public void setDatas(CollageCommentVo mCollageCommentVo) {
		String commentContentStr = "";
		if (mCollageCommentVo == null) {
			return; /**评论为空*/
		}
		/**评论回复人不为null 则为评论回复*/
		if (mCollageCommentVo.getReplyhNickname() != null
				&& !mCollageCommentVo.getReplyhNickname().equals("")) {
			String publishName = mCollageCommentVo.getPublishNickname();
			String replyName = mCollageCommentVo.getReplyhNickname();
			commentContentStr = "<font size=14 color='#D2D2D2' >" + publishName
					+ "</font>"
					+ mContext.getString(R.string.collage_activity_commentReply)
					+ "<font size=14 color='#D2D2D2' >" + replyName
					+ "</font>: " + mCollageCommentVo.getContent();

		} else {
			String commentName = mCollageCommentVo.getPublishNickname();
			commentContentStr = "<font size=14 color='#D2D2D2' >" + commentName
					+ "</font>: " + mCollageCommentVo.getContent();
		}
		aq.id(R.id.collage_comment_context).text(
				Html.fromHtml(commentContentStr));
	}
}
