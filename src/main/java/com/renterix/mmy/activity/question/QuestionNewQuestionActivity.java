package com.renterix.mmy.activity.question;

import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskRequest;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;

public class QuestionNewQuestionActivity extends BaseActivity {

	protected void onCreateExt() {
		setContentView(R.layout.question_new_question);
	}

	private LoginUser mLoginUser;
	private Long mOtherId;

	@Override
	public void init() {
		mOtherId = getIntent().getLongExtra("user_id", -1);
		mLoginUser = XmlUtils.getInstance().get();
		aq.id(R.id.question_new_question_back).clicked(this);
		aq.id(R.id.question_new_question_multifunction).clicked(this);
		aq.id(R.id.question_new_question_cancel).clicked(this);
		aq.id(R.id.question_new_question_send).clicked(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.question_new_question_back:
			finish();
			break;
		case R.id.question_new_question_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq
					.id(R.id.question_new_question_multifunction).getView());
			break;
		case R.id.question_new_question_cancel:
			finish();

			break;
		case R.id.question_new_question_send:
			/* 获得问题信息 */
			String title = aq.id(R.id.question_new_question_title).getText()
					.toString();
			String aswer = aq.id(R.id.question_new_question_answer).getText()
					.toString();
			if (StringUtils.isNotEmpty(title)) {
				/* 提问 */
				sendQuestion(title, aswer);
			} else {
				showToast(R.string.question_fill_title);
			}
			break;

		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_ADDQUESTIONASK:
			AddQuestionAskResult resultObj = (AddQuestionAskResult) param.resultObj;
			if (resultObj != null) {
				showToast(R.string.question_send_success);
				finish();
			}
			break;
		}

	}

	/**
	 * 提问
	 */
	private void sendQuestion(String title, String aswer) {
		AddQuestionAskRequest addQuestionAskRequest = new AddQuestionAskRequest();
		addQuestionAskRequest.setLaunchUserId(mLoginUser.getId());
		addQuestionAskRequest.setReceiveUserId(mOtherId);
		addQuestionAskRequest.setTitle(title);
		addQuestionAskRequest.setExpectValue(aswer);
		NetParam netparams = new NetParam(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK,
				addQuestionAskRequest, new AddQuestionAskResult());
		startNetWork(netparams);
	}
}
