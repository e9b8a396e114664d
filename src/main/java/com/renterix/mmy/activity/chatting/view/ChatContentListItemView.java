/*
 * Renders one chat message either as a right-hand row, for messages the logged-in user sent, or as
 * a left-hand row, for messages sent to that user, each with text, time and sender avatar. init
 * inflates the layout and caches the row views once per instance. setDatas is then called for each
 * record the view shows, because the adapter reuses views, so it rewrites text, visibility and
 * click targets every time. Both avatars open UserBaseInfoActivity with a user_id extra.
 */
package com.renterix.mmy.activity.chatting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class ChatContentListItemView extends LinearLayout {

	private View view;
	private LinearLayout llLeft = null;
	private LinearLayout llRight = null;
	private TextView leftContent;
	private TextView leftTime;
	private ImageView leftImage;
	private TextView rightContent;
	private TextView rightTime;
	private ImageView rightImage;
	private Context mContext;

	/**
	 * Times show as month-day and a 24-hour clock with seconds, without the year.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

	/**
	 * Read once in init; setDatas compares every record's sender and receiver ids against this
	 * user's id.
	 */
	private LoginUser mLoginUser;

	public ChatContentListItemView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ChatContentListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mLoginUser = XmlUtils.getInstance().get();
		view = inflate(getContext(), R.layout.chat_info_show_item, null);
		llLeft = (LinearLayout) view.findViewById(R.id.llLeft);
		leftContent = (TextView) view
				.findViewById(R.id.chat_info_show_content_receive);
		leftTime = (TextView) view.findViewById(R.id.chat_info_show_time_receive);
		leftImage = (ImageView) view.findViewById(R.id.chat_info_show_img_receive);

		llRight = (LinearLayout) view.findViewById(R.id.llRight);
		rightContent = (TextView) view
				.findViewById(R.id.chat_info_show_content_send);
		rightTime = (TextView) view.findViewById(R.id.chat_info_show_time_send);
		rightImage = (ImageView) view.findViewById(R.id.chat_info_show_img_send);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the inflated row spans the
		// item's full width.
		addView(view, new LayoutParams(-1, -2));
	}

	public void setDatas(final LocalChat chatRecord) {
		final Long myUserId = mLoginUser.getId();
		Long sendId = chatRecord.getLaunchUserId();
		Long receiverId = chatRecord.getReceiveUserId();

		// A record whose ids match neither the sender nor the receiver branch changes no
		// visibility, so a reused view keeps whichever rows its previous record showed.
		if (myUserId.equals(sendId)) {
			// 发送消息
			if (chatRecord.getChatType() == 1) {
				rightContent.setText(chatRecord.getContent());
				rightTime.setText(sdf.format(chatRecord.getCreateTime()));
				ImageUtils.setSmallImage(new AQuery(view), R.id.chat_info_show_img_send, chatRecord.getLaunchHeadImageId());
				llRight.setVisibility(View.VISIBLE);
				llLeft.setVisibility(View.GONE);
			} else {
				// A sent message of any chat type other than 1 hides both rows, so the item shows
				// no content.
				llRight.setVisibility(View.GONE);
				llLeft.setVisibility(View.GONE);
			}
		} else if (myUserId.equals(receiverId)) {

			// 接受消息
			leftContent.setText(chatRecord.getContent());
			leftTime.setText(sdf.format(chatRecord.getCreateTime()));
			// The left avatar uses the launching user's head image, which in this branch is the
			// other party.
			ImageUtils.setSmallImage(new AQuery(view), R.id.chat_info_show_img_receive, chatRecord.getLaunchHeadImageId());
			llLeft.setVisibility(View.VISIBLE);
			llRight.setVisibility(View.GONE);
		}

		// Listeners are replaced on each bind: the right avatar opens the logged-in user's own
		// profile, and the left one opens the record's sender.
		rightImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("rightImage");
				Intent it = new Intent(mContext,UserBaseInfoActivity.class);
				it.putExtra("user_id", mLoginUser.getId());
				mContext.startActivity(it);
			}
		});
		
		leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("leftImage");
				Intent it = new Intent(mContext,UserBaseInfoActivity.class);
				it.putExtra("user_id", chatRecord.getLaunchUserId());
				mContext.startActivity(it);
			}
		});
	}
}
