/*
 * Turns incoming LocalMessage records into Android status-bar notifications. Each receive method
 * parses the message's JSON with Gson into a value object for its kind, builds the text, and
 * attaches a PendingIntent that opens the matching screen. A single lazily created instance holds
 * the NotificationManager, the Vibrator and a login user read once through XmlUtils. Most kinds
 * post under their own fixed id from 1 to 7, and the two interactive kinds share id 0, so a newer
 * message of a kind replaces the older notification under that id. Vibration helpers and timed or
 * direct cancellation by id use the same services.
 */
package com.renterix.mmy.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Toast;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapShowDetailActivity;
import com.renterix.mmy.activity.matchmaking.MakingInfoShowActivity;
import com.renterix.mmy.activity.membercenter.activites.ActivitesDetailShowActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageDetailActivity;
import com.renterix.mmy.activity.membercenter.message.MessageHostActivity;
import com.renterix.mmy.activity.user.otherinfo.UserInteractionInfoActivity;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.addMemberApp.MemberApplicationDetailVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

public class NotifyUtils {
	private static NotifyUtils instance = null;
	private NotificationManager mgr = null;
	/**
	 * Static, yet it is assigned only in the private constructor, so it is set as soon as the
	 * first instance exists; the Vibrate methods can only be reached through that instance.
	 */
	private static Vibrator vib = null;
	/**
	 * Snapshot of the login user taken at construction. makingNotify changes it and writes it back
	 * through XmlUtils, and nothing in this class reloads it later.
	 */
	private LoginUser mLoginUser;

	private NotifyUtils() {
		this.mgr = (NotificationManager) MainApp.getContext().getSystemService(
				android.content.Context.NOTIFICATION_SERVICE);
		vib = (Vibrator) MainApp.getContext().getSystemService(
				android.content.Context.VIBRATOR_SERVICE);
		mLoginUser = XmlUtils.getInstance().get();
	}

	/**
	 * Creates the instance on first call. The constructor reads MainApp.getContext(), so that
	 * context must already be available by then.
	 */
	public static NotifyUtils getInstance() {
		if (instance == null) {
			instance = new NotifyUtils();
		}
		return instance;
	}

