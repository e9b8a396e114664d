package com.renterix.mmy.activity.membercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Lists interaction messages; the text depends on whether the logged-in user received or sent the
 * application.
 */
public class MessageApplyOrStateAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private ArrayList<InteractiveVo> mInteractiveVos;
	private LoginUser mLoginUser;
	public MessageApplyOrStateAdapter(Context c) {
		this.mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
		mLoginUser = XmlUtils.getInstance().get();
	}

	public void setData(ArrayList<InteractiveVo> mInteractiveVos) {
		this.mInteractiveVos = mInteractiveVos;
	}

	@Override
	public int getCount() {
		return mInteractiveVos == null ? 0 : mInteractiveVos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		InteractiveVo interactiveVo = mInteractiveVos.get(position);
		if (interactiveVo != null && mLoginUser != null) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.message_apply_or_state_item, null);
			}
			AQuery aq = new AQuery(convertView);

			Long myUserId = mLoginUser.getId();
			Long receiverId = interactiveVo.getReceiveUserId();
			Long senderId = interactiveVo.getApplyUserId();

			Long imageId = null;
			String time = null;
			String userName = null;
			String context = null;

			// Receiver side: shows the open-interaction text, or the remove text when status is 3.
			if (myUserId.equals(receiverId)) {
				imageId = interactiveVo.getApplyHeadImageId();
				userName = interactiveVo.getApplyNickname();
				context = userName+mContext.getString(R.string.strings_membercenter_open_interaction);
				Integer status = interactiveVo.getInteractiveStatus();
				if (status != null && status.equals(3)) {
					context = userName+mContext.getString(R.string.strings_membercenter_open_interaction_apply_remove);
				}
			} else if (myUserId.equals(senderId)) {
				imageId = interactiveVo.getReceiveHeadImageId();
				userName = interactiveVo.getReceiveNickname();
				Integer status = interactiveVo.getInteractiveStatus();
				Integer step = interactiveVo.getInteractiveStep();
				// Sender side: the checks run in order. Status null with step 3 gives
				// undetermined, status 1 with step 2 gives success, status 2 gives failure, status
				// 3 gives removal, and anything else gives undetermined.
				if (status == null && step != null && step.equals(3)) {
					context = userName+mContext.getString(R.string.strings_membercenter_apply_undetermined);
				} else if (status != null && status.equals(1) && step.equals(2)) {
					context = userName+mContext.getString(R.string.strings_membercenter_apply_success);
				} else if (status != null && status.equals(2)) {
					context = userName+mContext.getString(R.string.strings_membercenter_apply_failed);
				} else if (status != null && status.equals(3)) {
					context = userName+mContext.getString(R.string.strings_membercenter_open_interaction_apply_remove);
				} else {
					context = userName+mContext.getString(R.string.strings_membercenter_apply_undetermined);
				}
			}

			Date creatDate = interactiveVo.getCreateTime();
			// The creation date is shown as year-month-day; without a date the field is left
			// unset.
			if (creatDate != null) {
				time = DateUtils.formotDate(creatDate, "yyyy-MM-dd");
			}

			if (imageId != null) {
				ImageUtils.setSmallImage(aq, R.id.message_apply_state_item_img, imageId);
			}

			if (context != null) {
				aq.id(R.id.message_apply_state_item_message).text(context);
			}
			if (time != null) {
				aq.id(R.id.message_apply_state_item_date).text(time);
			}

			// Only isRead equal to 1 gets the read background; null or any other value counts as
			// unread.
			if (interactiveVo.getIsRead() != null && interactiveVo.getIsRead().equals(1)) {
				aq.id(R.id.message_apply_state_item_layout).background(R.drawable.listview_item_main_bg);
			} else {
				aq.id(R.id.message_apply_state_item_layout).background(R.drawable.listview_item_main_bg_unread);
			}
			return convertView;
		}
		return view;
	}

}
