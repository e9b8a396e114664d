/*
 * Converts between server value objects and local model classes. Most methods copy properties with
 * ReflectionUtils, passing a list of names to exclude, and then set some of the excluded values by
 * hand. MessageVoToLocalMessage instead builds its result field by field and fills in local
 * defaults.
 */
package com.renterix.mmy.utils;

import android.annotation.SuppressLint;

import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.model.LocalFans;
import com.renterix.mmy.model.LocalFollow;
import com.renterix.mmy.model.LocalInteract;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.utils.BirthUtils;
import com.renterix.utils.DateUtils;
import com.renterix.utils.ReflectionUtils;

import java.util.Date;

public class ConversionUtils {
	public static UserinfoVo UpdateUserRequestToLoginUserInfo(UpdateUserRequest updateUserRequest) {
		Class<UserinfoVo> c = UserinfoVo.class;
		String[] withoutFields = { "userId", "baseImage", "tags", "findSex", "brithday" };
		UserinfoVo reslut = (UserinfoVo) ReflectionUtils.copyPropertiesWithoutFields(updateUserRequest, c,
				withoutFields);
		// brithday is excluded from the copy and rebuilt here. It must be non-null because it is
		// unboxed into a Date, and both age and constellation are derived from the same formatted
		// date string.
		Long brithday = updateUserRequest.getBrithday();
		String brithdayString = DateUtils.formatDate(new Date(brithday));
		int age = DateformUtils.dateAge(brithdayString);
		String constellation = BirthUtils.dateConstellation(brithdayString);
		reslut.setBirthday(new Date(updateUserRequest.getBrithday()));
		reslut.setAge(age);
		reslut.setConstellation(constellation);
		return reslut;
	}

	public static UserAccountVo LocalFollowToUserAccountVo(LocalFollow localFollow) {
		Class<UserAccountVo> c = UserAccountVo.class;
		String[] withoutFields = { "userId", "id" };
		UserAccountVo reslut = (UserAccountVo) ReflectionUtils.copyPropertiesWithoutFields(localFollow, c,
				withoutFields);
		// The follow record's userId becomes the account id: a LocalFollow with id 7 and userId 42
		// yields a UserAccountVo with id 42.
		reslut.setId(localFollow.getUserId());
		return reslut;
	}

	public static UserAccountVo LocalFansToUserAccountVo(LocalFans localFans) {
		Class<UserAccountVo> c = UserAccountVo.class;
		String[] withoutFields = { "userId", "id" };
		UserAccountVo reslut = (UserAccountVo) ReflectionUtils.copyPropertiesWithoutFields(localFans, c, withoutFields);
		// Same mapping as for LocalFollow: userId becomes the account id.
		reslut.setId(localFans.getUserId());
		return reslut;
	}

	public static InteractiveVo localInteractToInteractiveVo(LocalInteract localInteract) {
		Class<InteractiveVo> c = InteractiveVo.class;
		// Only the local id is left out of the copy; the reverse method below maps interactiveId
		// into id.
		String[] withoutFields = { "id" };
		InteractiveVo reslut = (InteractiveVo) ReflectionUtils.copyPropertiesWithoutFields(localInteract, c,
				withoutFields);
		return reslut;
	}

	public static LocalInteract InteractiveVoTolocalInteract(InteractiveVo interactiveVo) {
		Class<LocalInteract> c = LocalInteract.class;
		String[] withoutFields = { "interactiveId" };
		LocalInteract reslut = (LocalInteract) ReflectionUtils.copyPropertiesWithoutFields(interactiveVo, c,
				withoutFields);
		// interactiveId becomes LocalInteract's id rather than being copied by name.
		reslut.setId(interactiveVo.getInteractiveId());
		return reslut;
	}

	public static LocalChat ChatVoToLocalChat(ChatVo chatVo) {
		Class<LocalChat> c = LocalChat.class;
		// isRead is excluded, so the read flag is not taken from the server object.
		String[] withoutFields = { "isRead" };
		LocalChat reslut = (LocalChat) ReflectionUtils.copyPropertiesWithoutFields(chatVo, c, withoutFields);
		return reslut;
	}

	public static ChatVo LocalChatToChatVo(LocalChat localChat) {
		// Copies every matching property with no exclusions.
		ChatVo reslut = (ChatVo) ReflectionUtils.copyProperties(localChat, ChatVo.class);
		return reslut;
	}

	public static DatingVo LocalDatingToDatingVo(LocalDating localDating) {

		DatingVo reslut = (DatingVo) ReflectionUtils.copyProperties(localDating, DatingVo.class);
		return reslut;
	}

	/**
	 * Only silences an Android lint check and does not change behavior.
	 */
	@SuppressLint("UseValueOf")
	public static LocalDating DatingVoToLocalDating(DatingVo datingVo) {
		Class<LocalDating> c = LocalDating.class;
		// isRead, isHandle and messageId are excluded and are not set here.
		String[] withoutFields = { "isRead", "isHandle", "messageId" };
		LocalDating reslut = (LocalDating) ReflectionUtils.copyPropertiesWithoutFields(datingVo, c, withoutFields);
		return reslut;
	}

	public static LocalMessage MessageVoToLocalMessage(MessageVo messageVo) {
		LocalMessage localMessage = new LocalMessage();
		localMessage.setMessageId(messageVo.getMessageId());
		localMessage.setJsonData(messageVo.getJsonData());
		localMessage.setMessageType(messageVo.getMessageType());
		// createdTime is the local time of conversion, not a time taken from messageVo.
		localMessage.setCreatedTime(new Date(System.currentTimeMillis()));
		// A new message starts unread, with an unread count of one.
		localMessage.setIsRead(0);
		localMessage.setUnReadNum(1);
		// Both signed names are set only when both are present; each must be non-empty, and its
		// first letter is capitalized, so "user" becomes "User".
		if (messageVo.getLaunchSigned() != null && messageVo.getReceiveSigned() != null) {
			localMessage.setLaunchSigned(CommonUtils.toUpperCaseFirstOne(messageVo.getLaunchSigned()));
			localMessage.setReceiveSigned(CommonUtils.toUpperCaseFirstOne(messageVo.getReceiveSigned()));
		}
		return localMessage;
	}
}
