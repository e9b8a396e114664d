/*
 * Part of the backend stand-in (see StubServer): questions between two members: ask one (a system
 * question with the expected options, or a member's own question), answer it, the asks between
 * two members with their answers, and the counts of what is unread. The questions and asks are
 * kept in UserEndpoints beside the security questions (questionType 3), whose type 45 serves the
 * question bank for both; type 48 is here and serves the security questions as UserEndpoints did.
 * An ask is a message to its receiver (its id is the message id); its answer is a new message to
 * the launcher, which the ask then stands for. Both are pushed (message type 8) and marked read
 * with type 65 (InteractionEndpoints keeps the read states).
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.constants.QuestionExplanationConstants;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.common.QuestionOptionVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerRequest;
import com.renterix.mmy.share.params.question.addQuestionAnswer.AddQuestionAnswerResult;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskRequest;
import com.renterix.mmy.share.params.question.addQuestionAsk.AddQuestionAskResult;
import com.renterix.mmy.share.params.question.queryQuestionAskNum.QueryQuestionAskNumRequest;
import com.renterix.mmy.share.params.question.queryQuestionAskNum.QueryQuestionAskNumResult;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListRequest;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuestionEndpoints {

	/** The id of the message that tells the launcher of an ask's answer, by ask id. */
	public final Map<Long, Long> answerMessages = new ConcurrentHashMap<Long, Long>();

	private final StubServer server;
	private final Gson gson = new Gson();

	QuestionEndpoints(final StubServer server) {
		this.server = server;
		server.on(SystemConstant.TYPE_QUESTION_ADDQUESTIONASK, AddQuestionAskRequest.class, request -> {
			LoginUser from = server.accounts.get(request.getLaunchUserId()).user;
			LoginUser to = server.accounts.get(request.getReceiveUserId()).user;
			if (from.getId().equals(to.getId())) {
				throw new Refused("不能向自己提问");
			}
			UserEndpoints users = server.userEndpoints;
			int type = QuestionExplanationConstants.QUESTIONTYPE_SYSTEM;
			QuestionVo question;
			String expectValue = request.getExpectValue();
			if (request.getSystemQuestionId() != null) {
				question = users.question(type, request.getSystemQuestionId());
				if (question == null) {
					// asked once more: a member's own question
					type = QuestionExplanationConstants.QUESTIONTYPE_CUSTOM;
					question = users.question(type, request.getSystemQuestionId());
				}
				if (question == null) {
					throw new Refused("问题不存在");
				}
				if (expectValue == null) {
					// asked once more: the expectation of the last time the same question was asked
					expectValue = lastExpectValue(question, from.getId(), to.getId());
				}
				checkValue(question, expectValue, "期望答案无效");
			} else if (request.getTitle() != null && !request.getTitle().trim().isEmpty()) {
				type = QuestionExplanationConstants.QUESTIONTYPE_CUSTOM;
				question = add(type, request.getTitle().trim(), QuestionExplanationConstants.QUESTIONMODE_CUSTOM);
			} else {
				throw new Refused("请填写问题");
			}
			QuestionAskVo ask = users.ask(type, question, from, to);
			ask.setExpectValue(expectValue);
			ask.setQuestionAskType(QuestionExplanationConstants.QUESTIONASKTYPE_LAUNCH);
			ask.getQuestionAnswerVo().setValue("");
			ask.setIsRead(MessageExplanationConstants.ISREAD_NO);
			push(ask, from, to);
			AddQuestionAskResult result = new AddQuestionAskResult();
			result.setQuestionAskVo(ask);
			return result;
		});
		server.on(SystemConstant.TYPE_QUESTION_ADDQUESTIONANSWER, AddQuestionAnswerRequest.class, request -> {
			QuestionAnswerVo answer = request.getQuestionAnswerVo();
			QuestionAskVo ask = answer == null ? null : ask(answer.getQuestionAskId());
			if (ask == null) {
				throw new Refused("问题不存在");
			}
			String value = answer.getValue() == null ? "" : answer.getValue().trim();
			if (value.isEmpty()) {
				throw new Refused("请选择或填写答案");
			}
			checkValue(ask.getQuestionVo(), value, "答案无效");
			ask.getQuestionAnswerVo().setValue(value);
			ask.setQuestionAskType(QuestionExplanationConstants.QUESTIONASKTYPE_ANSWER);
			answerMessages.put(answer.getQuestionAskId(), server.nextId());
			ask.setMessageId(answerMessages.get(answer.getQuestionAskId()));
			push(ask, server.accounts.get(ask.getReceiveUserVo().getId()).user,
					server.accounts.get(ask.getLaunchUserVo().getId()).user);
			return new AddQuestionAnswerResult();
		});
		server.on(SystemConstant.TYPE_QUESTION_QUESTIONASKLIST, QuestionAskListRequest.class, request -> {
			Long receiver = userId(request.getReceiveUserId(), request.getReceiveUserSigned());
			Long launcher = userId(request.getLaunchUserId(), request.getLaunchUserSigned());
			boolean security = request.getQuestionType() == UserEndpoints.SECURITY_QUESTION;
			List<QuestionAskVo> list = new ArrayList<QuestionAskVo>();
			for (UserEndpoints.Ask ask : server.userEndpoints.asks) {
				QuestionAskVo vo = ask.vo;
				if ((ask.questionType == UserEndpoints.SECURITY_QUESTION) == security
						&& (receiver == null || vo.getReceiveUserVo() != null && receiver.equals(vo.getReceiveUserVo().getId()))
						&& (launcher == null || vo.getLaunchUserVo() != null && launcher.equals(vo.getLaunchUserVo().getId()))
						&& (request.getQuestionAskType() == null || request.getQuestionAskType() == vo.getQuestionAskType())) {
					if (security) {
						list.add(vo);
					} else if (request.getLastId() <= 0 || vo.getQuestionAnswerVo().getQuestionAskId() < request.getLastId()) {
						// the members' asks newest first, each with the read state of its message
						vo.setIsRead(read(vo.getMessageId()) ? MessageExplanationConstants.ISREAD_YES
								: MessageExplanationConstants.ISREAD_NO);
						list.add(0, vo);
					}
				}
			}
			if (request.getTotalSize() > 0 && list.size() > request.getTotalSize()) {
				list = new ArrayList<QuestionAskVo>(list.subList(0, request.getTotalSize()));
			}
			QuestionAskListResult result = new QuestionAskListResult();
			result.setQuestionAskVos(list);
			return result;
		});
		server.on(SystemConstant.TYPE_QUESTION_QUERYQUESTIONASKNUM, QueryQuestionAskNumRequest.class, request -> {
			// asked by the other member (launchUserId) to me (receiveUserId), and answered to me
			Long other = request.getLaunchUserId();
			Long me = request.getReceiveUserId();
			int questionMe = 0;
			int answersToMe = 0;
			for (UserEndpoints.Ask ask : server.userEndpoints.asks) {
				QuestionAskVo vo = ask.vo;
				if (ask.questionType == UserEndpoints.SECURITY_QUESTION || vo.getLaunchUserVo() == null) {
					continue;
				}
				long askId = vo.getQuestionAnswerVo().getQuestionAskId();
				Long answerMessage = answerMessages.get(askId);
				if (vo.getLaunchUserVo().getId().equals(other) && vo.getReceiveUserVo().getId().equals(me) && !read(askId)) {
					questionMe++;
				}
				if (vo.getLaunchUserVo().getId().equals(me) && vo.getReceiveUserVo().getId().equals(other)
						&& answerMessage != null && !read(answerMessage)) {
					answersToMe++;
				}
			}
			QueryQuestionAskNumResult result = new QueryQuestionAskNumResult();
			result.setQuestionMeCount(questionMe);
			result.setAskMeCount(answersToMe);
			return result;
		});
	}

	/** Adds a question of type questionType (QuestionExplanationConstants) to the bank. */
	public QuestionVo add(int questionType, String title, int mode, String... options) {
		QuestionVo question = new QuestionVo();
		question.setQuestionId(server.nextId());
		question.setTitle(title);
		question.setQuestionMode(mode);
		List<QuestionOptionVo> optionVos = new ArrayList<QuestionOptionVo>();
		for (String option : options) {
			QuestionOptionVo optionVo = new QuestionOptionVo();
			optionVo.setDescribe(option);
			optionVos.add(optionVo);
		}
		question.setQuestionOptionVos(optionVos);
		server.userEndpoints.questions(questionType).add(question);
		return question;
	}

	/** A member's ask (not a security question) by its id; null when there is none. */
	public QuestionAskVo ask(long askId) {
		for (UserEndpoints.Ask ask : server.userEndpoints.asks) {
			if (ask.questionType != UserEndpoints.SECURITY_QUESTION && ask.vo.getLaunchUserVo() != null
					&& ask.vo.getQuestionAnswerVo().getQuestionAskId() == askId) {
				return ask.vo;
			}
		}
		return null;
	}

	private String lastExpectValue(QuestionVo question, long from, long to) {
		String expectValue = null;
		for (UserEndpoints.Ask ask : server.userEndpoints.asks) {
			QuestionAskVo vo = ask.vo;
			if (vo.getQuestionVo() == question && vo.getLaunchUserVo() != null && vo.getLaunchUserVo().getId() == from
					&& vo.getReceiveUserVo().getId() == to) {
				expectValue = vo.getExpectValue();
			}
		}
		return expectValue;
	}

	/** A choice question's value lists option indexes, each followed by a comma ("0,2,"). */
	private static void checkValue(QuestionVo question, String value, String refusal) throws Refused {
		if (question.getQuestionMode() == QuestionExplanationConstants.QUESTIONMODE_CUSTOM || value == null) {
			return;
		}
		int options = question.getQuestionOptionVos().size();
		String[] parts = value.split(",");
		if (question.getQuestionMode() == QuestionExplanationConstants.QUESTIONMODE_RADIO && parts.length > 1) {
			throw new Refused(refusal);
		}
		for (String part : parts) {
			if (!part.matches("\\d+") || Integer.parseInt(part) >= options) {
				throw new Refused(refusal);
			}
		}
	}

	/** Whether the message was marked read (type 65 keeps the read states). */
	private boolean read(long messageId) {
		Integer state = server.interactions.readStates.get(messageId);
		return state != null && state == MessageExplanationConstants.ISREAD_YES;
	}

	/** The user of this id, else of this login name (-1 for an unknown one); null for neither. */
	private Long userId(Long id, String signed) {
		if (id != null) {
			return id;
		}
		Accounts.Account account = server.accounts.find(signed);
		return signed == null ? null : account == null ? Long.valueOf(-1) : account.user.getId();
	}

	/** Pushes the ask, as it now stands, to the member it concerns. */
	private void push(QuestionAskVo ask, LoginUser from, LoginUser to) {
		MessageVo message = new MessageVo();
		message.setMessageId(ask.getMessageId());
		message.setMessageType(MessageExplanationConstants.MESSAGETYPE_QUESTION);
		message.setJsonData(gson.toJson(ask));
		message.setLaunchSigned(from.getSigned());
		message.setReceiveSigned(to.getSigned());
		server.xmpp.push(message);
	}
}
