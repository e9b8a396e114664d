/*
 * Lists the question asks that the logged-in user has sent to another user and opens each one in
 * QuestionSendDetailActivity. init sets up the list and calls getSendList. The reply comes back to
 * endNetWork, which fills mQuestionAskVoList and the adapter only when the result is not empty.
 * onItemClick opens the detail screen, then marks an unread ask as read both locally and on the
 * server through updateMessage.
 */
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

public class QuestionSendListActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	private ArrayList<QuestionAskVo> mQuestionAskVoList;
	private ListView mListView;
	private QuestionSeeAnswerOrQuestionAdapter mAdapter;
	/**
	 * Id of the other user, taken from the "user_id" extra; it is -1 when the extra is absent.
	 */
	private Long mOtherId;
	private LoginUser mLoginUser;
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.question_see_answer_or_question_main);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		mOtherId = getIntent().getLongExtra("user_id", -1);
		
		mListView = aq.id(R.id.question_see_answer_or_question_main_listView).getListView();
		mAdapter = new QuestionSeeAnswerOrQuestionAdapter(this);
		mListView.setOnItemClickListener(this);
		aq.id(R.id.question_see_answer_or_question_main_back).clicked(this);
		getSendList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.question_see_answer_or_question_main_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_QUESTIONASKLIST:
			QuestionAskListResult questionAskListResult  = (QuestionAskListResult)param.resultObj;
			if(null!=questionAskListResult){
				mQuestionAskVoList = (ArrayList<QuestionAskVo>)questionAskListResult.getQuestionAskVos();
				// A missing or empty list leaves the adapter unset, so the ListView shows nothing.
				if(mQuestionAskVoList!=null&&mQuestionAskVoList.size()>0){
					mAdapter.setData(mQuestionAskVoList, 1);
					mListView.setAdapter(mAdapter);
				}
			}
			break;
		case SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE:
			UpdateMessageResult updateMessageResult = new UpdateMessageResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The list is only filled in endNetWork, and rows only exist once the adapter is set
		// there, so positions match this list.
		QuestionAskVo questionAskVo = mQuestionAskVoList.get(position);
		Intent intent = new Intent(QuestionSendListActivity.this,QuestionSendDetailActivity.class);
		// The ask travels as a Serializable extra, which the detail screen reads back with
		// getSerializableExtra under the same key.
		intent.putExtra("questionAskVo", questionAskVo);
		startActivity(intent);
		
		//如果这个问题(消息)未读,就改为已读
		if(questionAskVo.getIsRead() == 0) {
			// isRead 0 means unread and 1 means read; the shared object is changed first so the
			// row updates at once, without waiting for the server reply.
			questionAskVo.setIsRead(1);
			mQuestionAskVoList.set(position, questionAskVo);
			mAdapter.setData(mQuestionAskVoList, 1);
			//刷新
			mAdapter.notifyDataSetChanged();
			//把更新发送到后台
			updateMessage(questionAskVo);
		}
	}
	/**
	 * Wraps a single message id with isRead 1 in the list that UpdateMessageRequest carries.
	 */
	private void updateMessage(QuestionAskVo questionAskVo) {
		UpdateMessageRequest updateMessageRequest = new UpdateMessageRequest();
		ArrayList<UpdateMessageRequest.UpdateMessageVo> updateMessageVos = new ArrayList<UpdateMessageRequest.UpdateMessageVo>();
		UpdateMessageRequest.UpdateMessageVo updateMessageVo = new UpdateMessageRequest.UpdateMessageVo();
		//1是已读
		updateMessageVo.setIsRead(1);
		updateMessageVo.setMessageId(questionAskVo.getMessageId());
		updateMessageVos.add(updateMessageVo);
		updateMessageRequest.setUpdateMessageVos(updateMessageVos);
		NetParam param = new NetParam(SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE, updateMessageRequest, new UpdateMessageResult());
		// isLock is set to false for this update only; the list request keeps NetParam's default.
		param.isLock = false;
		startNetWork(param);
	}

	private void getSendList(){
		//获得自己向对方提问的list
		QuestionAskListRequest questionAskListRequest = new QuestionAskListRequest();
		// Asks from lastId 0 with a cap of 100 entries, so only this first batch is fetched.
		questionAskListRequest.setRequestType(1);
		questionAskListRequest.setLaunchUserId(mLoginUser.getId());
		questionAskListRequest.setReceiveUserId(mOtherId);
		questionAskListRequest.setLastId(0L);
		questionAskListRequest.setTotalSize(100);
		questionAskListRequest.setRequestType(1);
		NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST, questionAskListRequest, new QuestionAskListResult());
		startNetWork(param);
	}
}
