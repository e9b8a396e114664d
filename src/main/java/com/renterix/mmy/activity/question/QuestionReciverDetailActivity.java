package com.renterix.mmy.activity.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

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
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerRequest;
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionReciverDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	protected void onCreateExt() {
		setContentView(R.layout.question_see_question_detail);
	}

	private QuestionAskVo questionAskVo;
	private QuestionVo questionVo;
	private QuestionAnswerVo questionAnswerVo;
	private ArrayList<QuestionOptionVo> mQuestionOptionVo;
	private QuestionAnswerAdapter mAdapter;
	private ListView mListView;
	private ArrayList<Boolean> mIsCheckeds;

	@Override
	public void init() {
		questionAskVo = (QuestionAskVo) getIntent().getSerializableExtra(
				QuestionConstant.QUESTIONASKVO);
		if (questionAskVo != null) {
			questionVo = questionAskVo.getQuestionVo();
			questionAnswerVo = questionAskVo.getQuestionAnswerVo();

			aq.id(R.id.question_see_question_detail_question_title).text(
					questionVo.getTitle());
			/* 多功能提示框 */
			aq.id(R.id.question_see_question_detail_multifunction).clicked(this);
			/* 提交 */
			aq.id(R.id.question_see_question_detail_submit).clicked(this);
			/* 取消 */
			aq.id(R.id.question_see_question_detail_cancel).clicked(this);
			/* 返回 */
			aq.id(R.id.question_see_question_detail_back).clicked(this);

			if (questionVo != null) {
				/* 模式3为文字回答，其余为选项列表 */
				if (3 == questionVo
						.getQuestionMode()) {
					aq.id(R.id.question_see_question_detail_answerLayout)
							.visible();
					aq.id(R.id.question_see_question_detail_listView).gone();
					if (questionAnswerVo != null) {
						aq.id(R.id.question_see_question_detail_answer).text(
								questionAnswerVo.getValue());
					}
				} else {
					aq.id(R.id.question_see_question_detail_listView).visible();
					aq.id(R.id.question_see_question_detail_answerLayout)
							.gone();
					mListView = aq.id(R.id.question_see_question_detail_listView)
							.getListView();
					/*声明适配器并绑定适配器点击事件*/
					mAdapter = new QuestionAnswerAdapter(this);
					mListView.setOnItemClickListener(this);

					mQuestionOptionVo = (ArrayList<QuestionOptionVo>) questionVo
							.getQuestionOptionVos();
					mIsCheckeds = new ArrayList<Boolean>();
					List<String> answered = new ArrayList<String>();
					if (questionAnswerVo != null) {
						answered = Arrays.asList(questionAnswerVo.getValue().split(","));
					}
					if (mQuestionOptionVo != null) {
						for (QuestionOptionVo questionOptionVo : mQuestionOptionVo) {
							/*答案选项初始化*/
							mIsCheckeds.add(answered.contains(String.valueOf(mIsCheckeds.size())));
						}
					}
					/*更新列表数据*/
					upDateList(questionVo);
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_see_question_detail_back:
			finish();
			break;
		case R.id.question_see_question_detail_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq
					.id(R.id.question_see_question_detail_multifunction)
					.getView());
			break;
		case R.id.question_see_question_detail_submit:
			/*提交按钮*/
			AddQuestionAnswerRequest addQuestionAnswerRequest = new AddQuestionAnswerRequest();
			QuestionAnswerVo questionAnswerVo = this.questionAnswerVo;
			questionAnswerVo.setQuestionId(questionVo.getQuestionId());
			/*拼成答案字符串*/
			String expectValue =new String();
			/* 模式3为文字回答 */
			if (3 == questionVo.getQuestionMode()) {
				expectValue = aq.id(R.id.question_see_question_detail_answer).getText().toString();
			} else {
			int isCheckSize =mIsCheckeds.size();
			for(int i =0 ;i<isCheckSize;i++){
				if(mIsCheckeds.get(i)){
					expectValue +=i+",";
				}
			}
			}
			questionAnswerVo.setValue(expectValue);
			addQuestionAnswerRequest.setQuestionAnswerVo(questionAnswerVo);
			
			NetParam netparams = new NetParam(SystemConstant.TYPE_QUESTION_ADDQUESTIONANSWER,
					addQuestionAnswerRequest, new AddQuestionAnswerResult());
			startNetWork(netparams);
			
			break;
		case R.id.question_see_question_detail_cancel:
			/*取消按钮*/
			finish();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		CheckBox chechBox = (CheckBox) view
				.findViewById(R.id.question_answer_item_checkbox);

		if (questionVo != null && mQuestionOptionVo != null) {
			/* 单选或者多选只需将对应的选项check置为true或者false */
			if (questionVo.getQuestionMode() == 1) {
				/* 单选 */
				if (mIsCheckeds.get(index)) {
					chechBox.setChecked(false);
				} else {
					chechBox.setChecked(true);
				}

				/* 单选只有一个被选 */
				mIsCheckeds.clear();
				for (QuestionOptionVo questionOptionVo : mQuestionOptionVo) {
					mIsCheckeds.add(false);
				}
				mIsCheckeds.set(index, chechBox.isChecked());
			} else if (questionVo.getQuestionMode() == 2) {
				/* 多选 */
				if (mIsCheckeds.get(index)) {
					chechBox.setChecked(false);
				} else {
					chechBox.setChecked(true);
				}
				/* 多选 */
				mIsCheckeds.set(index, chechBox.isChecked());
			}

			upDateList(questionVo);
		}

	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_ADDQUESTIONANSWER:
			/*提交成功*/
			AddQuestionAnswerResult addQuestionAnswerResult = (AddQuestionAnswerResult) param.resultObj;
			if(addQuestionAnswerResult != null){
				showToast(R.string.question_answer_succ);
			}
			break;
		}
	}
	
	private void upDateList(QuestionVo questionVo) {
		mAdapter.setData(questionVo, mIsCheckeds);
		mListView.setAdapter(mAdapter);
	}
}
