/*
 * Lists question asks, one row each, with the question title, the creation date and a small
 * avatar, and an unread background where the ask has not been read. The type given to setData
 * picks whose avatar is shown: 1 marks a sent list and shows the receiver, 2 marks a received list
 * and shows the sender. Both flags are only ever set to true, so after setData has been called
 * with 1 and then with 2 both are true and the received-list branch wins.
 */
package com.renterix.mmy.activity.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.utils.DateUtils;

import java.util.ArrayList;

public class QuestionSeeAnswerOrQuestionAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;
	
	/**
	 * Set by setData and never reset; only one is expected to be true for a given adapter.
	 */
	private boolean isSendList = false;
	private boolean isReceiverList = false;

	private ArrayList<QuestionAskVo> mQuestionAskVoList;

	public QuestionSeeAnswerOrQuestionAdapter(Context c) {
		mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<QuestionAskVo> questionAskVoList, int type) {
		mQuestionAskVoList = questionAskVoList;
		// A type other than 1 or 2 sets neither flag, so rows show no avatar of their own and keep
		// the image of any recycled view.
		if (1==type) {
			isSendList = true;
		}else if (2==type) {
			isReceiverList = true;
		}
	}

	@Override
	public int getCount() {
		return mQuestionAskVoList != null ? mQuestionAskVoList.size() : 0;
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
		// Each ask needs a non-null QuestionVo, and the matching user object for the chosen list
		// type, or getView throws.
		QuestionAskVo questionAskVo = mQuestionAskVoList.get(position);
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.question_see_answer_or_question_item, null);
		}
		AQuery aq = new AQuery(convertView);
			String title = questionAskVo.getQuestionVo().getTitle();
			aq.id(R.id.question_see_answer_or_question_item_message).text(title);
			aq.id(R.id.question_see_answer_or_question_item_date).text(
					DateUtils.formotDate(questionAskVo.getCreateTime(),
							"yyyy-MM-dd"));
			// Tested before isSendList, so the sender's avatar is shown whenever both flags are
			// set.
			if (isReceiverList) {
				ImageUtils.setSmallImage(aq,
						R.id.question_see_answer_or_question_item_img,
						questionAskVo.getLaunchUserVo().getHeadImageId());
			}else if(isSendList){
				ImageUtils.setSmallImage(aq,
						R.id.question_see_answer_or_question_item_img,
						questionAskVo.getReceiveUserVo().getHeadImageId());
			}
			
			// Only 0 counts as unread; any other value gets the normal background, and both
			// branches set it so recycled rows never keep the wrong one.
			if (questionAskVo.getIsRead()==0) {
				aq.id(R.id.question_see_answer_or_question_layout_bg).background(R.drawable.listview_item_main_bg_unread);
			}else {
				aq.id(R.id.question_see_answer_or_question_layout_bg).background(R.drawable.listview_item_main_bg);
			}
		return convertView;
	}
}
