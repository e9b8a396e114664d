/*
 * Completes a first-login account setup: the user enters a username, a new password and answers to
 * three different security questions. init loads the stored user and requests the question list;
 * endNetWork fills three spinners from that list. Spinner listeners record the chosen positions in
 * selectIndex. Submit checks the input and builds an update request from those positions. On a
 * successful update, the returned user and password are saved and the home screen opens. The back
 * key exits the application.
 */
package com.renterix.mmy.activity.user.setting.settinglogininfo;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.question.questionList.QuestionListRequest;
import com.renterix.mmy.share.params.question.questionList.QuestionListResult;
import com.renterix.mmy.share.params.user.firstLoginUpdateUser.FirstLoginUpdateUserRequest;
import com.renterix.mmy.share.params.user.firstLoginUpdateUser.FirstLoginUpdateUserResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingLoginInfoActivity extends BaseActivity {

	/**
	 * Filled only in setSpinnerInfo, after the question list arrives.
	 */
	private Spinner mSpinner1 = null;
	private Spinner mSpinner2 = null;
	private Spinner mSpinner3 = null;

	private String mAnswer1 = null;
	private String mAnswer2 = null;
	private String mAnswer3 = null;
	private String mUserName;
	private String mPsw = null;
	private String mPswAgain = null;

	private ArrayAdapter<CharSequence> arrayAdapter = null;

	// 选择框索引
	private Integer[] selectIndex = new Integer[] { 0, 0, 0 };

	// 个人信息
	private LoginUser mLoginUser;
	// 问题列表
	private List<QuestionVo> mqQuestionVos;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.setting_login_info);
	}

	@Override
	public void init() {
		mLoginUser = XmlUtils.getInstance().get();
		// The same view is read back as the username in getViewText, so the stored signed name is
		// the default value.
		aq.id(R.id.setting_loginInfo_username).text(mLoginUser.getSigned());

		aq.id(R.id.setting_loginInfo_submit).clicked(this);

		// Spinners stay unset until this reply is handled, and selectIndex stays all zeros until
		// the user picks a question.
		getQuestionList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_loginInfo_submit:
			getViewText();
			if (DateformUtils.testUserNum(this, mUserName)
					&& DateformUtils.testPsw(this, mPsw, mPswAgain)) {
				// A zero entry means that spinner has never been set to a real question.
				boolean isSelect = true;
				for (int i = 0; i < selectIndex.length; i++) {
					if (selectIndex[i] == 0) {
						isSelect = false;
						showToast(R.string.setting_loginInfo_pswQuestion);
						break;
					}
				}
				if (isSelect) {
					if (mAnswer1 == null || "".equals(mAnswer1)
							|| mAnswer2 == null || "".equals(mAnswer2)
							|| mAnswer3 == null || "".equals(mAnswer3)) {
						showToast(R.string.setting_loginInfo_pswQuestion);
					} else {
						// Entries are compared with ==; positions come from a list of at most 101
						// entries, because the request asks for up to 100 questions plus the
						// placeholder.
						if (selectIndex[0] == selectIndex[1]
								|| selectIndex[0] == selectIndex[2]
								|| selectIndex[1] == selectIndex[2]) {
							showToast(R.string.setting_loginInfo_pswQuestionSame);
						} else {
							setLoginInfo();
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {

		switch (param.type) {
		case SystemConstant.TYPE_QUESTION_QUESTIONLIST:
			QuestionListResult result = (QuestionListResult) param.resultObj;
			if (result == null) {
				showToast(R.string.servlet_error);
				return;
			}
			// An empty or missing list stops here, so the spinners are never filled and submit
			// keeps showing the question toast.
			mqQuestionVos = result.getQuestionVos();
			if (mqQuestionVos == null || mqQuestionVos.size() == 0) {
				showToast(R.string.login_question_system_question_empty);
				return;
			}
			setSpinnerInfo();
			break;
		case SystemConstant.TYPE_USER_FIRSTLOGIN_UPDATEUSER:
			FirstLoginUpdateUserResult firstLoginUpdateUserResult = (FirstLoginUpdateUserResult) param.resultObj;
			if (firstLoginUpdateUserResult == null) {
				showToast(R.string.servlet_error);
				return;
			}
			LoginUser loginUser = firstLoginUpdateUserResult.getLoginUser();
			if (loginUser == null) {
				showToast(R.string.servlet_error);
				return;
			}
			// Replaces the user loaded in init; this returned user is the one saved below.
			mLoginUser = loginUser;
			showToast(R.string.setting_loginInfo_setPswQuestionSame);

			XmlUtils.getInstance().put("mmy_psw",
					mPsw);
			XmlUtils.getInstance().save(mLoginUser);
			
			// Runs before the home screen starts.
			startToOpenfire();
			Intent intent = new Intent(SettingLoginInfoActivity.this,
					HomePage3DActivity.class);
			startActivity(intent);
			finish();
			break;

		}
	}

	// 设置问题列表
	private void setSpinnerInfo() {
		mSpinner1 = aq.id(R.id.setting_loginInfo_spinner1).getSpinner();
		mSpinner2 = aq.id(R.id.setting_loginInfo_spinner2).getSpinner();
		mSpinner3 = aq.id(R.id.setting_loginInfo_spinner3).getSpinner();

		arrayAdapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_text);
		// The placeholder takes position 0, so spinner position p maps to mqQuestionVos index p-1.
		arrayAdapter.add("请选择你的密保问题");

		for (int i = 0; i < mqQuestionVos.size(); i++) {
			arrayAdapter.add(mqQuestionVos.get(i).getTitle());
		}

		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// One adapter is shared by all three spinners, so they offer the same questions.
		mSpinner1.setAdapter(arrayAdapter);
		mSpinner2.setAdapter(arrayAdapter);
		mSpinner3.setAdapter(arrayAdapter);

		mSpinner1.setOnItemSelectedListener(new Spinner1Listener());
		mSpinner2.setOnItemSelectedListener(new Spinner2Listener());
		mSpinner3.setOnItemSelectedListener(new Spinner3Listener());

		mSpinner1.setVisibility(View.VISIBLE);
		mSpinner2.setVisibility(View.VISIBLE);
		mSpinner3.setVisibility(View.VISIBLE);
	}

	// 获取页面输入内容
	private void getViewText() {
		// getText on an aq view returns its displayed text, whether that was typed or set in init.
		mUserName = aq.id(R.id.setting_loginInfo_username).getText().toString();
		mPsw = aq.id(R.id.setting_loginInfo_newPsw).getText().toString();
		mPswAgain = aq.id(R.id.setting_loginInfo_newPsw_again).getText()
				.toString();
		mAnswer1 = aq.id(R.id.setting_loginInfo_answer1).getText().toString();
		mAnswer2 = aq.id(R.id.setting_loginInfo_answer2).getText().toString();
		mAnswer3 = aq.id(R.id.setting_loginInfo_answer3).getText().toString();
	}

	private void getQuestionList() {
		QuestionListRequest questionListRequest = new QuestionListRequest();
		// Asks the server for up to 100 questions of type 3.
		questionListRequest.setQuestionType(3);
		questionListRequest.setMaxResultSize(100);
		NetParam param = new NetParam(SystemConstant.TYPE_QUESTION_QUESTIONLIST,
				questionListRequest, new QuestionListResult());
		startNetWork(param);
	}

	private void setLoginInfo() {
		FirstLoginUpdateUserRequest firstLoginUpdateUserRequest = new FirstLoginUpdateUserRequest();
		firstLoginUpdateUserRequest.setUserId(mLoginUser.getId());
		firstLoginUpdateUserRequest.setSigned(mUserName);
		firstLoginUpdateUserRequest.setPassword(mPsw);

		List<QuestionAnswerVo> questionAnswerVos = new ArrayList<QuestionAnswerVo>();
		for (int i = 0; i < selectIndex.length; i++) {
			QuestionAnswerVo questionAnswerVo = new QuestionAnswerVo();
			// Subtracts one to skip the placeholder: selectIndex {2, 5, 1} picks the list entries
			// at indexes 1, 4 and 0, with answers 1 to 3 in that order.
			questionAnswerVo.setQuestionId(mqQuestionVos
					.get(selectIndex[i] - 1).getQuestionId());
			if (i == 0) {
				questionAnswerVo.setValue(mAnswer1);
			}
			if (i == 1) {
				questionAnswerVo.setValue(mAnswer2);
			}
			if (i == 2) {
				questionAnswerVo.setValue(mAnswer3);
			}
			questionAnswerVos.add(questionAnswerVo);
		}

		firstLoginUpdateUserRequest.setAnswerVos(questionAnswerVos);
		NetParam param = new NetParam(SystemConstant.TYPE_USER_FIRSTLOGIN_UPDATEUSER,
				firstLoginUpdateUserRequest, new FirstLoginUpdateUserResult());
		startNetWork(param);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled here and consumed; every other key goes
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitApplication();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class Spinner1Listener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Choosing the placeholder again keeps the earlier choice, so an entry never goes back
			// to 0 once it is set.
			if (position != 0) {
				selectIndex[0] = position;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class Spinner2Listener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			if (position != 0) {
				selectIndex[1] = position;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	class Spinner3Listener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			if (position != 0) {
				selectIndex[2] = position;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

}
