/*
 * Shows one question ask passed in through the "questionAskVo" intent extra and lets the user send
 * the same question again. init reads the ask, fills in the title, and either shows the answer as
 * text (mode 3) or builds an option list with one check flag per option, seeded from the answer's
 * comma-separated indexes. Item clicks toggle those flags and hand them back to the adapter
 * through upDateList. The "again" button sends an add-question-ask request, and endNetWork closes
 * the screen once a result arrives.
 */
package com.renterix.mmy.activity.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.question.adapter.QuestionAnswerAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.common.QuestionOptionVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskRequest;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionSendDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private QuestionVo questionVo;
	private QuestionAnswerVo questionAnswerVo;
	private QuestionAskVo questionAskVo;

	private ArrayList<QuestionOptionVo> mQuestionOptionVo;
	/**
	 * Shared with the adapter through upDateList; onItemClick edits it in place and then passes it
	 * back.
	 */
	private ArrayList<Boolean> mIsCheckeds;
	private ListView mListView;
	private QuestionAnswerAdapter mAdapter;
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.question_see_answer_detail);
	}

	@Override
	public void init() {
		questionAskVo = (QuestionAskVo)getIntent().getSerializableExtra("questionAskVo");
		questionVo  = questionAskVo.getQuestionVo();
		aq.id(R.id.question_see_answer_detail_back).clicked(this);
		aq.id(R.id.question_see_answer_detail_multifunction).clicked(this);
		aq.id(R.id.question_see_answer_detail_again).clicked(this);
		aq.id(R.id.question_see_answer_detail_showInfo).clicked(this);
		aq.id(R.id.question_see_answer_detail_question_title).text(questionVo.getTitle());
		questionAnswerVo = questionAskVo.getQuestionAnswerVo();

		if(null!=questionVo){
			// In mode 3 no adapter or flags are built and mQuestionOptionVo stays null, which
			// makes onItemClick skip its work.
			if(3==questionVo.getQuestionMode()){
				aq.id(R.id.question_see_answer_detail_answer).visible();
				aq.id(R.id.question_see_answer_detail_listView).gone();
				if(null!=questionAnswerVo){
					aq.id(R.id.question_see_answer_detail_answer).text(questionAnswerVo.getValue());
				}
			}else{
				aq.id(R.id.question_see_answer_detail_listView).visible();
				aq.id(R.id.question_see_answer_detail_answer).gone();
				
				mListView = aq.id(R.id.question_see_answer_detail_listView).getListView();
				mAdapter = new QuestionAnswerAdapter(this);
				mListView.setOnItemClickListener(this);
				if(questionVo!=null)
					mQuestionOptionVo = (ArrayList<QuestionOptionVo>) questionVo.getQuestionOptionVos();

				// Holds one flag per option, indexed the same as the list positions. The options
				// whose indexes the answer's value names start checked.
				mIsCheckeds = new ArrayList<Boolean>();
				List<String> answered = new ArrayList<String>();
				if(null!=questionAnswerVo)
					answered = Arrays.asList(questionAnswerVo.getValue().split(","));
				if(mQuestionOptionVo!=null)
					for(QuestionOptionVo vo:mQuestionOptionVo){
						// Before the add, mIsCheckeds.size() equals the index of the current
						// option, so this tests whether that index was answered.
						mIsCheckeds.add(answered.contains(String.valueOf(mIsCheckeds.size())));
					}
				//更新数据
				upDateList(questionVo);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_see_answer_detail_back:
			finish();
			break;
		case R.id.question_see_answer_detail_multifunction:
			NewLocationDialog.showSetInfoDialog(QuestionSendDetailActivity.this,aq.id(R.id.question_see_answer_detail_multifunction).getView());
			break;
		case R.id.question_see_answer_detail_again:
			AddQuestionAskRequest addQuestionAskRequest = new AddQuestionAskRequest();
			// Reuses the original sender, receiver and system question id; this request sets no
			// expected value.
			addQuestionAskRequest.setLaunchUserId(questionAskVo.getLaunchUserVo().getId());
			addQuestionAskRequest.setReceiveUserId(questionAskVo.getReceiveUserVo().getId());
			addQuestionAskRequest.setSystemQuestionId(questionVo.getQuestionId());
			NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK, addQuestionAskRequest, new AddQuestionAskResult());
			startNetWork(param);
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_ADDQUESTIONASK:
			AddQuestionAskResult addQuestionAskResult = (AddQuestionAskResult)param.resultObj;
			// A null result leaves the screen open.
			if(null!=addQuestionAskResult){
				finish();
			}
			break;

		default:
			break;
		}
	}
	//更新ListView上的数据
	private void upDateList(QuestionVo questionVo){
		// The adapter is set again so the list redraws from the updated flags.
		mAdapter.setData(questionVo, mIsCheckeds);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//选中问题
		CheckBox checkBox = (CheckBox)view.findViewById(R.id.question_answer_item_checkbox);
		if(null!=questionVo&&null!=mQuestionOptionVo){
			if(questionVo.getQuestionMode()==1){
				// The new state is the inverse of the stored flag rather than of the checkbox
				// itself, so mIsCheckeds decides what the click does.
				if(mIsCheckeds.get(position)){
					checkBox.setChecked(false);
				}else{
					checkBox.setChecked(true);
				}
				// Single choice: the flags are rebuilt all false, one per option, and only the
				// clicked position takes the new state; e.g. with 4 options, clicking 2 while 0 is
				// checked gives [false,false,true,false].
				mIsCheckeds.clear();
				for(QuestionOptionVo vo:mQuestionOptionVo){
					mIsCheckeds.add(false);
				}

				mIsCheckeds.set(position,checkBox.isChecked());
			}else if(questionVo.getQuestionMode() ==2){
				if(mIsCheckeds.get(position)){
					checkBox.setChecked(false);
				}else{
					checkBox.setChecked(true);
				}
				// Multiple choice: only the clicked flag changes and the others keep their state.
				mIsCheckeds.set(position,checkBox.isChecked());
			}
			//更新数据
			upDateList(questionVo);
		}
	}
}
