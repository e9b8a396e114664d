/*
 * Part of the backend stand-in (see StubServer): follows (follow, unfollow, who follows me, whom I
 * follow) and interactions between two members (apply, accept or reject, list, remove, remind),
 * and the read state of pushed messages (type 65, for every kind of message).
 * An application is pushed to its receiver as message type 2; its outcome (status 1 accepted,
 * 2 rejected) and a removal (status 3) are pushed as type 2 to the other side; a reminder as
 * type 10. The beans an application costs (InteractUtils' rule on both roles and agencies) are
 * taken from the applicant when applying and given back when the receiver rejects it.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.MemberCenterConstant;
import com.renterix.mmy.share.constants.BeanExplanationConstants;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.constants.PaymentExplanationConstants;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerRequest;
import com.renterix.mmy.share.params.memberCenter.addFollower.AddFollowerResult;
import com.renterix.mmy.share.params.memberCenter.applyInteractive.ApplyInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.applyInteractive.ApplyInteractiveResult;
import com.renterix.mmy.share.params.memberCenter.handleInteractive.HandleInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.handleInteractive.HandleInteractiveResult;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListRequest;
import com.renterix.mmy.share.params.memberCenter.interactiveList.InteractiveListResult;
import com.renterix.mmy.share.params.memberCenter.queryFollowerMe.QueryFollowerMeRequest;
import com.renterix.mmy.share.params.memberCenter.queryFollowerMe.QueryFollowerMeResult;
import com.renterix.mmy.share.params.memberCenter.queryMyFollowerPeople.QueryMyFollowerPeopleRequest;
import com.renterix.mmy.share.params.memberCenter.queryMyFollowerPeople.QueryMyFollowerPeopleResult;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageRequest;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageResult;
import com.renterix.mmy.share.params.memberCenter.removeFollower.RemoveFollowerRequest;
import com.renterix.mmy.share.params.memberCenter.removeFollower.RemoveFollowerResult;
import com.renterix.mmy.share.params.memberCenter.removeInteractive.RemoveInteractiveRequest;
import com.renterix.mmy.share.params.memberCenter.removeInteractive.RemoveInteractiveResult;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageRequest;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageRequest.UpdateMessageVo;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Refused;
import com.renterix.mmy.utils.InteractUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class InteractionEndpoints {

	/** One application to interact and what became of it. */
	public static class Interaction {
		public final long id;
		public final long applyUserId;
		public final long receiveUserId;
		public final Date createTime = new Date();
		/** 1 applied, 2 answered. */
		public volatile int step = 1;
		/** null while pending, 1 accepted, 2 rejected, 3 removed. */
		public volatile Integer status;
		/** The beans the applicant paid. */
		public final int beanNum;
		/** The message of each side about it: the application, later its outcome. */
		public volatile long receiverMessageId;
		public volatile long applicantMessageId;

		Interaction(long id, long applyUserId, long receiveUserId, int beanNum) {
			this.id = id;
			this.applyUserId = applyUserId;
			this.receiveUserId = receiveUserId;
			this.beanNum = beanNum;
		}
	}

	/** Every interaction, oldest first. */
	public final List<Interaction> interactions = new CopyOnWriteArrayList<Interaction>();
	/** Every follow as {launchUserId, receiveUserId}, oldest first. */
	public final List<long[]> follows = new CopyOnWriteArrayList<long[]>();
	/** The read state (1 read, 0 unread) of pushed messages by message id; unread when missing. */
	public final Map<Long, Integer> readStates = new ConcurrentHashMap<Long, Integer>();
	/** Every message this class pushed, oldest first. */
	public final List<MessageVo> pushed = new CopyOnWriteArrayList<MessageVo>();

	private final StubServer server;
	private final Gson gson = new Gson();

	InteractionEndpoints(final StubServer server) {
		this.server = server;
		server.on(SystemConstant.TYPE_MEMBERCENTER_ADDFOLLOWER, AddFollowerRequest.class, request -> {
			AddFollowerResult result = new AddFollowerResult();
			result.setFollowerNum(follow(request.getLaunchUserId(), request.getReceiveUserId()));
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_REMOVEFOLLOWER, RemoveFollowerRequest.class, request -> {
			long[] follow = followOf(request.getLaunchUserId(), request.getReceiveUserId());
			if (follow == null) {
				throw new Refused("还没有关注");
			}
			follows.remove(follow);
			return new RemoveFollowerResult();
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_QUERYFOLLOWERME, QueryFollowerMeRequest.class, request -> {
			QueryFollowerMeResult result = new QueryFollowerMeResult();
			result.setUserAccountVos(page(followers(user(request.getReceiveUserId()).getId()),
					request.getRequestType(), request.getLastId(), request.getTotalSize()));
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_QUERYMYFOLLOWERPEOPLE, QueryMyFollowerPeopleRequest.class, request -> {
			long me = user(request.getLaunchUserId()).getId();
			List<UserAccountVo> followed = new ArrayList<UserAccountVo>();
			for (long[] follow : follows) {
				if (follow[0] == me) {
					followed.add(0, accountVo(me, follow[1]));
				}
			}
			QueryMyFollowerPeopleResult result = new QueryMyFollowerPeopleResult();
			result.setUserAccountVos(page(followed, request.getRequestType(), request.getLastId(),
					request.getTotalSize()));
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_APPLYINTERACTIVE, ApplyInteractiveRequest.class, request -> {
			Interaction interaction = apply(request.getApplyUserId(), request.getReceiveUserId());
			ApplyInteractiveResult result = new ApplyInteractiveResult();
			result.setInteractiveVo(vo(interaction, interaction.applyUserId));
			result.setBeanNum(user(interaction.applyUserId).getBeansNum());
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_HANDLEINTERACTIVE, HandleInteractiveRequest.class, request -> {
			Interaction interaction = answer(request.getUserId(), request.getInteractiveId(), request.getInteractiveStatus());
			HandleInteractiveResult result = new HandleInteractiveResult();
			result.setInteractiveVo(vo(interaction, interaction.receiveUserId));
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_INTERACTIVELIST, InteractiveListRequest.class, request -> {
			long me = user(request.getUserId()).getId();
			List<InteractiveVo> found = new ArrayList<InteractiveVo>();
			for (Interaction interaction : interactions) {
				if (listed(interaction, me, request)) {
					found.add(0, vo(interaction, me));
				}
			}
			InteractiveListResult result = new InteractiveListResult();
			result.setInteractiveVos(page(found, request.getRequestType(), request.getLastId(), request.getTotalSize()));
			return result;
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_REMOVEINTERACTIVE, RemoveInteractiveRequest.class, request -> {
			Interaction interaction = find(request.getInteractiveId());
			Long me = request.getUserId();
			if (me == null || (interaction.applyUserId != me && interaction.receiveUserId != me)) {
				throw new Refused("互动不存在");
			}
			synchronized (this) {
				if (Integer.valueOf(3).equals(interaction.status)) {
					throw new Refused("互动已经解除");
				}
				interaction.step = 2;
				interaction.status = 3;
			}
			if (interaction.applyUserId == me) {
				interaction.receiverMessageId = push(interaction, me, interaction.receiveUserId,
						MessageExplanationConstants.MESSAGETYPE_INTERACTIVE);
			} else {
				interaction.applicantMessageId = push(interaction, me, interaction.applyUserId,
						MessageExplanationConstants.MESSAGETYPE_INTERACTIVE);
			}
			return new RemoveInteractiveResult();
		});
		server.on(SystemConstant.TYPE_MEMBERCENTER_REMINDMESSAGE, RemindMessageRequest.class, request -> {
			Interaction interaction = null;
			Long messageId = request.getMessageId();
			for (Interaction candidate : interactions) {
				if (messageId != null && (candidate.applicantMessageId == messageId || candidate.receiverMessageId == messageId)) {
					interaction = candidate;
				}
			}
			if (interaction == null || request.getUserId() == null || interaction.applyUserId != request.getUserId()) {
				throw new Refused("互动申请不存在");
			}
			if (interaction.step != 1) {
				throw new Refused("对方已经处理了你的互动申请");
			}
			push(interaction, interaction.applyUserId, interaction.receiveUserId,
					MessageExplanationConstants.MESSAGETYPE_INTERACTIVEREMIND);
			return new RemindMessageResult();
		});
		server.on(SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE, UpdateMessageRequest.class, request -> {
			if (request.getUpdateMessageVos() == null || request.getUpdateMessageVos().isEmpty()) {
				throw new Refused("没有要更新的消息");
			}
			for (UpdateMessageVo message : request.getUpdateMessageVos()) {
				if (message.getMessageId() != null) {
					readStates.put(message.getMessageId(),
							message.getIsRead() == null ? MessageExplanationConstants.ISREAD_YES : message.getIsRead());
				}
			}
			return new UpdateMessageResult();
		});
	}

	/** One member follows another; the number of that member's followers. */
	public synchronized int follow(long launchUserId, long receiveUserId) throws Refused {
		long me = user(launchUserId).getId();
		long other = user(receiveUserId).getId();
		if (me == other) {
			throw new Refused("不能关注自己");
		}
		if (followOf(me, other) != null) {
			throw new Refused("已经关注过了");
		}
		follows.add(new long[] { me, other });
		return followers(other).size();
	}

	/**
	 * An application from one member to another: refused while the two have one pending or
	 * accepted, when it needs an agency or its matchmaker, or when the applicant's beans are short;
	 * otherwise its beans are taken and it is pushed to the receiver.
	 */
	public Interaction apply(Long applyUserId, Long receiveUserId) throws Refused {
		LoginUser applicant = user(applyUserId);
		LoginUser receiver = user(receiveUserId);
		if (applicant.getId().equals(receiver.getId())) {
			throw new Refused("不能和自己互动");
		}
		int status = InteractUtils.getInstance().getFinalStatus(InteractUtils.getInstance().compareInteractive(
				applicant.getRole(), applicant.getAgentVo() == null ? 0L : applicant.getAgentVo().getAgentId(),
				receiver.getRole(), receiver.getAgentVo() == null ? null : receiver.getAgentVo().getAgentId()));
		int beans;
		if (status == MemberCenterConstant.INTERACTIVE_FREE) {
			beans = 0;
		} else if (status == MemberCenterConstant.INTERACTIVE_NEED_PAY_10) {
			beans = 10;
		} else if (status == MemberCenterConstant.INTERACTIVE_NEED_PAY_50) {
			beans = 50;
		} else if (status == MemberCenterConstant.INTERACTIVE_NEED_JOIN_MATCHMAKING) {
			throw new Refused("需要先加入红娘机构成为会员");
		} else {
			throw new Refused("请联系你的红娘安排互动");
		}
		Interaction interaction;
		synchronized (this) {
			Interaction last = latest(applicant.getId(), receiver.getId());
			if (last != null && last.status == null) {
				throw new Refused("已经有待处理的互动申请");
			}
			if (last != null && last.status == 1) {
				throw new Refused("你们已经互动成功了");
			}
			if (applicant.getBeansNum() < beans) {
				throw new Refused("金豆余额不足");
			}
			applicant.setBeansNum(applicant.getBeansNum() - beans);
			interaction = new Interaction(server.nextId(), applicant.getId(), receiver.getId(), beans);
			// The applicant's own record has nothing new until the receiver answers.
			interaction.applicantMessageId = server.nextId();
			readStates.put(interaction.applicantMessageId, MessageExplanationConstants.ISREAD_YES);
			interactions.add(interaction);
		}
		if (beans > 0) {
			order(interaction, -beans, beans == 10 ? BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_10
					: BeanExplanationConstants.BEANTYPE_ADD_INTERACTIVE_50);
		}
		interaction.receiverMessageId = push(interaction, applicant.getId(), receiver.getId(),
				MessageExplanationConstants.MESSAGETYPE_INTERACTIVE);
		return interaction;
	}

	/**
	 * The receiver's answer to a pending application: status 1 accepts, 2 rejects and gives the
	 * applicant the beans back. The outcome is pushed to the applicant.
	 */
	public Interaction answer(Long userId, Long interactiveId, Integer status) throws Refused {
		Interaction interaction = find(interactiveId);
		if (userId == null || interaction.receiveUserId != userId) {
			throw new Refused("只有收到申请的人可以处理");
		}
		if (status == null || (status != 1 && status != 2)) {
			throw new Refused("处理状态错误");
		}
		synchronized (this) {
			if (interaction.step != 1 || interaction.status != null) {
				throw new Refused("该互动申请已经处理过了");
			}
			interaction.step = 2;
			interaction.status = status;
			if (status == 2) {
				LoginUser applicant = user(interaction.applyUserId);
				applicant.setBeansNum(applicant.getBeansNum() + interaction.beanNum);
			}
		}
		if (status == 2 && interaction.beanNum > 0) {
			order(interaction, interaction.beanNum, interaction.beanNum == 10
					? BeanExplanationConstants.BEANTYPE_CANEL_INTERACTIVE_10 : BeanExplanationConstants.BEANTYPE_CANEL_INTERACTIVE_50);
		}
		interaction.applicantMessageId = push(interaction, interaction.receiveUserId, interaction.applyUserId,
				MessageExplanationConstants.MESSAGETYPE_INTERACTIVE);
		return interaction;
	}

	/** Sets a member's detail (the answer of type 10) to the state of the newest interaction with me. */
	public void fillInteractive(UserAccountDetailVo detail, Long myUserId) {
		Interaction last = myUserId == null || detail.getUserId() == null ? null : latest(myUserId, detail.getUserId());
		detail.setInteractiveStep(last == null ? null : last.step);
		detail.setInteractiveStatus(last == null ? null : last.status);
	}

	/** The newest interaction between the two members, whoever applied; null when none. */
	private Interaction latest(long a, long b) {
		Interaction last = null;
		for (Interaction interaction : interactions) {
			if ((interaction.applyUserId == a && interaction.receiveUserId == b)
					|| (interaction.applyUserId == b && interaction.receiveUserId == a)) {
				last = interaction;
			}
		}
		return last;
	}

	/**
	 * Which of my interactions a list asks for. The message tabs ask by side and get every state:
	 * requestStatus 2 the applications sent to me (MessageApplyActivity), 1 those I sent
	 * (MessageStateActivity). Without a side (the interaction center, my matches) the interactions
	 * in interactiveStatus: 1 going on (accepted), 2 ended (rejected or removed).
	 */
	private static boolean listed(Interaction interaction, long me, InteractiveListRequest request) {
		if (request.getRequestStatus() == 2) {
			return interaction.receiveUserId == me;
		}
		if (request.getRequestStatus() == 1) {
			return interaction.applyUserId == me;
		}
		if (interaction.applyUserId != me && interaction.receiveUserId != me) {
			return false;
		}
		Integer status = interaction.status;
		if (request.getInteractiveStatus() == 2) {
			return status != null && (status == 2 || status == 3);
		}
		return status != null && status == 1;
	}

	/** Pushes the interaction from one side to the other as a message of this type; its id. */
	private long push(Interaction interaction, long from, long to, int messageType) throws Refused {
		MessageVo message = new MessageVo();
		message.setMessageId(server.nextId());
		message.setMessageType(messageType);
		message.setJsonData(gson.toJson(vo(interaction, to)));
		message.setLaunchSigned(user(from).getSigned());
		message.setReceiveSigned(user(to).getSigned());
		pushed.add(message);
		server.xmpp.push(message);
		return message.getMessageId();
	}

	/** Records the beans the interaction took from (negative) or gave back to its applicant. */
	private void order(Interaction interaction, int beanNum, int beanType) throws Refused {
		server.payment.beanOrder(interaction.applyUserId, PaymentExplanationConstants.ORDER_ENTITYTYPE_BUY_INTERACTIVE,
				beanType, beanNum).setInteractiveVo(vo(interaction, interaction.applyUserId));
	}

	/** The interaction as the member {@code viewer} sees it, with that side's message. */
	InteractiveVo vo(Interaction interaction, long viewer) throws Refused {
		LoginUser applicant = user(interaction.applyUserId);
		LoginUser receiver = user(interaction.receiveUserId);
		UserinfoVo applyInfo = info(applicant);
		UserinfoVo receiveInfo = info(receiver);
		InteractiveVo vo = new InteractiveVo();
		vo.setInteractiveId(interaction.id);
		vo.setCreateTime(interaction.createTime);
		vo.setInteractiveStep(interaction.step);
		vo.setInteractiveStatus(interaction.status);
		vo.setBeanNum(interaction.beanNum);
		vo.setApplyUserId(applicant.getId());
		vo.setApplySigned(applicant.getSigned());
		vo.setApplyHeadImageId(applicant.getHeadImageId());
		vo.setApplyNickname(applyInfo.getNickname());
		vo.setApplySex(applyInfo.getSex());
		vo.setApplyAge(applyInfo.getAge() == null ? 0 : applyInfo.getAge());
		vo.setApplyHeight(applyInfo.getHeight());
		vo.setApplyProvince(applyInfo.getProvince());
		vo.setApplyCity(applyInfo.getCity());
		vo.setReceiveUserId(receiver.getId());
		vo.setReceiveSigned(receiver.getSigned());
		vo.setReceiveHeadImageId(receiver.getHeadImageId());
		vo.setReceiveNickname(receiveInfo.getNickname());
		vo.setReceiveSex(receiveInfo.getSex());
		vo.setReceiveAge(receiveInfo.getAge() == null ? 0 : receiveInfo.getAge());
		vo.setReceiveHeight(receiveInfo.getHeight());
		vo.setReceiveProvince(receiveInfo.getProvince());
		vo.setReceiveCity(receiveInfo.getCity());
		long messageId = viewer == interaction.applyUserId ? interaction.applicantMessageId : interaction.receiverMessageId;
		if (messageId != 0) {
			vo.setMessageId(messageId);
			Integer read = readStates.get(messageId);
			vo.setIsRead(read == null ? MessageExplanationConstants.ISREAD_NO : read);
		}
		return vo;
	}

	Interaction find(Long interactiveId) throws Refused {
		for (Interaction interaction : interactions) {
			if (interactiveId != null && interaction.id == interactiveId) {
				return interaction;
			}
		}
		throw new Refused("互动不存在");
	}

	private long[] followOf(long launchUserId, long receiveUserId) {
		for (long[] follow : follows) {
			if (follow[0] == launchUserId && follow[1] == receiveUserId) {
				return follow;
			}
		}
		return null;
	}

	/** The members who follow this one, newest follower first. */
	private List<UserAccountVo> followers(long userId) throws Refused {
		List<UserAccountVo> found = new ArrayList<UserAccountVo>();
		for (long[] follow : follows) {
			if (follow[1] == userId) {
				found.add(0, accountVo(userId, follow[0]));
			}
		}
		return found;
	}

	/**
	 * One page of a newest-first list: requestType 1 from its start, 2 after the row whose id is
	 * lastId (nothing when that row is gone); at most totalSize rows (all when 0).
	 */
	private static <T> List<T> page(List<T> all, int requestType, long lastId, int totalSize) {
		int from = 0;
		if (requestType == 2) {
			from = all.size();
			for (int i = 0; i < all.size(); i++) {
				if (lastId == id(all.get(i))) {
					from = i + 1;
				}
			}
		}
		int to = totalSize > 0 ? Math.min(all.size(), from + totalSize) : all.size();
		return new ArrayList<T>(all.subList(Math.min(from, to), to));
	}

	private static long id(Object row) {
		Long id = row instanceof InteractiveVo ? ((InteractiveVo) row).getInteractiveId() : ((UserAccountVo) row).getId();
		return id == null ? 0 : id;
	}

	/** A member in a follow list, with how well it fits the viewer's criteria (0 when it misses one). */
	private UserAccountVo accountVo(long viewer, long userId) throws Refused {
		LoginUser user = user(userId);
		Float matchingValue = server.rankings.matchingValue(user(viewer), user);
		UserinfoVo info = info(user);
		UserAccountVo vo = new UserAccountVo();
		vo.setId(user.getId());
		vo.setRole(user.getRole());
		vo.setHeadImageId(user.getHeadImageId());
		vo.setNickname(info.getNickname());
		vo.setSex(info.getSex());
		vo.setAge(info.getAge());
		vo.setHeight(info.getHeight());
		vo.setProvince(info.getProvince());
		vo.setCity(info.getCity());
		vo.setConstellation(info.getConstellation());
		vo.setMatchingValue(matchingValue == null ? 0f : matchingValue);
		return vo;
	}

	private static UserinfoVo info(LoginUser user) {
		return user.getUserinfoVo() == null ? new UserinfoVo() : user.getUserinfoVo();
	}

	private LoginUser user(Long id) throws Refused {
		return server.accounts.get(id).user;
	}
}
