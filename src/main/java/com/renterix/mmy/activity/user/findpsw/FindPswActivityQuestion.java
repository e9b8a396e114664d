/*
 * Password recovery by security question. On start it asks the server for the questions tied to
 * the user name passed in as user_name, and shows one question at a time. The next link cycles
 * through them. Submit compares the trimmed answer with the stored answer of the shown question
 * and, on a match, opens SetPasswordQuestionActivity with that question-and-answer object and the
 * user name. questionIndex is shared by the title display, the next link and the submit check.
 */
package com.renterix.mmy.activity.user.findpsw;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListRequest;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListResult;

import java.util.ArrayList;

/**
 * 找回密码界面
 * 
 */
public class FindPswActivityQuestion extends BaseActivity {
	// 存储所有的Question
	private ArrayList<QuestionAskVo> mQuestionAskVos = new ArrayList<QuestionAskVo>();
	/**
	 * Index of the question on screen. It starts at 0, which is the question endNetWork shows
	 * first.
	 */
	private int questionIndex = 0;
	private String mAnswerString;
	// 存储用户传递过来的用户名
	private String userNum;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_find_psw_question);
	}

	@Override
	public void init() {
		// 获取用户传递过来的用户名
		userNum = getIntent().getStringExtra("user_name");
		// 根据用户名获取问题的列表
		getUserPswQuestion();

		// 文字下划线
		aq.id(R.id.find_psw_question_next).getTextView().getPaint()
				.setFlags(Paint.UNDERLINE_TEXT_FLAG);

		aq.id(R.id.find_psw_question_back).clicked(this);
		aq.id(R.id.find_psw_question_next).clicked(this);
		aq.id(R.id.find_psw_question_submit).clicked(this);
	}

	/**
	 * 给服务器发送请求，获取问题的列表
	 */
	private void getUserPswQuestion() {
		// The signed name is the user name taken from the intent; the reply is handled in
		// endNetWork.
		QuestionAskListRequest questionAskListRequest = new QuestionAskListRequest();
		// 这个是找回密码的接口
		questionAskListRequest.setQuestionType(3);
		// 这个地方是用户名
		questionAskListRequest.setReceiveUserSigned(userNum);
		// 构建一个参数对象
		NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST,
				questionAskListRequest, new QuestionAskListResult());
		// 启动网络请求
		startNetWork(param);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.find_psw_question_back: // 返回
			finish();
			break;
		case R.id.find_psw_question_next: // 显示下一題
			if (mQuestionAskVos.size() == 0 || mQuestionAskVos == null) {
				showToast(R.string.login_question_isNull);
			} else {
				// Wraps around: with 3 questions, index 2 exceeds size minus 2 (which is 1), so it
				// becomes -1 and then 0; otherwise it advances by one.
				if (questionIndex > mQuestionAskVos.size() - 2) {
					questionIndex = -1;
				}
				questionIndex += 1;
				aq.id(R.id.find_psw_question_title)
						.text(mQuestionAskVos.get(questionIndex)
								.getQuestionVo().getTitle());
			}
			break;
		case R.id.find_psw_question_submit: // 提交
			if (mQuestionAskVos.size() == 0 || mQuestionAskVos == null) {
				showToast(R.string.login_question_isNull);
			} else {
				mAnswerString = aq.id(R.id.find_psw_question_answer).getText()
						.toString().trim();
				// Both sides are trimmed but the comparison is case-sensitive, so " Abc " matches
				// a stored "Abc" but not "abc".
				if (mAnswerString != null && !"".equals(mAnswerString)) {
					if (!mAnswerString.equals(mQuestionAskVos
							.get(questionIndex).getQuestionAnswerVo()
							.getValue().trim())) {
						// 答案错误
						showToast(R.string.setting_loginInfo_QuestionAnswerError);
					} else {
						// 转到修改密码（问题）页面
						it = new Intent(this,
								SetPasswordQuestionActivity.class);
						// 问题 和答案值
						it.putExtra("questionandanswer",
								mQuestionAskVos.get(questionIndex)
										.getQuestionAnswerVo());
						it.putExtra("user_name", userNum);
						startActivity(it);
					}
				} else {
					showToast(R.string.login_question_answer_isNull);
				}
			}
			break;
		default:
			break;
		}
	}

	// 网络请求结束
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_QUESTIONASKLIST: // 获取问题的列表返回结果
			QuestionAskListResult result = (QuestionAskListResult) param.resultObj;
			// An absent or empty list leaves mQuestionAskVos empty, so next and submit keep
			// showing the no-questions toast.
			if (result == null || result.getQuestionAskVos() == null
					|| result.getQuestionAskVos().size() == 0) {
				// 没有问题列表
				showToast(R.string.login_question_isNull);
			} else {
				// The server list replaces the empty one. The title shown uses questionIndex,
				// which is still 0 here because next does nothing while the list is empty.
				mQuestionAskVos = (ArrayList<QuestionAskVo>) result
						.getQuestionAskVos();
				aq.id(R.id.find_psw_question_title).text(mQuestionAskVos.get(questionIndex).getQuestionVo().getTitle());
			}
			break;
		default:
			break;
		}
	}
}
