package com.renterix.mmy.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.question.adapter.QuestionSeeAnswerOrQuestionAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageRequest;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageResult;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListRequest;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;

/** 他问我答菜单 --接受者列表 */
public class QuestionReciverListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	protected void onCreateExt() {
		setContentView(R.layout.question_see_answer_or_question_main);
	}

	private ListView mListView;
	private QuestionSeeAnswerOrQuestionAdapter mAdapter;
	private Long mOtherId;
	private LoginUser mLoginUser;

	private ArrayList<QuestionAskVo> mQuestionAskVoList;

	@Override
	public void init() {

		mLoginUser = XmlUtils.getInstance().get();
		mOtherId = getIntent().getLongExtra("user_id", -1);

		mListView = aq.id(R.id.question_see_answer_or_question_main_listView)
				.getListView();
		mAdapter = new QuestionSeeAnswerOrQuestionAdapter(this);
		mListView.setOnItemClickListener(this);
		aq.id(R.id.question_see_answer_or_question_main_back).clicked(this);

		getReceiverList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_see_answer_or_question_main_back:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QuestionAskVo questionAskVo = mQuestionAskVoList.get(position);
		Intent intent = new Intent(QuestionReciverListActivity.this,
				QuestionReciverDetailActivity.class);
		intent.putExtra(QuestionConstant.QUESTIONASKVO, questionAskVo);
		startActivity(intent);

		if (questionAskVo.getIsRead() == 0) {
			/* 未读 */
			questionAskVo.setIsRead(1);
			mQuestionAskVoList.set(position, questionAskVo);
			mAdapter.setData(mQuestionAskVoList,
					QuestionConstant.QUESTION_TYPE_RECIVERLIST);
			mAdapter.notifyDataSetChanged();
			/* 将此条消息置为已读 */
			updateMessage(questionAskVo);
		}

	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_QUESTIONASKLIST:
			/* 他问我答--关联会员列表 */
			QuestionAskListResult questionAskListResult = (QuestionAskListResult) param.resultObj;
			if (questionAskListResult != null) {
				mQuestionAskVoList = (ArrayList<QuestionAskVo>) questionAskListResult
						.getQuestionAskVos();
				if (mQuestionAskVoList != null && mQuestionAskVoList.size() > 0) {
					/* 该会员关联会员信息 */
					mAdapter.setData(mQuestionAskVoList,
							QuestionConstant.QUESTION_TYPE_RECIVERLIST);
					mListView.setAdapter(mAdapter);
				}
			}
			break;
		case SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE:
			/* 将消息置为已读 */
			UpdateMessageResult updateMessageResult = (UpdateMessageResult) param.resultObj;

			break;
		}
	}

	private void getReceiverList() {
		QuestionAskListRequest questionAskListRequest = new QuestionAskListRequest();
		questionAskListRequest.setLaunchUserId(mOtherId);
		questionAskListRequest.setReceiveUserId(mLoginUser.getId());
		questionAskListRequest.setLastId(0L);
		/*一次最多拉100条消息*/
		questionAskListRequest.setTotalSize(100);
		questionAskListRequest.setRequestType(1);
		NetParam netParams = new NetParam(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST,
				questionAskListRequest, new QuestionAskListResult());
		startNetWork(netParams);
	}

	/** 将消息标为已读 */
	private void updateMessage(QuestionAskVo questionAskVo) {
		UpdateMessageRequest updateMessageRequest = new UpdateMessageRequest();
		ArrayList<UpdateMessageRequest.UpdateMessageVo> updateMessageVos = new ArrayList<UpdateMessageRequest.UpdateMessageVo>();
		UpdateMessageRequest.UpdateMessageVo updateMessageVo = new UpdateMessageRequest.UpdateMessageVo();
		/* 已读 */
		updateMessageVo.setIsRead(1);
		updateMessageVo.setMessageId(questionAskVo.getMessageId());
		updateMessageVos.add(updateMessageVo);
		updateMessageRequest.setUpdateMessageVos(updateMessageVos);

		NetParam netparams = new NetParam(SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE,
				updateMessageRequest, new UpdateMessageResult());
		netparams.isLock = false;
		startNetWork(netparams);

	}
}
