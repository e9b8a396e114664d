/*
 * Part of the backend stand-in (see StubServer): the account requests (log in, verification
 * codes, registration, version check, password recovery and change, nickname check, profile and
 * tags, first-login setup) and the security questions. The questions and the asks (who was asked
 * which question, and the answer) are kept here for every question type, so that the question
 * endpoints can share them: questionType 3 is the security questions.
 */
package com.renterix.mmy.stubserver;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionRequest;
import com.renterix.mmy.share.params.common.checkVersion.CheckVersionResult;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListRequest;
import com.renterix.mmy.share.params.question.questionAskList.QuestionAskListResult;
import com.renterix.mmy.share.params.question.questionList.QuestionListRequest;
import com.renterix.mmy.share.params.question.questionList.QuestionListResult;
import com.renterix.mmy.share.params.user.checkUserAttribute.CheckUserAttributeRequest;
import com.renterix.mmy.share.params.user.checkUserAttribute.CheckUserAttributeResult;
import com.renterix.mmy.share.params.user.firstLoginUpdateUser.FirstLoginUpdateUserRequest;
import com.renterix.mmy.share.params.user.firstLoginUpdateUser.FirstLoginUpdateUserResult;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwRequest;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwResult;
import com.renterix.mmy.share.params.user.login.LoginRequest;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.register.RegisterRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeResult;
import com.renterix.mmy.share.params.user.tagList.TagListRequest;
import com.renterix.mmy.share.params.user.tagList.TagListResult;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserResult;
import com.renterix.mmy.share.params.user.userRetrievePw.UserRetrievePwRequest;
import com.renterix.mmy.share.params.user.userRetrievePw.UserRetrievePwResult;
import com.renterix.mmy.stubserver.Accounts.Account;
import com.renterix.mmy.stubserver.StubServer.Refused;
import com.renterix.utils.sendMessage.SendMessageUtils;

