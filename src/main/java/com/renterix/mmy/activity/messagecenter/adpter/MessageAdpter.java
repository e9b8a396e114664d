package com.renterix.mmy.activity.messagecenter.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.user.addMemberApp.MemberApplicationDetailVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter for the message list; each row's JSON payload is parsed according to its message type.
 */
public class MessageAdpter extends BaseAdapter {

	private LoginUser mLoginUser;
	private LayoutInflater mInflater;
	private ArrayList<LocalMessage> mLocalMessages;

	public MessageAdpter(Context context) {
		// The login user is read once here, so a later change of login is not seen by this
		// adapter.
		mLoginUser = XmlUtils.getInstance().get();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is kept by reference, not copied.
	 */
	public void setData(ArrayList<LocalMessage> messageList) {
		mLocalMessages = messageList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setData is called.
		return mLocalMessages == null ? 0 : mLocalMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_main_item, null);
		}
		AQuery aq = new AQuery(convertView);
		LocalMessage localMessage = mLocalMessages.get(position);
		int type = localMessage.getMessageType();

		// Types not handled below keep these defaults: no head image, empty title and content, and
		// the current time.
		Long headImageId = null;
		String nickName = new String();
		String content = new String();
		Date date = new Date();
		switch (type) {
		// Types 2 and 10 share InteractiveVo and differ only in the content helper; types 4 and 5
		// do the same with DatingVo.
		case 2: {
			InteractiveVo vo = new Gson().fromJson(
					localMessage.getJsonData(), InteractiveVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromInteractiveVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromInteractiveVo(vo, mLoginUser);
			content = OtherUserInfoUtils.getNotifyContentFromInteractiveVo(vo, mLoginUser);
			date = vo.getCreateTime();
		}
			break;
		case 3: {
			ChatVo vo = new Gson().fromJson(
					localMessage.getJsonData(), ChatVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromChatVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromChatVo(vo, mLoginUser);
			content = vo.getContent();
			date = vo.getCreateTime();
		}
			break;
		case 4: {
			DatingVo vo = new Gson().fromJson(
					localMessage.getJsonData(), DatingVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromDatingVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromDatingVo(vo, mLoginUser);
			content = OtherUserInfoUtils.getDatingTitleContent(vo);
			date = vo.getCreateTime();
		}
			break;
		case 5: {
			DatingVo vo = new Gson().fromJson(
					localMessage.getJsonData(), DatingVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromDatingVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromDatingVo(vo, mLoginUser);
			content = OtherUserInfoUtils.getDatingRemaindContent(vo);
			date = vo.getCreateTime();
		}
			break;
		case 6: {
			CollagePrivateMsgVo vo = new Gson()
					.fromJson(localMessage.getJsonData(),
							CollagePrivateMsgVo.class);
			// A null reply nickname selects the collage wording, otherwise the comment wording;
			// either way the text starts with the publisher's nickname.
			if(vo.getReplyhNickname() == null){
				content = vo.getPublishNickname() + MainApp.getContext().getString(R.string.collage_activity_privateMsgYouCollage);
			}else{
				content = vo.getPublishNickname() + MainApp.getContext().getString(R.string.collage_activity_privateMsgYouComment);
			}
			nickName = vo.getPublishNickname();
			headImageId = vo.getPublishHeadImageId();
			date = vo.getCreatedTime();
		}
			break;
		case 7: {
			CollageCommentVo vo = new Gson().fromJson(
					localMessage.getJsonData(), CollageCommentVo.class);
			if(vo.getReplyhNickname() == null){
				content = vo.getPublishNickname() + MainApp.getContext().getString(R.string.collage_activity_commentYouCollage);
			}else{
				content = vo.getPublishNickname() + MainApp.getContext().getString(R.string.collage_activity_commentYouComment);
			}
			nickName = vo.getPublishNickname();
			headImageId = vo.getPublishHeadImageId();
			date = vo.getCreatedTime();
		}
			break;
		case 9: {
			CrushVo vo = new Gson()
					.fromJson(localMessage.getJsonData(), CrushVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromCrushVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromCrushVo(vo, mLoginUser);
			content = OtherUserInfoUtils.getNotifyContentFromCrushVo(vo, mLoginUser);
			date = vo.getCreatedTime();
		}
			break;
		case 10: {
			InteractiveVo vo = new Gson().fromJson(localMessage.getJsonData(),
					InteractiveVo.class);
			headImageId = OtherUserInfoUtils.getHeadImageIdFromInteractiveVo(vo, mLoginUser);
			nickName = OtherUserInfoUtils.getNickNameFromInteractiveVo(vo, mLoginUser);
			content = OtherUserInfoUtils.getRemindNotifyContentFromInteractiveVo(vo, mLoginUser);
			date = vo.getCreateTime();
		}
			break;
		case 11: {
			ActivityApplicationVo vo = new Gson().fromJson(
					localMessage.getJsonData(), ActivityApplicationVo.class);
			// Without an activity, the title stays empty but content and time are still filled
			// from the application.
			ActivityVo activityVo = vo.getActivity();
			if(activityVo != null){
				// The cast requires getMedias to return an ArrayList, otherwise it throws
				// ClassCastException; only the first media becomes the thumbnail.
				ArrayList<MediaVo> mediaVos = (ArrayList<MediaVo>) activityVo.getMedias();
				if(mediaVos != null && mediaVos.size() > 0){
					ImageUtils.setSmallImageFromMedia(aq, R.id.message_main_item_img, mediaVos.get(0).getMediaId());
				}
				nickName = activityVo.getName();
			}
			content = OtherUserInfoUtils.getNotifyContentFromActivity(vo);
			date = vo.getCreatedTime();
		}
			break;
		case 12: {
			MemberApplicationDetailVo memberApplicationDetailVo = new Gson().fromJson(localMessage.getJsonData(),
					MemberApplicationDetailVo.class);
			// getAgent must not be null here or at the name lookup below.
			ImageUtils.setSmallImageFromPath(aq, R.id.message_main_item_img, memberApplicationDetailVo.getAgent().getLogoPath());

			// Status 1 with role 7 or 8 sets the success text, and any other role shows a toast
			// and leaves content empty; status 2 sets the failure text; any other status leaves
			// content empty.
			if(memberApplicationDetailVo.getStatus() == 1){
				if(memberApplicationDetailVo.getRole() == 7){
					content = MainApp.getContext().getString(R.string.making_apply_success_v0);
				}else if(memberApplicationDetailVo.getRole() == 8){
					content = MainApp.getContext().getString(R.string.making_apply_success_v1);
				}else{
					Toast.makeText(MainApp.getContext(), R.string.servlet_error, Toast.LENGTH_SHORT).show();
				}
			}else if(memberApplicationDetailVo.getStatus() == 2){
				content = MainApp.getContext().getString(R.string.making_apply_fail);
			}
			nickName = memberApplicationDetailVo.getAgent().getName();
			date = memberApplicationDetailVo.getUpdatedTime();
		}
			break;
		default:
			break;
		}
		// activity and member application messages set their image above
		if (!(type == 11 || type == 12)) {
			ImageUtils.setSmallImage(aq, R.id.message_main_item_img,
					headImageId);
		}
		aq.id(R.id.message_main_item_title).text(nickName);
		aq.id(R.id.message_main_item_message).text(content);
		aq.id(R.id.message_main_item_time).text(
				DateUtils.formotDate(date, "yyyy-MM-dd HH:mm"));
		// 1 hides the unread badge and 0 shows it with the unread count; any other value leaves
		// the badge as it was.
		int isRead = localMessage.getIsRead();
		if (isRead == 1) {
			aq.id(R.id.message_main_item_promptNum).gone();
		} else if (isRead == 0) {
			aq.id(R.id.message_main_item_promptNum).visible();
			aq.id(R.id.message_main_item_promptNum).text(
					String.valueOf(localMessage.getUnReadNum()));
		}
		return convertView;
	}

}
