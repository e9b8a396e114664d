/*
 * Renders one salon comment as a styled single line, using the same row layout and reply wording
 * as the collage comment row. setDatas builds an HTML string with the nicknames in font tags
 * followed by the comment text, and sets it through Html.fromHtml.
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
import com.renterix.mmy.module.shared.salon.utils.SalonCommentAndReplyVO;

/**
 * 沙龙评论列表项
 * 
 */
@SuppressLint("HandlerLeak")
public class SalonCommentView extends LinearLayout {
	
	/** aq */
	private AQuery aq;
	/** 上下文 */
	private Context mContext;

	public SalonCommentView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public SalonCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		// Reuses the collage comment layout, so the text lands in collage_comment_context below.
		View view = View.inflate(mContext, R.layout.collage_comment_item, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		addView(view);
		aq = new AQuery(view);
	}

	/**
	 * A null argument returns early and leaves the previous text in place.
	 */
	public void setDatas(SalonCommentAndReplyVO salonCommentAndReplyVO) {
		String commentContentStr = "";
		if (salonCommentAndReplyVO == null) {
			return; /**评论为空*/
		}
		/**评论回复人不为null 则为评论回复*/
		if (salonCommentAndReplyVO.getCommentedId() != null
				&& !salonCommentAndReplyVO.getCommentedId().equals("")) {
			String publishName = salonCommentAndReplyVO.getCreatorNick();
			String replyName = salonCommentAndReplyVO.getCommentedNick();
			commentContentStr = "<font size=14 color='#D2D2D2' >" + publishName
					+ "</font>"
					+ mContext.getString(R.string.collage_activity_commentReply)
					+ "<font size=14 color='#D2D2D2' >" + replyName
					+ "</font>: " + salonCommentAndReplyVO.getCommentContent();
		} else {
			// Without a commented id, only the creator's nickname is shown, followed by ": " and
			// the content.
			String commentName = salonCommentAndReplyVO.getCreatorNick();
			commentContentStr = "<font size=14 color='#D2D2D2' >" + commentName
					+ "</font>: " + salonCommentAndReplyVO.getCommentContent();
		}
		aq.id(R.id.collage_comment_context).text(Html.fromHtml(commentContentStr));
	}
}
