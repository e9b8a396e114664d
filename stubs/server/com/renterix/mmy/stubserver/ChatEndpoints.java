/*
 * Part of the backend stand-in (see StubServer): chat between two members (chat list, send) and
 * their datings (propose, accept or refuse, amend, remind). Each of them is pushed to the other
 * member as a MessageVo: type 3 a chat, type 4 a dating and its outcomes, type 5 a reminder.
 */
package com.renterix.mmy.stubserver;

import com.google.gson.Gson;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.DatingExplanationConstants;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.params.chat.chatList.ChatListRequest;
import com.renterix.mmy.share.params.chat.chatList.ChatListResult;
import com.renterix.mmy.share.params.chat.createChat.CreateChatRequest;
import com.renterix.mmy.share.params.chat.createChat.CreateChatResult;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingRequest;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingResult;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingRequest;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingResult;
import com.renterix.mmy.share.params.dating.remindDating.RemindDatingRequest;
import com.renterix.mmy.share.params.dating.remindDating.RemindDatingResult;
import com.renterix.mmy.share.params.dating.updateDating.UpdateDatingRequest;
import com.renterix.mmy.share.params.dating.updateDating.UpdateDatingResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.StubServer.Refused;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatEndpoints {

	/** Every chat sent, oldest first. */
	public final List<ChatVo> chats = new CopyOnWriteArrayList<ChatVo>();
	/** Every dating by its id. */
	public final Map<Long, DatingVo> datings = new ConcurrentHashMap<Long, DatingVo>();
	/** Every message pushed to a member, oldest first. */
	public final List<MessageVo> messages = new CopyOnWriteArrayList<MessageVo>();

	private final StubServer server;
	private final Gson gson = new Gson();

	ChatEndpoints(final StubServer server) {
		this.server = server;
		server.on(SystemConstant.TYPE_CHAT_CHATLIST, ChatListRequest.class, request -> {
			Long me = server.accounts.get(request.getLaunchUserId()).user.getId();
			Long other = server.accounts.get(request.getReceiveUserId()).user.getId();
			List<ChatVo> found = new ArrayList<ChatVo>();
			for (ChatVo chat : chats) {
				if (between(chat.getLaunchUserId(), chat.getReceiveUserId(), me, other)
						&& chat.getChatId() > request.getLastId()) {
					found.add(chat);
				}
			}
			// the newest totalSize of them, when a size is given
			if (request.getTotalSize() > 0 && found.size() > request.getTotalSize()) {
				found = new ArrayList<ChatVo>(found.subList(found.size() - request.getTotalSize(), found.size()));
			}
			ChatListResult result = new ChatListResult();
			result.setChatVos(found);
			return result;
		});
		server.on(SystemConstant.TYPE_CHAT_CREATECHAT, CreateChatRequest.class, request -> {
			LoginUser from = server.accounts.get(request.getLaunchUserId()).user;
			LoginUser to = server.accounts.get(request.getReceiveUserId()).user;
			if (from.getId().equals(to.getId())) {
				throw new Refused("不能给自己发消息");
			}
			if ((request.getContent() == null || request.getContent().isEmpty()) && request.getMediaVo() == null) {
				throw new Refused("消息内容不能为空");
			}
			ChatVo chat = new ChatVo();
			chat.setChatId(server.nextId());
			chat.setChatType(request.getChatType() == null ? 1 : request.getChatType());
			chat.setContent(request.getContent());
			chat.setMediaVo(request.getMediaVo());
			chat.setLaunchUserId(from.getId());
			chat.setLaunchNickname(nickname(from));
			chat.setLaunchHeadImageId(from.getHeadImageId());
			chat.setReceiveUserId(to.getId());
			chat.setReceiveNickname(nickname(to));
			chat.setReceiveHeadImageId(to.getHeadImageId());
			chat.setCreateTime(new Date());
			chats.add(chat);
			push(MessageExplanationConstants.MESSAGETYPE_CHAT, chat, from, to);
			CreateChatResult result = new CreateChatResult();
			result.setChatVo(chat);
			return result;
		});
		server.on(SystemConstant.TYPE_DATING_CREATEDATING, CreateDatingRequest.class, request -> {
			LoginUser from = server.accounts.get(request.getLaunchUserId()).user;
			LoginUser to = server.accounts.get(request.getReceiveUserId()).user;
			if (from.getId().equals(to.getId())) {
				throw new Refused("不能和自己约会");
			}
			checkDating(request.getDatingTime(), request.getDatingPlace(), request.getContent());
			DatingVo dating = new DatingVo();
			dating.setDatingId(server.nextId());
			dating.setDatingTime(new Date(request.getDatingTime()));
			dating.setDatingPlace(request.getDatingPlace());
			dating.setContent(request.getContent());
			dating.setDatingStep(1);
			dating.setDatingStatus(DatingExplanationConstants.DATING_ATATUS_REQUEST);
			dating.setLaunchUserId(from.getId());
			dating.setLaunchNickname(nickname(from));
			dating.setLaunchHeadImageId(from.getHeadImageId());
			dating.setReceiveUserId(to.getId());
			dating.setReceiveNickname(nickname(to));
			dating.setReceiveHeadImageId(to.getHeadImageId());
			dating.setCreateTime(new Date());
			datings.put(dating.getDatingId(), dating);
			push(MessageExplanationConstants.MESSAGETYPE_DATING, dating, from, to);
			CreateDatingResult result = new CreateDatingResult();
			result.setDatingVo(dating);
			return result;
		});
		server.on(SystemConstant.TYPE_DATING_HANDLEDATING, HandleDatingRequest.class, request -> {
			DatingVo dating = dating(request.getDatingId());
			LoginUser user = party(dating, request.getHandleUserId());
			if (request.getHandleStep() != 2 && request.getHandleStep() != 3) {
				throw new Refused("无效的约会操作");
			}
			if (dating.getDatingTime().getTime() < System.currentTimeMillis()) {
				throw new Refused("约会时间已过");
			}
			dating.setDatingStep(request.getHandleStep());
			dating.setDatingStatus(request.getHandleStatus());
			push(MessageExplanationConstants.MESSAGETYPE_DATING, dating, user, other(dating, user));
			HandleDatingResult result = new HandleDatingResult();
			result.setDatingVo(dating);
			return result;
		});
		server.on(SystemConstant.TYPE_DATING_UPDATEDATING, UpdateDatingRequest.class, request -> {
			DatingVo dating = dating(request.getDatingId());
			LoginUser user = party(dating, request.getHandleUserId());
			checkDating(request.getDatingTime(), request.getPlace(), request.getContent());
			dating.setDatingTime(new Date(request.getDatingTime()));
			dating.setDatingPlace(request.getPlace());
			dating.setContent(request.getContent());
			dating.setDatingStep(4);
			dating.setDatingStatus(DatingExplanationConstants.DATING_ATATUS_AMENDING);
			push(MessageExplanationConstants.MESSAGETYPE_DATING, dating, user, other(dating, user));
			UpdateDatingResult result = new UpdateDatingResult();
			result.setDatingVo(dating);
			return result;
		});
		server.on(SystemConstant.TYPE_DATING_REMINDDATING, RemindDatingRequest.class, request -> {
			DatingVo dating = dating(request.getDatingId());
			LoginUser user = party(dating, request.getUserId());
			if (dating.getDatingTime().getTime() < System.currentTimeMillis()) {
				throw new Refused("约会时间已过");
			}
			push(MessageExplanationConstants.MESSAGETYPE_DATINGREMIND, dating, user, other(dating, user));
			RemindDatingResult result = new RemindDatingResult();
			result.setDatingVo(dating);
			return result;
		});
	}

	/** The messages pushed to this member, oldest first. */
	public List<MessageVo> messagesTo(LoginUser user) {
		List<MessageVo> found = new ArrayList<MessageVo>();
		for (MessageVo message : messages) {
			if (user.getSigned().equals(message.getReceiveSigned())) {
				found.add(message);
			}
		}
		return found;
	}

	private void push(int type, Object content, LoginUser from, LoginUser to) {
		MessageVo message = new MessageVo();
		message.setMessageId(server.nextId());
		message.setMessageType(type);
		message.setJsonData(gson.toJson(content));
		message.setLaunchSigned(from.getSigned());
		message.setReceiveSigned(to.getSigned());
		messages.add(message);
		server.xmpp.push(message);
	}

	private static void checkDating(Long time, String place, String content) throws Refused {
		if (time == null || place == null || place.isEmpty() || content == null || content.isEmpty()) {
			throw new Refused("请填写完整的约会信息");
		}
		if (time < System.currentTimeMillis()) {
			throw new Refused("约会时间已过，请重新选择时间");
		}
	}

	private DatingVo dating(Long id) throws Refused {
		DatingVo dating = id == null ? null : datings.get(id);
		if (dating == null) {
			throw new Refused("约会不存在");
		}
		return dating;
	}

	/** The member of the dating with this id; refused for anyone else. */
	private LoginUser party(DatingVo dating, Long userId) throws Refused {
		if (userId == null || !(userId.equals(dating.getLaunchUserId()) || userId.equals(dating.getReceiveUserId()))) {
			throw new Refused("无权处理该约会");
		}
		return server.accounts.get(userId).user;
	}

	private LoginUser other(DatingVo dating, LoginUser user) throws Refused {
		return server.accounts.get(user.getId().equals(dating.getLaunchUserId()) ? dating.getReceiveUserId()
				: dating.getLaunchUserId()).user;
	}

	private static boolean between(Long a, Long b, Long x, Long y) {
		return (x.equals(a) && y.equals(b)) || (y.equals(a) && x.equals(b));
	}

	private static String nickname(LoginUser user) {
		return user.getUserinfoVo() == null ? null : user.getUserinfoVo().getNickname();
	}
}
