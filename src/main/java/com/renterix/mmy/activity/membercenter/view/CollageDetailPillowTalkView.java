/*
 * Shows one private voice message in a post's detail and decides who may play it. The CollageVo
 * constructor stores the post, and init reads the logged-in user once, inflates the row and routes
 * the play button to onClick. setDatas stores the message and writes only the name label; onClick
 * then compares nicknames from the user, the post and the message to either play the audio or show
 * a no-permission toast. setDatas must run before the button is clicked, because onClick reads the
 * stored message.
 */
package com.renterix.mmy.activity.membercenter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.CollageVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.MediaUtil;
import com.renterix.mmy.utils.XmlUtils;

@SuppressLint("HandlerLeak")
public class CollageDetailPillowTalkView  extends LinearLayout implements
View.OnClickListener {

private AQuery aq;
/** 上下文 */
private Context mContext;
/**
 * This is a snapshot of the logged-in user taken in init. A later login change is not seen by this
 * view.
 */
private LoginUser mLoginUser;
private CollagePrivateMsgVo mCollagePrivateMsgVo;
private CollageVo mCollage;

public CollageDetailPillowTalkView(Context context, CollageVo collageVo) {
	super(context);
	mContext = context;
	mCollage = collageVo;
	init();
}

public CollageDetailPillowTalkView(Context context, AttributeSet attrs) {
	super(context, attrs);
	mContext = context;
	init();
}

/**
 * 初始化
 */
private void init() {
	// XmlUtils is read once here, during construction.
	mLoginUser = XmlUtils.getInstance().get();
	View view = View.inflate(mContext, R.layout.collage_pillow_talk_item, null);
	view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT));
	addView(view);
	aq = new AQuery(view);
	aq.id(R.id.collage_pillowTalk_playBtn).clicked(this);
}

/**
 * Only the names are shown, ending in ": ". The message body is never written as text, because it
 * is heard through the play button.
 */
public void setDatas(CollagePrivateMsgVo mCollagePrivateMsg) {
	String commentContentStr = "";
	if (mCollagePrivateMsg == null) {
		return; 
	}
	mCollagePrivateMsgVo = mCollagePrivateMsg;

	// The same null-or-empty rule as the comment row decides between the "publisher replies to
	// target" form and the single-name form.
	if (mCollagePrivateMsg.getReplyhNickname() != null
			&& !mCollagePrivateMsg.getReplyhNickname().equals("")) {
		String publishName = mCollagePrivateMsg.getPublishNickname();
		String replyName = mCollagePrivateMsg.getReplyhNickname();
		commentContentStr = "<font size=14 color='#D2D2D2' >" + publishName
				+ "</font>"
				+ mContext.getString(R.string.collage_activity_commentReply)
				+ "<font size=14 color='#D2D2D2' >" + replyName + "</font>: ";

	} else {
		String commentName2 = mCollagePrivateMsg.getPublishNickname();
		commentContentStr = "<font size=14 color='#D2D2D2' >" + commentName2
				+ "</font>: ";
	}
	aq.id(R.id.collage_pillowTalk_name).text(Html.fromHtml(commentContentStr));
}

@Override
public void onClick(View v) {
	// Permission is checked by comparing nickname strings, not ids.
	switch (v.getId()) {
	case R.id.collage_pillowTalk_playBtn:
		/**是否有播放音频权限判断*/
		MediaVo collageMedia = mCollagePrivateMsgVo.getMediaVo();
		/**微贴活者本人可以听悄悄话*/
		if(mLoginUser.getUserinfoVo().getNickname().equals(mCollage.getNickname())){
			// The play button's ImageView is passed to MediaUtil together with the media to
			// download and play.
			MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, collageMedia, aq.id(R.id.collage_pillowTalk_playBtn).getImageView());
		}else{
			// When there is no reply target, only the message's publisher may play it.
			if(mCollagePrivateMsgVo.getReplyhNickname() == null){
				if(mCollagePrivateMsgVo.getPublishNickname().equals(mLoginUser.getUserinfoVo().getNickname())){
					MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, collageMedia, aq.id(R.id.collage_pillowTalk_playBtn).getImageView());
				}else{
					// Any other user gets a short toast with the no-permission string, and nothing
					// is played.
					Toast.makeText(mContext
							, mContext.getString(R.string.collage_activity_privateMsg_noAuth)
							, Toast.LENGTH_SHORT).show();
				}
			}else{
				// When there is a reply target, either the publisher or the target may play the
				// message.
				if(mCollagePrivateMsgVo.getPublishNickname().equals(mLoginUser.getUserinfoVo().getNickname())||
						mCollagePrivateMsgVo.getReplyhNickname().equals(mLoginUser.getUserinfoVo().getNickname())){
					MediaUtil.getInstance().downLoadFileAndPlayMedia(aq, collageMedia, aq.id(R.id.collage_pillowTalk_playBtn).getImageView());
				}else{
					Toast.makeText(mContext
							, mContext.getString(R.string.collage_activity_privateMsg_noAuth)
							, Toast.LENGTH_SHORT).show();
				}
			}
		}
		break;
	}
}
}
