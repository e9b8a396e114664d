/*
 * Finds, for the logged-in user, the other person in a two-party record (interaction, chat,
 * dating, crush) and returns that person's nickname, head image id or user id, or builds
 * notification text from the record's status fields. Each lookup compares the login user's id with
 * the record's receiver and launcher (or applicant) ids and reads the opposite side's field. The
 * text builders join such a nickname with a string resource read through the application context.
 * The dating and chat notification builders load the login user themselves from XmlUtils, so a
 * user must have been saved there first.
 */
package com.renterix.mmy.utils;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.login.LoginUser;

public class OtherUserInfoUtils {

	/**
	 * The receiver is checked first. If my id equals the receive user id, the applicant's nickname
	 * is returned; if it equals the apply user id, the receiver's is returned. With neither match
	 * the result is an empty string, not null. A null login id never matches, because equals
	 * against null is false.
	 */
	public static String getNickNameFromInteractiveVo(InteractiveVo interactiveVo, LoginUser loginUser) {
		String nickName = new String();
		Long myId = loginUser.getId();
		Long receiverId = interactiveVo.getReceiveUserId();
		Long launcherId = interactiveVo.getApplyUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			nickName = interactiveVo.getApplyNickname();
		} else if (launcherId != null && launcherId.equals(myId)) {
			nickName = interactiveVo.getReceiveNickname();
		}
		return nickName;
	}

	/**
	 * Uses the same side selection as the nickname lookup, but returns null when the login user is
	 * on neither side.
	 */
	public static Long getHeadImageIdFromInteractiveVo(InteractiveVo interactiveVo, LoginUser loginUser) {
		Long headImageId = null;
		Long myId = loginUser.getId();
		Long receiverId = interactiveVo.getReceiveUserId();
		Long launcherId = interactiveVo.getApplyUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			headImageId = interactiveVo.getApplyHeadImageId();
		} else if (launcherId != null && launcherId.equals(myId)) {
			headImageId = interactiveVo.getReceiveHeadImageId();
		}
		return headImageId;
	}

	/**
	 * Returns the other party's id by reusing launcherId as the result. Example with apply 7 and
	 * receive 9: if my id is 9, 7 is returned; if it is 7, 9 is returned; if it is 5, null is
	 * returned.
	 */
	public static Long getUserIdFromInteractiveVo(InteractiveVo interactiveVo, LoginUser loginUser) {
		Long myId = loginUser.getId();
		Long receiverId = interactiveVo.getReceiveUserId();
		Long launcherId = interactiveVo.getApplyUserId();
		if (receiverId == null || !receiverId.equals(myId)) {
			if (launcherId != null && launcherId.equals(myId)) {
				launcherId = receiverId;
			} else {
				launcherId = null;
			}
		}
		return launcherId;
	}

	/**
	 * Chat records use launch fields instead of apply fields; otherwise the receiver-first
	 * selection is the same, and null comes back when neither side is me.
	 */
	public static Long getHeadImageIdFromChatVo(ChatVo chatVo, LoginUser loginUser) {
		Long headImageId = null;
		Long myId = loginUser.getId();
		Long receiverId = chatVo.getReceiveUserId();
		Long launcherId = chatVo.getLaunchUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			headImageId = chatVo.getLaunchHeadImageId();
		} else if (launcherId != null && launcherId.equals(myId)) {
			headImageId = chatVo.getReceiveHeadImageId();
		}
		return headImageId;
	}

	public static String getNickNameFromChatVo(ChatVo chatVo, LoginUser loginUser) {
		String nickName = new String();
		Long myId = loginUser.getId();
		Long receiverId = chatVo.getReceiveUserId();
		Long launcherId = chatVo.getLaunchUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			nickName = chatVo.getLaunchNickname();
		} else if (launcherId != null && launcherId.equals(myId)) {
			nickName = chatVo.getReceiveNickname();
		}
		return nickName;
	}

	public static Long getHeadImageIdFromDatingVo(DatingVo datingVo, LoginUser loginUser) {
		Long headImageId = null;
		Long myId = loginUser.getId();
		Long receiverId = datingVo.getReceiveUserId();
		Long launcherId = datingVo.getLaunchUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			headImageId = datingVo.getLaunchHeadImageId();
		} else if (launcherId != null && launcherId.equals(myId)) {
			headImageId = datingVo.getReceiveHeadImageId();
		}
		return headImageId;
	}
	/**
	 * Follows the interaction id lookup over the dating launcher and receiver: receiver 9,
	 * launcher 7, my id 7 gives 9.
	 */
	public static Long getUserIdFromDatingVo(DatingVo datingVo, LoginUser loginUser) {
		Long myId = loginUser.getId();
		Long receiverId = datingVo.getReceiveUserId();
		Long launcherId = datingVo.getLaunchUserId();
		if (receiverId == null || !receiverId.equals(myId)) {
			if (launcherId != null && launcherId.equals(myId)) {
				launcherId = receiverId;
			} else {
				launcherId = null;
			}
		}
		return launcherId;
	}

	public static String getNickNameFromDatingVo(DatingVo datingVo, LoginUser loginUser) {
		String nickName = new String();
		Long myId = loginUser.getId();
		Long receiverId = datingVo.getReceiveUserId();
		Long launcherId = datingVo.getLaunchUserId();
		if (receiverId != null && receiverId.equals(myId)) {
			nickName = datingVo.getLaunchNickname();
		} else if (launcherId != null && launcherId.equals(myId)) {
			nickName = datingVo.getReceiveNickname();
		}
		return nickName;
	}

	/**
	 * The record is not read, so the reminder text is the same for every dating record.
	 */
	public static String getDatingRemaindContent(DatingVo datingVo) {
		return getStringFromId(R.string.dating_activity_datingremaind);
	}

	/**
	 * The dating step is unboxed to int, and only steps 1 to 5 map to a title resource. Any other
	 * step returns the empty string.
	 */
	public static String getDatingTitleContent(DatingVo datingVo) {
		int step = datingVo.getDatingStep();
		String typeString = new String();
		switch (step) {
		case 1:
			typeString = getStringFromId(R.string.dating_activity_datingRequest);
			break;
		case 2:
			typeString = getStringFromId(R.string.dating_activity_datingAgree);
			break;
		case 3:
			typeString = getStringFromId(R.string.dating_activity_datingDisagree);
			break;
		case 4:
			typeString = getStringFromId(R.string.dating_activity_datingAmend);
			break;
		case 5:
			typeString = getStringFromId(R.string.dating_activity_datingCancel1);
			break;
		}
		return typeString;
	}

	/**
	 * 从DatingVo里的提取消息到系统通知列
	 * 
	 * @param datingVo
	 */
	public static String getNotifyContentFromDatingVo(DatingVo datingVo) {
		// The login user comes from preferences rather than from the caller, and the nickname
		// lookup calls getId on it, so a saved user is required.
		LoginUser mLoginUser = XmlUtils.getInstance().get();
		// The result is the nickname followed directly by the step title, with no separator; for
		// step 2 it is the nickname plus the agree text.
		StringBuilder builder = new StringBuilder(String.valueOf(getNickNameFromDatingVo(datingVo, mLoginUser)));
		builder.append(getDatingTitleContent(datingVo));
		return builder.toString();
	}

	/**
	 * 从InteractiveVo里的提取消息到系统通知列
	 * 
	 * @param interactiveVo
	 * @param mLoginUser
	 */
	public static String getNotifyContentFromInteractiveVo(InteractiveVo interactiveVo, LoginUser mLoginUser) {
		String content = new String();
		String nickname = new String();
		// These guards return the empty string, so the equals calls below never run on a null
		// login id.
		if (mLoginUser == null || interactiveVo == null || mLoginUser.getId() == null) {
			return content;
		}
		Integer status = interactiveVo.getInteractiveStatus();
		if (mLoginUser.getId().equals(interactiveVo.getApplyUserId())) {
			nickname = interactiveVo.getReceiveNickname();
			if (status != null && status.equals(1)) {
				content = nickname + getStringFromId(R.string.strings_membercenter_open_interaction_apply_receive);
			} else if (status != null && status.equals(2)) {
				content = nickname + getStringFromId(R.string.strings_membercenter_open_interaction_apply_reject);
			} else if (status != null && status.equals(3)) {
				content = nickname + getStringFromId(R.string.strings_membercenter_open_interaction_apply_remove);
			}
		} else if (mLoginUser.getId().equals(interactiveVo.getReceiveUserId())) {
			nickname = interactiveVo.getApplyNickname();
			if (status != null && status.equals(3)) {
				content = nickname + getStringFromId(R.string.strings_membercenter_open_interaction_apply_remove);
			} else {
				content = nickname + getStringFromId(R.string.strings_membercenter_open_interaction);
			}
		}
		return content;
	}

	/**
	 * 从InteractiveVo里的提取消息到系统通互动列
	 * 
	 * @param interactiveVo
	 * @param mLoginUser
	 */
	public static String getRemindNotifyContentFromInteractiveVo(InteractiveVo interactiveVo, LoginUser mLoginUser) {
		String content = new String();
		if (mLoginUser == null || interactiveVo == null || mLoginUser.getId() == null) {
			return content;
		}
		// No status is checked here. An empty nickname still produces the remind text on its own.
		content = getNickNameFromInteractiveVo(interactiveVo, mLoginUser)
				+ getStringFromId(R.string.strings_membercenter_open_interaction_remind);
		return content;
	}

	/**
	 * Status 1 gives the success text. Status 2 picks the get-money wording when the activity
	 * exists and its price is above zero, and the plain failure text otherwise. Other statuses, or
	 * a null record, give an empty string.
	 */
	public static String getNotifyContentFromActivity(ActivityApplicationVo activityApplicationVo) {
		String content = new String();
		if (activityApplicationVo != null) {
			int status = activityApplicationVo.getStatus();
			if (status == 1) {
				content = getStringFromId(R.string.strings_membercenter_open_activty_succ);
			} else if (status == 2) {
				if (activityApplicationVo.getActivity() != null && activityApplicationVo.getActivity().getPrice().floatValue() > 0) {
					content = getStringFromId(R.string.strings_membercenter_open_activty_failed_get_money);
				} else {
					content = getStringFromId(R.string.strings_membercenter_open_activty_failed);
				}
			}
		}
		return content;
	}

	/**
	 * The launcher side is checked first, the reverse of the interaction, chat and dating lookups.
	 * Both arguments are null-checked, and null is returned if either is missing.
	 */
	public static Long getHeadImageIdFromCrushVo(CrushVo crushVo, LoginUser loginUser) {
		Long imgId = null;// 对端的头像
		if (loginUser != null && crushVo != null) {
			Long myUserId = loginUser.getId();// 自己的id
			Long crushVoLaunchId = crushVo.getLaunchUserId();
			Long crushVoReceiverId = crushVo.getReceiveUserId();
			if (myUserId != null && myUserId.equals(crushVoLaunchId)) {
				imgId = crushVo.getReceiveHeadImageId();
			} else if (myUserId != null && myUserId.equals(crushVoReceiverId)) {
				imgId = crushVo.getLaunchHeadImageId();
			}
		}
		return imgId;
	}

	/**
	 * Uses the same null-safe, launcher-first selection and returns an empty string when no side
	 * matches.
	 */
	public static String getNickNameFromCrushVo(CrushVo crushVo, LoginUser loginUser) {
		String nickName = new String();
		if (loginUser != null && crushVo != null) {
			Long myUserId = loginUser.getId();// 自己的id
			Long crushVoLaunchId = crushVo.getLaunchUserId();
			Long crushVoReceiverId = crushVo.getReceiveUserId();
			if (myUserId != null && myUserId.equals(crushVoLaunchId)) {
				nickName = crushVo.getReceiveNickname();
			} else if (myUserId != null && myUserId.equals(crushVoReceiverId)) {
				nickName = crushVo.getLaunchNickname();
			}
		}
		return nickName;
	}

	/**
	 * 从CrushVo里的提取消息到系统通知列
	 * 
	 * @param crushVo
	 * @param loginUser
	 */
	public static String getNotifyContentFromCrushVo(CrushVo crushVo, LoginUser loginUser) {
		// As launcher, status 0 means reject whatever the step is. Status 1 with step 3 means
		// success.
		String nickname = new String();
		String content = new String();
		if (loginUser == null || crushVo == null) {
			return content;
		}
		Integer status = crushVo.getCrushStatus();
		Integer step = crushVo.getCrushStep();
		Long myUserId = loginUser.getId();
		if (myUserId != null) {
			if (myUserId.equals(crushVo.getLaunchUserId())) {
				nickname = crushVo.getReceiveNickname();
				if (status != null && status.equals(0)) {
					content = nickname + getStringFromId(R.string.match_swap_reject);
				} else if (status != null && step != null && status.equals(1) && step.equals(3)) {
					content = nickname + getStringFromId(R.string.match_swap_sueccess);
				} else if (status != null && step != null && status.equals(1) && step.equals(2)) {
					// Example: status 1, step 2, feel 1 gives the receiver's nickname plus the
					// need-pay text. Feel 0 gives the need-pay-feel variant, and any other feel
					// value gives empty content.
					int payfeel = crushVo.getFeel();
					if (payfeel == 1) {
						content = nickname + getStringFromId(R.string.match_swap_sueccess_need_pay);
					} else if (payfeel == 0) {
						content = nickname + getStringFromId(R.string.match_swap_sueccess_need_pay_feel);
					}
				}
			} else if (myUserId.equals(crushVo.getReceiveUserId())) {
				nickname = crushVo.getLaunchNickname();
				// As receiver, only step 1 produces the request text; later steps give this side
				// no notice.
				if (step != null && step.equals(1)) {
					content = nickname + getStringFromId(R.string.match_swap_request);
				}
			}
		}
		return content;
	}

	/**
	 * Uses the same receiver-first, other-party selection as the interaction and dating id
	 * lookups. Unlike the crush nickname and image lookups, it does not null-check its arguments.
	 */
	public static Long getUserIdFromCrushVo(CrushVo crushVo, LoginUser loginUser) {
		Long myId = loginUser.getId();
		Long receiverId = crushVo.getReceiveUserId();
		Long launcherId = crushVo.getLaunchUserId();
		if (receiverId == null || !receiverId.equals(myId)) {
			if (launcherId != null && launcherId.equals(myId)) {
				launcherId = receiverId;
			} else {
				launcherId = null;
			}
		}
		return launcherId;
	}

	/**
	 * 从ChatVo里的提取消息到系统通知列
	 * 
	 * @param chatVo
	 */
	public static String getNotifyContentFromChatVo(ChatVo chatVo) {
		// Like the dating builder, it reads the saved login user and appends the chat notice to
		// the other party's nickname.
		LoginUser mLoginUser = XmlUtils.getInstance().get();
		StringBuilder builder = new StringBuilder(String.valueOf(getNickNameFromChatVo(chatVo, mLoginUser)));
		builder.append(getStringFromId(R.string.chat_notify));
		return builder.toString();
	}

	/**
	 * Every notification text above passes through here. Resources are resolved through the
	 * application-wide context, so the text follows the current locale.
	 */
	public static String getStringFromId(int rid) {
		return MainApp.getContext().getResources().getString(rid);
	}

}
