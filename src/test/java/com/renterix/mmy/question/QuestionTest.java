/*
 * Exercises the question feature under Robolectric with a stub server and two members, logged in
 * as the second. The question hub about her is reached the way the app reaches it, through her
 * profile screen's question button. It is kept as an ActivityController so tests can pause and
 * resume it to reload its badge counts. Her side is played by posting the same list, ask and
 * answer requests her app would send straight to the backend, while my side taps the real screens.
 * For option questions, expectations and answers are strings of zero-based option indices, each
 * followed by a comma, such as "0,2,". Assertions compare toasts, badges, checked options rebuilt
 * from adapters, and the asks and read states the stub server keeps.
 */
package com.renterix.mmy.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.question.QuestionMainActivity;
import com.renterix.mmy.activity.question.QuestionNewQuestionActivity;
import com.renterix.mmy.activity.question.QuestionReciverDetailActivity;
import com.renterix.mmy.activity.question.QuestionSendDetailActivity;
import com.renterix.mmy.activity.question.QuestionSystemQuestionActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.constants.QuestionExplanationConstants;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerRequest;
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerResult;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskRequest;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskResult;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListRequest;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

	private StubServer server;
	private Accounts.Account me;
	private Accounts.Account her;

	@Before
	public void twoMembers() throws Exception {
		// A new stub server for each test; tests add system questions to it and read asks, answer
		// messages and read states back from it.
		server = StubServer.start();
		her = Backend.member(server, "小红");
		me = Backend.member(server, "小明");
		Screens.logIn(me);
	}

	/** Her profile, as a ranking opens it, and its question button: the question hub about her. */
	private ActivityController<QuestionMainActivity> hub() {
		// Her profile is opened with her id under user_id.
		Intent profile = new Intent(MainApp.getContext(), UserBaseInfoActivity.class);
		profile.putExtra("user_id", her.user.getId());
		Activity info = Robolectric.buildActivity(UserBaseInfoActivity.class, profile).setup().get();
		View question = info.findViewById(R.id.user_otherInfo_question);
		// Clicking before a listener is set would start nothing, so the click waits up to 10
		// seconds for one.
		Screens.idleUntil(question::hasOnClickListeners, 10000);
		question.performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		// The started intent is run through setup() to a resumed hub, and the controller is
		// returned so badges can be reloaded by pausing and resuming.
		return Robolectric.buildActivity(QuestionMainActivity.class, intent).setup();
	}

	/** Resumes the hub and waits until its badge shows this count ("" when hidden). */
	private static void awaitBadge(ActivityController<QuestionMainActivity> hub, int id, String count) {
		// Pausing and resuming re-runs the hub's resume path, then the badge is polled for up to
		// 10 seconds; a hidden badge counts as "", so passing "" waits for it to disappear.
		hub.pause().resume();
		View view = hub.get().findViewById(id);
		Screens.idleUntil(() -> count.equals(view.getVisibility() == View.VISIBLE
				? ((android.widget.TextView) view).getText().toString() : ""), 10000);
	}

	private static Activity open(Activity from, int button) {
		from.findViewById(button).performClick();
		return Screens.next(from);
	}

	/** Waits for a list screen's rows and taps row i. */
	private static void tapRow(Activity list, int i) {
		ListView view = (ListView) list.findViewById(R.id.question_see_answer_or_question_main_listView);
		// Rows may arrive after the screen opens, so this waits until row i exists: for i = 1, at
		// least two rows.
		Screens.idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > i, 10000);
		view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
	}

	private static void tapOption(Activity screen, int listId, int i) {
		ListView view = (ListView) screen.findViewById(listId);
		Screens.idleUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > i, 10000);
		view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
	}

	/** The options a detail screen shows checked, in the "i," form of an answer. */
	private static String checked(Activity screen, int listId) {
		ListView view = (ListView) screen.findViewById(listId);
		String checked = "";
		// Appends each checked row's index and a comma: with rows 0 and 2 checked the result is
		// "0,2,", with none it is "".
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			if (((CheckBox) row.findViewById(R.id.question_answer_item_checkbox)).isChecked()) {
				checked += i + ",";
			}
		}
		return checked;
	}

	/** Her app: the asks from launch to receive, as the question lists load them. */
	private QuestionAskVo herList(Accounts.Account launch, Accounts.Account receive) throws Exception {
		QuestionAskListRequest request = new QuestionAskListRequest();
		request.setLaunchUserId(launch.user.getId());
		request.setReceiveUserId(receive.user.getId());
		// Returns row 0 only, which the tests treat as the newest ask; an empty list fails here.
		request.setTotalSize(100);
		return Backend.post(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST, request, QuestionAskListResult.class)
				.getQuestionAskVos().get(0);
	}

	/** Her app answers an ask as QuestionReciverDetailActivity sends it. */
	private AddQuestionAnswerResult herAnswer(QuestionAskVo ask, String value) throws Exception {
		// Reuses the answer object that came with the ask, so its ask id goes back unchanged, and
		// fills in only the question id and the value.
		QuestionAnswerVo answer = ask.getQuestionAnswerVo();
		answer.setQuestionId(ask.getQuestionVo().getQuestionId());
		answer.setValue(value);
		AddQuestionAnswerRequest request = new AddQuestionAnswerRequest();
		request.setQuestionAnswerVo(answer);
		return Backend.post(SystemConstant.TYPE_QUESTION_ADDQUESTIONANSWER, request, AddQuestionAnswerResult.class);
	}

	/**
	 * An ask with a free title and no expected value; passing her as to gives the self-ask the
	 * backend refuses.
	 */
	private AddQuestionAskResult herAsk(Accounts.Account to, String title) throws Exception {
		AddQuestionAskRequest request = new AddQuestionAskRequest();
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(to.user.getId());
		request.setTitle(title);
		return Backend.post(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK, request, AddQuestionAskResult.class);
	}

	@Test
	public void askMyOwnQuestionAndSeeHerAnswer() throws Exception {
		ActivityController<QuestionMainActivity> hub = hub();
		assertEquals("小红", ((android.widget.TextView) hub.get().findViewById(R.id.question_main_nickname)).getText().toString());

		Activity ask = open(hub.get(), R.id.question_main_newQuestion);
		assertTrue(ask instanceof QuestionNewQuestionActivity);
		((EditText) ask.findViewById(R.id.question_new_question_title)).setText("你最喜欢的城市？");
		((EditText) ask.findViewById(R.id.question_new_question_answer)).setText("杭州");
		ask.findViewById(R.id.question_new_question_send).performClick();
		// The screen finishes once the send succeeds, and only then is the toast checked.
		Screens.idleUntil(ask::isFinishing, 10000);
		assertEquals("问题发送成功", ShadowToast.getTextOfLatestToast());

		QuestionAskVo herView = herList(me, her);
		assertEquals("你最喜欢的城市？", herView.getQuestionVo().getTitle());
		// A typed question is stored in custom mode, with my typed answer as the expected value.
		assertEquals(QuestionExplanationConstants.QUESTIONMODE_CUSTOM, herView.getQuestionVo().getQuestionMode());
		assertEquals("杭州", herView.getExpectValue());
		assertTrue(herAnswer(herView, "西湖边的杭州").flag);

		// Her answer shows as one on the answers badge once the hub resumes.
		awaitBadge(hub, R.id.question_main_answerNum, "1");
		Activity sent = open(hub.get(), R.id.question_main_show_answer);
		tapRow(sent, 0);
		Activity detail = Screens.next(sent);
		assertTrue(detail instanceof QuestionSendDetailActivity);
		String shown = Screens.text(detail);
		assertTrue(shown, shown.contains("你最喜欢的城市？") && shown.contains("西湖边的杭州"));
		// The stub server keeps the message that told me of her answer, keyed by the ask id.
		Long answerMessage = server.questions.answerMessages.get(herView.getQuestionAnswerVo().getQuestionAskId());
		// Opening the detail must mark that message read on the server (state 1), after which the
		// badge is hidden.
		Screens.idleUntil(() -> Integer.valueOf(1).equals(server.interactions.readStates.get(answerMessage)), 10000);
		awaitBadge(hub, R.id.question_main_answerNum, "");
	}

	/** The system question screen, stepped on to the question with this title. */
	private static Activity systemQuestion(Activity hub, String title) {
		Activity screen = open(hub, R.id.question_main_systemQuestion);
		assertTrue(screen instanceof QuestionSystemQuestionActivity);
		TextView shown = (TextView) screen.findViewById(R.id.question_system_question_input);
		Screens.idleUntil(() -> shown.getText().length() > 0, 10000);
		while (!title.contentEquals(shown.getText())) {
			screen.findViewById(R.id.question_system_question_next).performClick();
		}
		return screen;
	}

	@Test
	public void sendSystemQuestionsWithExpectedOptionsAndAskAgain() throws Exception {
		// One multiple-choice question with three options and one single-choice with four; the
		// single-choice one is kept so its id can be compared later.
		server.questions.add(QuestionExplanationConstants.QUESTIONTYPE_SYSTEM, "周末喜欢做什么？",
				QuestionExplanationConstants.QUESTIONMODE_CHECKBOX, "看电影", "爬山", "读书");
		QuestionVo blood = server.questions.add(QuestionExplanationConstants.QUESTIONTYPE_SYSTEM, "你的血型？",
				QuestionExplanationConstants.QUESTIONMODE_RADIO, "A", "B", "O", "AB");
		ActivityController<QuestionMainActivity> hub = hub();

		// several options of a multiple-choice question
		Activity screen = systemQuestion(hub.get(), "周末喜欢做什么？");
		// Sending with nothing chosen gives a toast and keeps the screen open.
		screen.findViewById(R.id.question_system_question_send).performClick();
		assertEquals("请选择期望的答案", ShadowToast.getTextOfLatestToast());
		tapOption(screen, R.id.question_system_question_listView, 0);
		tapOption(screen, R.id.question_system_question_listView, 2);
		screen.findViewById(R.id.question_system_question_send).performClick();
		Screens.idleUntil(screen::isFinishing, 10000);
		// Options 0 and 2 give the expected value "0,2,", in the form checked() writes.
		assertEquals("0,2,", herList(me, her).getExpectValue());

		// a single choice keeps only the last option tapped
		screen = systemQuestion(hub.get(), "你的血型？");
		// Tapping 1 then 3 leaves only 3 chosen, so the expectation is "3,".
		tapOption(screen, R.id.question_system_question_listView, 1);
		tapOption(screen, R.id.question_system_question_listView, 3);
		screen.findViewById(R.id.question_system_question_send).performClick();
		Screens.idleUntil(screen::isFinishing, 10000);
		QuestionAskVo herView = herList(me, her);
		assertEquals(blood.getQuestionId(), herView.getQuestionVo().getQuestionId());
		assertEquals("3,", herView.getExpectValue());

		// her answer must be one of the options, one only
		AddQuestionAnswerResult refused = herAnswer(herView, "0,1,");
		assertFalse(refused.flag);
		assertEquals("答案无效", refused.msg);
		assertTrue(herAnswer(herView, "2,").flag);

		// I see the option she chose, and ask once more from my list, with the same expectation
		Activity sent = open(hub.get(), R.id.question_main_show_answer);
		tapRow(sent, 0);
		Activity detail = Screens.next(sent);
		assertEquals("2,", checked(detail, R.id.question_see_answer_detail_listView));
		// Asking again sends a new ask of the same question with the same expectation; as the
		// newest it is row 0, and its answer is still empty.
		detail.findViewById(R.id.question_see_answer_detail_again).performClick();
		Screens.idleUntil(detail::isFinishing, 10000);
		QuestionAskVo again = herList(me, her);
		assertEquals(blood.getQuestionId(), again.getQuestionVo().getQuestionId());
		assertEquals("3,", again.getExpectValue());
		assertEquals("", again.getQuestionAnswerVo().getValue());
	}

	@Test
	public void answerTheQuestionsSheAskedMe() throws Exception {
		// Three asks from her: a typed one, a system one expecting option 1, and one to herself
		// that is refused, so only the first two reach me.
		QuestionVo hobby = server.questions.add(QuestionExplanationConstants.QUESTIONTYPE_SYSTEM, "平时做什么运动？",
				QuestionExplanationConstants.QUESTIONMODE_CHECKBOX, "跑步", "游泳", "篮球");
		assertTrue(herAsk(me, "喜欢猫还是狗？").flag);
		AddQuestionAskRequest system = new AddQuestionAskRequest();
		system.setLaunchUserId(her.user.getId());
		system.setReceiveUserId(me.user.getId());
		system.setSystemQuestionId(hobby.getQuestionId());
		system.setExpectValue("1,");
		assertTrue(Backend.post(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK, system, AddQuestionAskResult.class).flag);
		AddQuestionAskResult self = herAsk(her, "问自己");
		assertFalse(self.flag);
		assertEquals("不能向自己提问", self.msg);

		ActivityController<QuestionMainActivity> hub = hub();
		awaitBadge(hub, R.id.question_main_answer_questionNum, "2");
		Activity asked = open(hub.get(), R.id.question_main_answer_question);

		// her own question, newest but one, answered in words
		tapRow(asked, 1);
		Activity detail = Screens.next(asked);
		assertTrue(detail instanceof QuestionReciverDetailActivity);
		assertTrue(Screens.text(detail).contains("喜欢猫还是狗？"));
		// Submitting with neither an option nor text is refused with a toast.
		detail.findViewById(R.id.question_see_question_detail_submit).performClick();
		Screens.idleUntil(() -> "请选择或填写答案".equals(ShadowToast.getTextOfLatestToast()), 10000);
		((EditText) detail.findViewById(R.id.question_see_question_detail_answer)).setText("都喜欢");
		detail.findViewById(R.id.question_see_question_detail_submit).performClick();
		Screens.idleUntil(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The typed answer is checked on the server through the ask id of row 1.
		assertEquals("都喜欢", server.questions.ask(askId(her, me, 1)).getQuestionAnswerVo().getValue());
		awaitBadge(hub, R.id.question_main_answer_questionNum, "1");

		// the system question, answered with two options
		tapRow(asked, 0);
		detail = Screens.next(asked);
		tapOption(detail, R.id.question_see_question_detail_listView, 0);
		tapOption(detail, R.id.question_see_question_detail_listView, 2);
		// The first answer left the same success toast, so the toasts are cleared to keep the next
		// wait from matching it before this answer is done.
		ShadowToast.reset();
		detail.findViewById(R.id.question_see_question_detail_submit).performClick();
		Screens.idleUntil(() -> "回答成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Options 0 and 2 are stored as "0,2,"; the answer is accepted although she expected "1,".
		assertEquals("0,2,", server.questions.ask(askId(her, me, 0)).getQuestionAnswerVo().getValue());
		awaitBadge(hub, R.id.question_main_answer_questionNum, "");
		// opened again, it shows what I answered
		asked = open(hub.get(), R.id.question_main_answer_question);
		tapRow(asked, 0);
		assertEquals("0,2,", checked(Screens.next(asked), R.id.question_see_question_detail_listView));
	}

	/** The id of row i of the asks from launch to receive, as the lists show them. */
	private long askId(Accounts.Account launch, Accounts.Account receive, int i) throws Exception {
		QuestionAskListRequest request = new QuestionAskListRequest();
		request.setLaunchUserId(launch.user.getId());
		request.setReceiveUserId(receive.user.getId());
		return Backend.post(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST, request, QuestionAskListResult.class)
				.getQuestionAskVos().get(i).getQuestionAnswerVo().getQuestionAskId();
	}
}