import org.jivesoftware.smack.XMPPException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserEndpoints {

	/** The security questions' type (QuestionListRequest / QuestionAskListRequest questionType). */
	public static final int SECURITY_QUESTION = 3;

	/** The newest app version the server knows, and whether updating to it is required. */
	public static volatile String newestVersion = "1.0";
	public static volatile int newestImportance = 0;

	/** A question put to a user: the ask as the app sees it, and the type of its question. */
	public static class Ask {
		public final int questionType;
		public final QuestionAskVo vo;

		public Ask(int questionType, QuestionAskVo vo) {
			this.questionType = questionType;
			this.vo = vo;
		}
	}

	/** The questions the server has, by question type. */
	public final Map<Integer, List<QuestionVo>> questions = new ConcurrentHashMap<Integer, List<QuestionVo>>();
	/** Every question put to a user, with its answer once given. */
	public final List<Ask> asks = new CopyOnWriteArrayList<Ask>();
	/** The system tags and the tags users gave their photos, each name once; type 8 hands them out in turn. */
	public final List<TagVo> tags = new CopyOnWriteArrayList<TagVo>();
	private static final String[] SYSTEM_TAGS = { "爱旅行", "喜欢读书", "爱运动", "美食家", "听音乐", "看电影", "爱宠物", "爱唱歌" };
	/** The profile each user saved last (find sex and profile items beside what LoginUser holds). */
	public final Map<Long, UpdateUserRequest> profiles = new ConcurrentHashMap<Long, UpdateUserRequest>();

	private final StubServer server;
	private final Random random = new Random();
	private int nextTag;

	UserEndpoints(final StubServer server) {
		this.server = server;
		final Accounts accounts = server.accounts;
		for (String name : SYSTEM_TAGS) {
			TagVo tag = new TagVo();
			tag.setName(name);
			tags.add(tag);
		}
		server.files.put("/user/reg_agreement.action", AGREEMENT.getBytes(StandardCharsets.UTF_8));
		server.on(SystemConstant.TYPE_USER_LOGIN, LoginRequest.class, request -> {
			Account account = accounts.find(request.getSigned());
			if (account == null || !account.password.equals(request.getPassword())) {
				throw new Refused("用户名或密码错误");
			}
			return account.user;
		});
		server.on(SystemConstant.TYPE_USER_SEND_VERIFICATION_CODE, SendVerificationCodeRequest.class, request -> {
			SendVerificationCodeResult result = new SendVerificationCodeResult();
			result.setVerificationCode(sendCode(request.getPhone(), request.getEmail()));
			return result;
		});
		server.on(SystemConstant.TYPE_USER_REGISTER, RegisterRequest.class, request -> {
			String name = request.getPhone() != null ? request.getPhone() : request.getEmail();
			String code = name == null ? null : accounts.codes.get(name);
			if (code == null || !code.equals(request.getVerificationCode())) {
				throw new Refused("验证码错误");
			}
			accounts.codes.remove(name);
			return accounts.register(request.getPhone(), request.getEmail(), request.getPassword(),
					Accounts.memberRole()).user;
		});
		server.on(SystemConstant.TYPE_COMMON_CHECKVERSION, CheckVersionRequest.class, request -> {
			CheckVersionResult result = new CheckVersionResult();
			if (compare(request.getVersion(), newestVersion) < 0) {
				result.setIsUpdate(1);
				result.setImportance(newestImportance);
				result.setDownUrl("/app/mmy-" + newestVersion + ".apk");
			}
			return result;
		});
		// 找回密码：给账号的手机或邮箱发验证码
		server.on(SystemConstant.TYPE_USER_RETRIEVEPW, UserRetrievePwRequest.class, request -> {
			String name = request.getSigned();
			if (accounts.find(name) == null) {
				throw new Refused("该账号未注册");
			}
			boolean email = name.contains("@");
			UserRetrievePwResult result = new UserRetrievePwResult();
			result.setVerificationCode(sendCode(email ? null : name, email ? name : null));
			return result;
		});
		// 修改密码：1 验证码，2 原密码，3 密保问题
		server.on(SystemConstant.TYPE_USER_FORGOTPASSWORD, ForgetPwRequest.class, request -> {
			Account account = accounts.find(request.getSigned());
			if (account == null) {
				throw new Refused("用户不存在");
			}
			int type = request.getUpdatePwType() == null ? 0 : request.getUpdatePwType();
			if (type == 1) {
				String code = accounts.codes.get(request.getSigned());
				if (code == null || !code.equals(request.getVerificationCode())) {
					throw new Refused("验证码错误");
				}
				accounts.codes.remove(request.getSigned());
			} else if (type == 2) {
				if (!account.password.equals(request.getOldPasswrod())) {
					throw new Refused("原密码错误");
				}
			} else if (type == 3) {
				if (!answered(account, request.getQuestionAnswerVo())) {
					throw new Refused("密保问题答案错误");
				}
			} else {
				throw new Refused("修改密码类型错误");
			}
			accounts.setPassword(account, request.getNewPassword());
			return new ForgetPwResult();
		});
		server.on(SystemConstant.TYPE_USER_CHECK_USERACCOUNT_BYATTRIBUTE, CheckUserAttributeRequest.class, request -> {
			CheckUserAttributeResult result = new CheckUserAttributeResult();
			result.setAlready(nicknameOwner(request.getNickname()) != null);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_UPDATEUSER, UpdateUserRequest.class, request -> {
			Account account = accounts.get(request.getUserId());
			Account owner = nicknameOwner(request.getNickname());
			if (owner != null && owner != account) {
				throw new Refused("该昵称已被使用");
			}
			rename(account, request.getSigned());
			LoginUser user = account.user;
			UserinfoVo info = user.getUserinfoVo() != null ? user.getUserinfoVo() : new UserinfoVo();
			info.setNickname(request.getNickname());
			info.setSex(request.getSex());
			info.setHeight(request.getHeight());
			info.setProvince(request.getProvince());
			info.setCity(request.getCity());
			info.setProfession(request.getProfession());
			info.setEducationalBackground(request.getEducationalBackground());
			if (request.getBrithday() != null) {
				info.setBirthday(new Date(request.getBrithday()));
				info.setAge(age(info.getBirthday()));
			}
			List<TagVo> photoTags = keepTags(request.getTagVos());
			if (request.getBaseImage() != null && request.getBaseImage().getData() != null) {
				long id = server.nextId();
				server.images.put(id, Base64.getMimeDecoder().decode(request.getBaseImage().getData()));
				for (AlbumImageVo image : user.getAlbumImageVos()) {
					image.setMainHeadImage(0);
				}
				AlbumImageVo image = new AlbumImageVo();
				image.setId(id);
				image.setMainHeadImage(1);
				image.setTagVos(photoTags);
				user.getAlbumImageVos().add(image);
				user.setHeadImageId(id);
			} else {
				for (AlbumImageVo image : user.getAlbumImageVos()) {
					if (image.getId().equals(user.getHeadImageId()) && !photoTags.isEmpty()) {
						image.setTagVos(photoTags);
					}
				}
			}
			user.setUserinfoVo(info);
			profiles.put(user.getId(), request);
			UpdateUserResult result = new UpdateUserResult();
			result.setLoginUser(user);
			return result;
		});
		server.on(SystemConstant.TYPE_USER_TAGLIST, TagListRequest.class, request -> {
			List<TagVo> list = new ArrayList<TagVo>();
			synchronized (tags) {
				int count = request.getMaxResult() == null ? tags.size() : Math.min(request.getMaxResult(), tags.size());
				for (int i = 0; i < count; i++) {
					list.add(tags.get((nextTag + i) % tags.size()));
				}
				nextTag = tags.isEmpty() ? 0 : (nextTag + count) % tags.size();
			}
			TagListResult result = new TagListResult();
			result.setTagVos(list);
			return result;
		});
		// 首次登录：设置登录名、密码和密保问题
		server.on(SystemConstant.TYPE_USER_FIRSTLOGIN_UPDATEUSER, FirstLoginUpdateUserRequest.class, request -> {
			Account account = accounts.get(request.getUserId());
			List<QuestionAnswerVo> answers = request.getAnswerVos() == null ? new ArrayList<QuestionAnswerVo>()
					: request.getAnswerVos();
			for (QuestionAnswerVo answer : answers) {
				if (question(SECURITY_QUESTION, answer.getQuestionId()) == null) {
					throw new Refused("密保问题不存在");
				}
			}
			rename(account, request.getSigned());
			accounts.setPassword(account, request.getPassword());
			for (Ask ask : asks) {
				if (ask.questionType == SECURITY_QUESTION && account.user.getId().equals(ask.vo.getReceiveUserVo().getId())) {
					asks.remove(ask);
				}
			}
			for (QuestionAnswerVo answer : answers) {
				ask(SECURITY_QUESTION, question(SECURITY_QUESTION, answer.getQuestionId()), null, account.user)
						.getQuestionAnswerVo().setValue(answer.getValue());
			}
			account.user.setFirstUpdate(1);
			FirstLoginUpdateUserResult result = new FirstLoginUpdateUserResult();
			result.setLoginUser(account.user);
			return result;
		});
		server.on(SystemConstant.TYPE_QUESTION_QUESTIONLIST, QuestionListRequest.class, request -> {
			List<QuestionVo> all = questions(request.getQuestionType());
			int max = request.getMaxResultSize() > 0 ? Math.min(request.getMaxResultSize(), all.size()) : all.size();
			QuestionListResult result = new QuestionListResult();
			result.setQuestionVos(new ArrayList<QuestionVo>(all.subList(0, max)));
			return result;
		});
		// type 48 (the asks, security questions among them) is in QuestionEndpoints
	}

	/** A new question of this type, e.g. a security question. */
	public QuestionVo addQuestion(int questionType, String title) {
		QuestionVo question = new QuestionVo();
		question.setQuestionId(server.nextId());
		question.setTitle(title);
		question.setQuestionMode(3);
		question.setQuestionOptionVos(new ArrayList<>());
		questions(questionType).add(question);
		return question;
	}

	/** The questions of one type; an empty list when there are none yet. */
	public List<QuestionVo> questions(int questionType) {
		return questions.computeIfAbsent(questionType, type -> new CopyOnWriteArrayList<QuestionVo>());
	}

	/** The question of this type with this id, or null. */
	public QuestionVo question(int questionType, long questionId) {
		for (QuestionVo question : questions(questionType)) {
			if (question.getQuestionId() == questionId) {
				return question;
			}
		}
		return null;
	}

	/** Puts a question to {@code receiver} (launcher may be null); the answer is still empty. */
	public QuestionAskVo ask(int questionType, QuestionVo question, LoginUser launcher, LoginUser receiver) {
		QuestionAskVo vo = new QuestionAskVo();
		vo.setMessageId(server.nextId());
		vo.setQuestionVo(question);
		vo.setLaunchUserVo(launcher == null ? null : accountVo(launcher));
		vo.setReceiveUserVo(accountVo(receiver));
		vo.setCreateTime(new Date());
		QuestionAnswerVo answer = new QuestionAnswerVo();
		answer.setQuestionAskId(vo.getMessageId());
		answer.setQuestionId(question.getQuestionId());
		vo.setQuestionAnswerVo(answer);
		asks.add(new Ask(questionType, vo));
		return vo;
	}

	/** What the app shows of a user beside a question. */
	public static UserAccountVo accountVo(LoginUser user) {
		UserAccountVo vo = new UserAccountVo();
		vo.setId(user.getId());
		vo.setRole(user.getRole());
		vo.setHeadImageId(user.getHeadImageId());
		UserinfoVo info = user.getUserinfoVo();
		if (info != null) {
			vo.setNickname(info.getNickname());
			vo.setSex(info.getSex());
			vo.setAge(info.getAge());
			vo.setHeight(info.getHeight());
			vo.setProvince(info.getProvince());
			vo.setCity(info.getCity());
			vo.setConstellation(info.getConstellation());
		}
		return vo;
	}

	/** Sends a new code to the phone, or else to the email address, and keeps it for that name. */
	private String sendCode(String phone, String email) throws Refused {
		String code = String.valueOf(100000 + random.nextInt(900000));
		String content = "您的验证码是" + code;
		if (phone != null) {
			try {
				SendMessageUtils.sendPhoneMessage(phone, content);
			} catch (Exception e) {
				throw new Refused("短信发送失败");
			}
			server.accounts.codes.put(phone, code);
		} else if (email != null) {
			if (!SendMessageUtils.sendEmailMessage(email, "验证码", content)) {
				throw new Refused("邮件发送失败");
			}
			server.accounts.codes.put(email, code);
		} else {
			throw new Refused("请输入手机号或邮箱");
		}
		return code;
	}

	/** Whether the answer is the one this user gave to that security question. */
	private boolean answered(Account account, QuestionAnswerVo answer) {
		if (answer == null || answer.getValue() == null) {
			return false;
		}
		for (Ask ask : asks) {
			QuestionAnswerVo given = ask.vo.getQuestionAnswerVo();
			if (ask.questionType == SECURITY_QUESTION && account.user.getId().equals(ask.vo.getReceiveUserVo().getId())
					&& given.getQuestionId() == answer.getQuestionId() && given.getValue() != null
					&& given.getValue().trim().equals(answer.getValue().trim())) {
				return true;
			}
		}
		return false;
	}

	/** The user whose nickname this is, or null. */
	private Account nicknameOwner(String nickname) {
		for (Account account : server.accounts.all()) {
			UserinfoVo info = account.user.getUserinfoVo();
			if (nickname != null && info != null && nickname.equals(info.getNickname())) {
				return account;
			}
		}
		return null;
	}

	/** Gives the user a new login name, with an XMPP account of that name. */
	private void rename(Account account, String signed) throws Refused {
		if (signed == null || signed.isEmpty() || signed.equals(account.user.getSigned())) {
			return;
		}
		if (server.accounts.find(signed) != null) {
			throw new Refused("该用户名已被使用");
		}
		try {
			server.xmpp.createAccount(signed, account.password);
		} catch (XMPPException e) {
			throw new Refused("即时通讯账号创建失败");
		}
		account.user.setSigned(signed);
	}

	/** The tags as stored (one object a name); new names join the tag list. */
	private List<TagVo> keepTags(List<TagVo> given) {
		List<TagVo> kept = new ArrayList<TagVo>();
		if (given == null) {
			return kept;
		}
		synchronized (tags) {
			for (TagVo tag : given) {
				TagVo known = null;
				for (TagVo t : tags) {
					if (t.getName().equals(tag.getName())) {
						known = t;
					}
				}
				if (known == null && tag.getName() != null) {
					known = tag;
					tags.add(tag);
				}
				if (known != null) {
					kept.add(known);
				}
			}
		}
		return kept;
	}

	private Long userId(Long id, String signed) {
		if (id != null) {
			return id;
		}
		Account account = server.accounts.find(signed);
		return signed == null ? null : account == null ? Long.valueOf(-1) : account.user.getId();
	}

	private static int age(Date birthday) {
		Calendar born = Calendar.getInstance();
		born.setTime(birthday);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return age;
	}

	/** Compares dotted version numbers part by part. */
	static int compare(String a, String b) {
		String[] x = a == null ? new String[0] : a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	/** 注册协议页面 */
	private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head>"
			+ "<body><h3>用户注册协议</h3>"
			+ "<p>一、注册用户应提供真实、准确的个人资料，并及时更新。</p>"
			+ "<p>二、用户应妥善保管账号和密码，因用户保管不善造成的损失由用户自行承担。</p>"
			+ "<p>三、用户不得发布违法、虚假或侵犯他人权益的信息。</p>"
			+ "<p>四、本服务对用户的个人资料予以保密，未经用户同意不向第三方披露。</p>"
			+ "</body></html>";
}