	/*
	 * 个人发来的交互信息信息提醒
	 */
	public void receiveInteractiveNotify(final LocalMessage mLocalMessage) {
		Gson gson = new Gson();
		InteractiveVo mInteractiveVo = gson.fromJson(
				mLocalMessage.getJsonData(), InteractiveVo.class);
		String ticker = OtherUserInfoUtils.getNotifyContentFromInteractiveVo(
				mInteractiveVo, mLoginUser);
		// The legacy constructor sets the small icon, the ticker text and the timestamp;
		// recoverBuilder below wraps this object to add the title, text and tap action.
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		// DEFAULT_SOUND plays the system notification sound, and FLAG_AUTO_CANCEL removes the
		// notification once the user taps it.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intenti = new Intent(MainApp.getContext(),
				MessageHostActivity.class);
		intenti.putExtra("message_id", mLocalMessage.getMessageId());
		// NEW_TASK is needed because the launch comes from the application context rather than an
		// activity; CLEAR_TOP brings an existing instance of the target forward by finishing any
		// activities above it.
		intenti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent but replaces its extras, so tapping
		// opens the newest message_id. receiveRemindInteractiveNotify also uses request code 0,
		// but its intent targets a different activity, so the two PendingIntents stay separate.
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 0, intenti,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		// Id 0 is shared with receiveRemindInteractiveNotify, so a notification from either method
		// replaces the other.
		mgr.notify(0, notification);
	}

	/*
	 * 系统提醒
	 */
	public void receiveRemindInteractiveNotify(final LocalMessage mLocalMessage) {
		Gson gson = new Gson();
		InteractiveVo mInteractiveVo = gson.fromJson(
				mLocalMessage.getJsonData(), InteractiveVo.class);

		// Uses the remind text builder instead of the one used for personal interactive messages,
		// and opens a different screen.
		String ticker = OtherUserInfoUtils
				.getRemindNotifyContentFromInteractiveVo(mInteractiveVo,
						mLoginUser);
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intenti = new Intent(MainApp.getContext(),
				UserInteractionInfoActivity.class);
		intenti.putExtra("message_id", mLocalMessage.getMessageId());
		// Passes the whole parsed object, which compiles only because InteractiveVo matches a
		// putExtra overload such as Serializable or Parcelable.
		intenti.putExtra("interactiveVo", mInteractiveVo);
		intenti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 0, intenti,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		mgr.notify(0, notification);
	}

	/*
	 * 个人发来的消息
	 */
	public void receiveChatNotify(final LocalMessage mLocalMessage) {
		Gson gson = new Gson();
		ChatVo mChatVo = gson.fromJson(mLocalMessage.getJsonData(),
				ChatVo.class);
		String ticker = OtherUserInfoUtils.getNotifyContentFromChatVo(mChatVo);
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent chatIntent = new Intent(MainApp.getContext(),
				ChattingActivity.class);
		// The sender's id and nickname come from the parsed ChatVo, while the signed value is read
		// from the LocalMessage itself.
		chatIntent.putExtra("user_id", mChatVo.getLaunchUserId());
		chatIntent.putExtra("user_nickname", mChatVo.getLaunchNickname());
		chatIntent.putExtra("user_signed", mLocalMessage.getLaunchSigned());
		chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 and notification id 1 keep chat taps and chat notifications apart from
		// the other kinds.
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 1, chatIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(1, notification);
	}

	/*
	 * 约会消息
	 */
	public void receiveDatingNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		DatingVo mDatingVo = gson.fromJson(localMessage.getJsonData(),
				DatingVo.class);
		String ticker = OtherUserInfoUtils
				.getNotifyContentFromDatingVo(mDatingVo);
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent datingIntent = new Intent(MainApp.getContext(),
				DatingMainActivity.class);
		datingIntent.putExtra("message_id", localMessage.getMessageId());
		// The user id and nickname are worked out by OtherUserInfoUtils from the DatingVo together
		// with the login user, not read directly from one field.
		datingIntent.putExtra("user_id",
				OtherUserInfoUtils.getUserIdFromDatingVo(mDatingVo, mLoginUser));
		datingIntent.putExtra("user_nickname",
				OtherUserInfoUtils.getNickNameFromDatingVo(mDatingVo, mLoginUser));
		datingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 2, datingIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(2, notification);
	}

	/*
	 * 收到一条新的拼贴评论或者回复
	 */
	public void commentNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		// 是本人自己的评论就不提醒
		final CollageCommentVo mCommentVo = gson.fromJson(
				localMessage.getJsonData(), CollageCommentVo.class);
		// Returns without notifying when Gson yields null or when the comment's author is the
		// login user. The author id must be non-null, since equals is called on it.
		if (mCommentVo == null
				|| mCommentVo.getPublishUserId().equals(mLoginUser.getId())) {
			return;
		}

		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.notify_newComment),
				System.currentTimeMillis());
		// Placeholder only; both branches below replace it.
		String ticker = new String();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent commentIntent = new Intent(MainApp.getContext(),
				CollageDetailActivity.class);
		commentIntent.putExtra("CollageID", mCommentVo.getCollageId());
		commentIntent.putExtra("message_id", localMessage.getMessageId());
		// A null reply nickname selects the text for a comment on the collage, and any non-null
		// value, even empty, selects the reply text. For example, publisher "A" with no reply
		// nickname gives "A" followed by the commentYouCollage string.
		if (mCommentVo.getReplyhNickname() == null) {// 评论了你的自拍
			ticker = mCommentVo.getPublishNickname()
					+ getStringFromId(R.string.collage_activity_commentYouCollage);
		} else {// 回复了你的评论
			ticker = mCommentVo.getPublishNickname()
					+ getStringFromId(R.string.collage_activity_commentYouComment);
		}
		commentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 3 with id 3. Even though privateMsgNotify opens the same activity with the
		// same extras, its request code 4 keeps the two PendingIntents from overwriting each
		// other.
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 3, commentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(3, notification);
	}

	/*
	 * 收到一条新的私密消息
	 */
	public void privateMsgNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		final CollagePrivateMsgVo mPrivateMsgVo = gson.fromJson(
				localMessage.getJsonData(), CollagePrivateMsgVo.class);
		// Applies the same filter as commentNotify: no parse result, or a message written by the
		// login user, means no notification.
		if ((mPrivateMsgVo == null)
				|| (mPrivateMsgVo.getPublishUserId().equals(mLoginUser.getId()))) {
			return;
		}
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.notify_newPrivateMsg),
				System.currentTimeMillis());
		String ticker = new String();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent privateMsgIntent = new Intent(MainApp.getContext(),
				CollageDetailActivity.class);
		privateMsgIntent.putExtra("message_id", localMessage.getMessageId());
		privateMsgIntent.putExtra("CollageID",
				mPrivateMsgVo.getCollageId());
		// Same rule as in commentNotify: a null reply nickname means a private message on the
		// collage, and anything else means a reply.
		if (mPrivateMsgVo.getReplyhNickname() == null) {// 私信了你的自拍
			ticker = mPrivateMsgVo.getPublishNickname()
					+ getStringFromId(R.string.collage_activity_privateMsgYouCollage);
		} else {// 回复了你的私信
			ticker = mPrivateMsgVo.getPublishNickname()
					+ getStringFromId(R.string.collage_activity_privateMsgYouComment);
		}
		privateMsgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 4, privateMsgIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(4, notification);
	}

	/*
	 * 换脸或者联手开始准备了
	 */
	public void crushNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		CrushVo mCrushVo = gson.fromJson(localMessage.getJsonData(),
				CrushVo.class);
		String ticker = OtherUserInfoUtils.getNotifyContentFromCrushVo(
				mCrushVo, mLoginUser);
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// This intent carries no extras, so the opened screen receives nothing taken from
		// mCrushVo.
		Intent swapIntent = new Intent(MainApp.getContext(),
				FaceLuckSwapShowDetailActivity.class);
		swapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 5, swapIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(5, notification);
	}

	/*
	 * 收到一条新的活动申请信息
	 */
	public void receiveActivityNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		ActivityApplicationVo mActivityApplicationVo = gson.fromJson(
				localMessage.getJsonData(), ActivityApplicationVo.class);
		String ticker = OtherUserInfoUtils
				.getNotifyContentFromActivity(mActivityApplicationVo);
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.btn_message),
				System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent intenti = new Intent(MainApp.getContext(),
				ActivitesDetailShowActivity.class);
		// When the application has no nested activity, the acitivtyid extra is simply left out and
		// the detail screen starts without it.
		ActivityVo mActivityVo = mActivityApplicationVo.getActivity();
		if (mActivityVo != null) {
			intenti.putExtra("acitivtyid", mActivityVo.getId());
		}
		intenti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 6, intenti,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		// Posts under id 6 (Constant.NOTIFY_ID_ACTIVTY), the id the screens cancel.
		mgr.notify(6, notification);
	}

	/*
	 * 收到一条新的中介申请信息
	 */
	public void makingNotify(final LocalMessage localMessage) {
		Gson gson = new Gson();
		MemberApplicationDetailVo mApplicationDetailVo = gson.fromJson(
				localMessage.getJsonData(), MemberApplicationDetailVo.class);
		// Returns silently when the JSON parses to null or carries no agent, because every later
		// branch needs mAgentVo.
		if ((mApplicationDetailVo == null)
				|| (mApplicationDetailVo.getAgent() == null)) {
			return;
		}
		AgentVo mAgentVo = mApplicationDetailVo.getAgent();
		Notification notification = new Notification(R.drawable.heart1_3,
				getStringFromId(R.string.notify_haveMaking),
				System.currentTimeMillis());
		String ticker = new String();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent makingIntent = new Intent(MainApp.getContext(),
				MakingInfoShowActivity.class);
		makingIntent.putExtra("AgentId", mAgentVo.getAgentId());
		// Status 1 means accepted. The login user's agent and role are updated before the role is
		// checked. On the toast path below those in-memory changes stay, and only the final save
		// is skipped.
		if (mApplicationDetailVo.getStatus() == 1) {
			mLoginUser.setAgentVo(mAgentVo);
			mLoginUser.setRole(mApplicationDetailVo.getRole());
			// Role 7 and role 8 select different message suffixes. For example, role 8 with agent
			// name "N" gives making_apply_ok + "<N>" + making_apply_ok_v1.
			if (mApplicationDetailVo.getRole() == 7) {
				ticker = getStringFromId(R.string.making_apply_ok) + "<"
						+ mAgentVo.getName() + ">"
						+ getStringFromId(R.string.making_apply_ok_v0);
			} else {
				if (mApplicationDetailVo.getRole() == 8) {
					ticker = getStringFromId(R.string.making_apply_ok) + "<"
							+ mAgentVo.getName() + ">"
							+ getStringFromId(R.string.making_apply_ok_v1);
				} else {
					// Any other role on an accepted application shows a short error toast and
					// posts nothing.
					Toast.makeText(MainApp.getContext(),
							R.string.servlet_error, Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} else if (mApplicationDetailVo.getStatus() == 2) {
			// Status 2 means rejected. The text wraps the agent name the same way, and the login
			// user is not changed.
			ticker = getStringFromId(R.string.making_apply_no) + "<"
					+ mAgentVo.getName() + ">"
					+ getStringFromId(R.string.making_apply_no1);
		} else {
			// Any status other than 1 or 2 shows the same error toast and returns before notifying
			// or saving.
			Toast.makeText(MainApp.getContext(), R.string.servlet_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		makingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(
				MainApp.getContext(), 7, makingIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(MainApp.getContext(), notification)
				.setContentTitle(getStringFromId(R.string.app_name)).setContentText(ticker).setContentIntent(contentIntent).build();
		this.mgr.notify(7, notification);
		// Runs after posting, so the role and agent set on acceptance are persisted. On rejection
		// the unchanged user is saved again.
		XmlUtils.getInstance().save(mLoginUser);
	}

	/***************************************** 震动 *********************************************/

	// 单一震动
	public void Vibrate(long milliseconds) {
		// Runs a single pulse of the given length. Each call goes to the shared static Vibrator.
		vib.vibrate(milliseconds);
	}

	public void Vibrate(boolean isRepeat) {
		// Vibrator reads the pattern as alternating wait and run times: wait 250 ms, vibrate 250
		// ms, pause 250 ms, vibrate 250 ms.
		long[] pattern = { 250L, 250L, 250L, 250L }; // OFF/ON/OFF/ON...
		if (isRepeat) {
			// Repeat index 1 loops from the first vibrate entry, skipping the initial wait, until
			// the vibrator is cancelled.
			vib.vibrate(pattern, 1);
		} else {
			// An index of -1 plays the pattern once, about one second in total.
			vib.vibrate(pattern, -1);
		}
	}

	/**
	 * The delay goes straight to Timer.schedule, which takes milliseconds, so 3000 cancels the
	 * notification after three seconds. Each call creates its own Timer and thread.
	 */
	public void delNotifyMsgNSecondById(final int id, final long nSeconds) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				mgr.cancel(id);
			}
		}, nSeconds);
	}

	/**************************************** 消息 *******************************************/
	public NotificationManager GetMsgManage() {
		// Exposes the shared manager so callers can post or cancel notifications outside the
		// methods here.
		return mgr;
	}

	public void removeMsgNotificeById(int id) {
		// Cancels immediately. The ids match those posted above, 0 through 7, so for example 1
		// clears the current chat notification.
		mgr.cancel(id);
	}

	/**************************************** utils *******************************************/

	private String getStringFromId(int rid) {
		// Resolves the text through the application context's resources, so it follows the device
		// locale at the time of the call.
		return MainApp.getContext().getResources().getString(rid);
	}
}
