/*
 * Walks the user through system questions fetched from the server one at a time, so they can
 * choose the answer options they expect and send that question to another user. init requests up
 * to 50 questions, and endNetWork shows the first one through initView or leaves if none come
 * back. mCurrentQuestionCount picks the question on screen and "next" advances it. Item clicks
 * toggle flags in mIsCheckeds, and "send" turns the checked indexes into a comma-separated
 * expected value for sendQuestion. A non-null add-question-ask reply closes the screen.
 */
package com.renterix.mmy.activity.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.question.adapter.QuestionAnswerAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionOptionVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskRequest;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskResult;
import com.renterix.mmy.share.params.question.questionList.QuestionListRequest;
import com.renterix.mmy.share.params.question.questionList.QuestionListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

	public class QuestionSystemQuestionActivity extends BaseActivity implements AdapterView.OnItemClickListener{

		private ListView mListView;
		private QuestionAnswerAdapter mAdapter;
		private ArrayList<QuestionVo> mQuestionVoLists;
		private LoginUser mLoginUser;
		/**
		 * Receiver of the question, from the "user_id" extra, or -1 when that extra is absent.
		 */
		private Long mOtherId;
		/**
		 * One flag per option of the current question; initView rebuilds it whenever the question
		 * changes, and the adapter is given it through upDateList.
		 */
		private ArrayList<Boolean> mIsCheckeds;
		/**
		 * Index into mQuestionVoLists of the question on screen; it only rises, from 0 up to size
		 * - 1.
		 */
		private int mCurrentQuestionCount = 0;

		@Override
		protected void onCreateExt() {
			setContentView(R.layout.question_system_question);

		}
		@Override
		public void init() {
			mLoginUser = XmlUtils.getInstance().get();
			mOtherId = getIntent().getLongExtra("user_id", -1);
			
			mListView = aq.id(R.id.question_system_question_listView).getListView();
			mAdapter = new QuestionAnswerAdapter(this);
			mListView.setOnItemClickListener(this);
			aq.id(R.id.question_system_question_next).clicked(this);
			aq.id(R.id.question_system_question_send).clicked(this);
			aq.id(R.id.question_system_question_back).clicked(this);
			
			
			QuestionListRequest questionListRequest = new QuestionListRequest();
			questionListRequest.setMaxResultSize(50);
			NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_QUESTIONLIST, questionListRequest, new QuestionListResult());
			startNetWork(param);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Ignores clicks that come before the question list has loaded.
			if(null==mQuestionVoLists||mQuestionVoLists.size()<1){return;}
			//选中问题
			QuestionVo clickedQuestionVo = mQuestionVoLists.get(mCurrentQuestionCount);
			CheckBox checkBox = (CheckBox)view.findViewById(R.id.question_answer_item_checkbox);
			if(null!=clickedQuestionVo&&null!=clickedQuestionVo.getQuestionOptionVos()){
				ArrayList<QuestionOptionVo> questionOptionVos = (ArrayList<QuestionOptionVo>) clickedQuestionVo.getQuestionOptionVos();
				if(clickedQuestionVo.getQuestionMode() ==1){
					if(mIsCheckeds.get(position)){
						checkBox.setChecked(false);
					}else{
						checkBox.setChecked(true);
					}
					// Single choice: all flags are reset to false and only the clicked one keeps
					// the new state, so at most one option is checked.
					mIsCheckeds.clear();
					for(QuestionOptionVo vo:questionOptionVos){
						mIsCheckeds.add(false);
					}

					mIsCheckeds.set(position,checkBox.isChecked());
				}else if(clickedQuestionVo.getQuestionMode() ==2){
					if(mIsCheckeds.get(position)){
						checkBox.setChecked(false);
					}else{
						checkBox.setChecked(true);
					}
					// Multiple choice: only the clicked flag changes.
					mIsCheckeds.set(position,checkBox.isChecked());
				}
				//更新数据
				upDateList(clickedQuestionVo);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.question_new_question_back:
				finish();
				break;
			case R.id.question_system_question_back:
				finish();
				break;
			case R.id.question_system_question_next :
				// Stops at the last index: with 3 questions, "next" moves 0→1→2 and after that
				// only shows the end toast.
				if(null!=mQuestionVoLists&&mCurrentQuestionCount<(mQuestionVoLists.size()-1)){
					mCurrentQuestionCount++;
					initView(mQuestionVoLists.get(mCurrentQuestionCount));
				}else{
					showToast(R.string.question_system_question_end);
				}
				break;
			case R.id.question_system_question_send :
				if(null!=mQuestionVoLists&&mCurrentQuestionCount<mQuestionVoLists.size()){
					String expectValue = new String();
					int isCheckSize = mIsCheckeds.size();
					// Builds the checked indexes as text, e.g. flags [true,false,true] give
					// "0,2,", the same form the detail screen splits on commas.
					for(int i=0;i<isCheckSize;i++ ){
						if(mIsCheckeds.get(i))
							expectValue = expectValue + i + ",";
					}
					// With no option checked the string stays empty, so nothing is sent and a
					// toast asks for a choice.
					if(StringUtils.isNotEmpty(expectValue)){
						sendQuestion(mQuestionVoLists.get(mCurrentQuestionCount),expectValue);
					}else{
						showToast(R.string.question_expectvalue_isempty);
					}
				}
			default:
				break;
			}
		}

		@Override
		public void endNetWork(NetParam param) {
			switch (param.type) {
			case SystemConstant.TYPE_QUESTION_QUESTIONLIST:
				QuestionListResult questionListResult = (QuestionListResult)param.resultObj;
				if(null!=questionListResult){
					mQuestionVoLists = (ArrayList<QuestionVo>) questionListResult.getQuestionVos();
					if(mQuestionVoLists!=null&&mQuestionVoLists.size()>0){
						// mCurrentQuestionCount is still 0 here, so the first question is shown.
						initView(mQuestionVoLists.get(mCurrentQuestionCount));
					}else{
						// With no questions the screen has nothing to show, so it closes after the
						// toast.
						showToast(R.string.login_question_system_question_empty);
						this.finish();
					}
				}
				break;
				//提交问题
			case SystemConstant.TYPE_QUESTION_ADDQUESTIONASK:
				AddQuestionAskResult addQuestionAskResult = (AddQuestionAskResult)param.resultObj;
				if(null!=addQuestionAskResult){
					//退出这个界面
					finish();

				}
				break;

			default:
				break;
			}
		}

		private void initView(QuestionVo questionVo){
			ArrayList<QuestionOptionVo> questionOptionVos = new ArrayList<QuestionOptionVo>(); ;

			aq.id(R.id.question_system_question_input).text(questionVo.getTitle());

			// A question without options keeps the empty list, so the adapter gets no flags.
			if(questionVo!=null&&questionVo.getQuestionOptionVos()!=null)
				questionOptionVos = (ArrayList<QuestionOptionVo>) questionVo.getQuestionOptionVos();

			// A fresh flag list replaces the old one, so upDateList below must run to give it to
			// the adapter, or clicks would change a list the adapter no longer uses.
			mIsCheckeds = new ArrayList<Boolean>();
			for(QuestionOptionVo vo:questionOptionVos){
				mIsCheckeds.add(false);
			}
			//更新数据
			upDateList(questionVo);
		}

		//更新ListView上的数据
		private void upDateList(QuestionVo questionVo){
			mAdapter.setData(questionVo, mIsCheckeds);
			mListView.setAdapter(mAdapter);
		}
		//发送系统问题
		private void sendQuestion(QuestionVo questionVo,String expectValue){
			AddQuestionAskRequest addQuestionAskRequest = new AddQuestionAskRequest();
			// Sender is the logged-in user and receiver is the user from the intent; expectValue
			// holds the chosen option indexes.
			addQuestionAskRequest.setLaunchUserId(mLoginUser.getId());
			addQuestionAskRequest.setReceiveUserId(mOtherId);
			addQuestionAskRequest.setExpectValue(expectValue);
			addQuestionAskRequest.setSystemQuestionId(questionVo.getQuestionId());
			NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK, addQuestionAskRequest, new AddQuestionAskResult());
			startNetWork(param);
		}
	}
