package com.renterix.mmy.activity.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.question.queryQuestionAskNum.QueryQuestionAskNumRequest;
import com.renterix.mmy.share.params.question.queryQuestionAskNum.QueryQuestionAskNumResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

public class QuestionMainActivity extends BaseActivity {

	protected void onCreateExt() {
		setContentView(R.layout.question_main);
	}

	private LoginUser mLoginUser;
	private String mOtherNickName;
	private long mOtherUserId;

	private Questionchangedreciever receiver;
	// 问我、我问未读数目
	private int mAskMeCount;
	private int mQuestionMeCount;

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mOtherUserId = getIntent().getLongExtra("user_id", 0);
		mOtherNickName = getIntent().getStringExtra("user_nickname");
		/* 绑定昵称 */
		aq.id(R.id.question_main_nickname).text(mOtherNickName);
		aq.id(R.id.question_main_newQuestion).clicked(this);
		aq.id(R.id.question_main_systemQuestion).clicked(this);
		aq.id(R.id.question_main_show_answer).clicked(this);
		aq.id(R.id.question_main_answer_question).clicked(this);
		/* 返回 */
		aq.id(R.id.question_main_back).clicked(this);
		/* 多功能提示框 */
		aq.id(R.id.question_main_multifunction).clicked(this);

	}

	@Override
	protected void onResume() {
		getUnreadNum();
		QuestionConstant.QUESTION_IS_NOTIFY = false;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		/* footer区域设置监听 */
		case R.id.question_main_back:
			finish();
			break;
		case R.id.question_main_multifunction:
			NewLocationDialog.showSetInfoDialog(this, aq
					.id(R.id.question_main_multifunction).getView());
			break;
		case R.id.question_main_newQuestion:
			/* 新提问 */
			intent.setClass(QuestionMainActivity.this,
					QuestionNewQuestionActivity.class);
			intent.putExtra("user_id", mOtherUserId);
			intent.putExtra("user_nickname", mOtherNickName);
			this.startActivity(intent);
			break;
		case R.id.question_main_systemQuestion:
			/* 系统问题回答 */
			intent.setClass(QuestionMainActivity.this,
					QuestionSystemQuestionActivity.class);
			intent.putExtra("user_id", mOtherUserId);
			intent.putExtra("user_nickname", mOtherNickName);
			this.startActivity(intent);
			break;
		case R.id.question_main_show_answer:
			intent.setClass(QuestionMainActivity.this,
					QuestionSendListActivity.class);
			intent.putExtra("user_id", mOtherUserId);
			intent.putExtra("user_nickname", mOtherNickName);
			this.startActivity(intent);
			break;
		case R.id.question_main_answer_question:
			/* 他问我答-接受者列表 */
			intent.setClass(QuestionMainActivity.this,
					QuestionReciverListActivity.class);
			intent.putExtra("user_id", mOtherUserId);
			intent.putExtra("user_nickname", mOtherNickName);
			this.startActivity(intent);
			break;

		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_QUERYQUESTIONASKNUM:
			/* 获取问题未读数目 */
			QueryQuestionAskNumResult queryQuestionAskNumResult = (QueryQuestionAskNumResult) param.resultObj;
			if (queryQuestionAskNumResult != null) {
				mAskMeCount = queryQuestionAskNumResult.getAskMeCount();
				mQuestionMeCount = queryQuestionAskNumResult.getQuestionMeCount();
				updateUnreadNum(mAskMeCount, mQuestionMeCount);
			}
			break;

		}
	}

	@Override
	protected void onStop() {
		QuestionConstant.QUESTION_IS_NOTIFY = true;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	public class Questionchangedreciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	private void getUnreadNum() {
		QueryQuestionAskNumRequest queryQuestionAskNumRequest = new QueryQuestionAskNumRequest();
		queryQuestionAskNumRequest.setLaunchUserId(mOtherUserId);
		queryQuestionAskNumRequest.setReceiveUserId(mLoginUser.getId());
		NetParam netparams = new NetParam(SystemConstant.TYPE_QUESTION_QUERYQUESTIONASKNUM,
				queryQuestionAskNumRequest,
				new QueryQuestionAskNumResult());
		netparams.isLock = false;
		startNetWork(netparams);
	}

	private void updateUnreadNum(int askMeCount, int questionMeCount) {
		if (questionMeCount > 0) {
			// 显示未读消息数
			aq.id(R.id.question_main_answer_questionNum).visible();
			aq.id(R.id.question_main_answer_questionNum).text(String.valueOf(questionMeCount));
		} else {
			aq.id(R.id.question_main_answer_questionNum).gone();
		}
		if (askMeCount > 0) {
			// 显示未读消息数
			aq.id(R.id.question_main_answerNum).visible();
			aq.id(R.id.question_main_answerNum).text(String.valueOf(askMeCount));
		} else {
			aq.id(R.id.question_main_answerNum).gone();
		}
	}
}
