/*
 * Shows each option of one question as a row with a text and a checkbox, taking each row's checked
 * state from a list of booleans the caller passes in at the same positions. setData must be called
 * before the list draws rows, and getCount stays zero until a question with options has been set.
 * The question mode picks the checkbox drawable: round for mode 1, a button drawable for mode 2.
 */
package com.renterix.mmy.activity.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.QuestionOptionVo;
import com.renterix.mmy.share.params.common.QuestionVo;

import java.util.ArrayList;

public class QuestionAnswerAdapter extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	private QuestionVo mQuestionVo;

	private ArrayList<QuestionOptionVo> mQuestionOptionVos;
	
	/**
	 * Read by the same position as the options, so it needs at least as many entries as there are
	 * options, or getView throws.
	 */
	private ArrayList<Boolean> mIsChecked;

	public QuestionAnswerAdapter(Context c) {
		mContext = c;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setData(QuestionVo questionVo, ArrayList<Boolean> isChecked) {
		mQuestionVo = questionVo;
		// A null question leaves the option list from the previous call in place, so getCount
		// keeps its old size.
		if (questionVo != null) {
			// The cast only works if getQuestionOptionVos returns an ArrayList at runtime; any
			// other List type throws ClassCastException.
			mQuestionOptionVos = (ArrayList<QuestionOptionVo>) mQuestionVo
					.getQuestionOptionVos();
		}
		mIsChecked = isChecked;
	}

	@Override
	public int getCount() {
		return mQuestionOptionVos == null ? 0 : mQuestionOptionVos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the option at that position.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows come back with the state of an earlier option, so the text, drawable
			// and checked state are all set again below on every call.
			convertView = mLayoutInflater.inflate(R.layout.question_answer_item, null);
		}
		QuestionOptionVo questionOptionVo = mQuestionOptionVos.get(position);
		AQuery aq = new AQuery(convertView);
		Boolean isChecked = mIsChecked.get(position);
		aq.id(R.id.question_answer_item_text).text(questionOptionVo.getDescribe());
		// Mode 1 sets the image through AQuery while mode 2 sets the CheckBox button drawable; any
		// other mode leaves whatever drawable the row already had.
		if (mQuestionVo.getQuestionMode() == 1) {
			aq.id(R.id.question_answer_item_checkbox).image(R.drawable.checkbox_btn_round);
		}
		if (mQuestionVo.getQuestionMode() == 2) {
			aq.id(R.id.question_answer_item_checkbox).getCheckBox().setButtonDrawable(R.drawable.checkbox_button);
		}
		aq.id(R.id.question_answer_item_checkbox).checked(isChecked);
		return convertView;
	}
}
