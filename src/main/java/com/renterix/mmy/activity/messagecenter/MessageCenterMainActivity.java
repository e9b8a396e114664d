/*
 * Lists the logged-in user's locally stored messages, opens a matching screen when one is tapped,
 * and deletes one after a long-press confirmation. init registers a receiver for the
 * messagedchanged action and posts to a handler, which reloads every record for the user's signed
 * value through the ORMLite DAO and hands the list to the adapter. Tapping an unread message first
 * marks it read, saves it, broadcasts that action and reloads. The message type then picks a
 * notification to clear, a Gson payload class and the screen to start. A delete goes through the
 * dialog callback btnOkOnClick, using the message stored by the long press.
 */
package com.renterix.mmy.activity.messagecenter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapShowDetailActivity;
import com.renterix.mmy.activity.matchmaking.MakingInfoShowActivity;
import com.renterix.mmy.activity.membercenter.activites.ActivitesDetailShowActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageDetailActivity;
import com.renterix.mmy.activity.membercenter.message.MessageDetailedStatusAcitvity;
import com.renterix.mmy.activity.messagecenter.adpter.MessageAdpter;
import com.renterix.mmy.activity.user.otherinfo.UserInteractionInfoActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.addMemberApp.MemberApplicationDetailVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.OtherUserInfoUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;
import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * 
 * @ClassName: MessageCenterMainActivity
 * @Description:msg main
 * 
 * 
 */

@SuppressLint("HandlerLeak")
public class MessageCenterMainActivity extends BaseActivity

implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,DialogDeleteInterface {

	// objs
	private Context context;
	/**
	 * Read in init; its signed value scopes the message query, and its nickname decides routing
	 * for interactive messages.
	 */
	private LoginUser mLoginUser;
	// list
	private ListView mListView;
	private MessageAdpter mAdapter;
	/**
	 * Replaced by the DAO's result on each reload and given to the adapter as the same object, so
	 * list positions index straight into it.
	 */
	private ArrayList<LocalMessage> mAllLocalMessages;

	/**
	 * Runs the per-user query, while mMessageDao below does the single-record update and delete.
	 */
	private MessageDao mMessageDaoMothed;
	private RuntimeExceptionDao<LocalMessage, Long> mMessageDao;
	/**
	 * Message picked by the most recent long press, held until the delete dialog is confirmed.
	 */
	private LocalMessage mDeleteMessage;


	@Override
	protected void onCreateExt() {
		setContentView(R.layout.message_main);
	}

	@Override
	public void init() {
		// The same action string is sent after marking a message read and after deleting an unread
		// one, and this activity's own receiver checks for it.
		IntentFilter filter = new IntentFilter("android.intent.marryaction.messagedchanged");
		messageReciever = new MessageChagedchangedreciever();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(messageReciever, filter);

		context = this;
		// Must be set before the first handler message runs, because the reload reads
		// mLoginUser.getSigned().
		mLoginUser = XmlUtils.getInstance().get();
		mAllLocalMessages = new ArrayList<LocalMessage>();
		mMessageDaoMothed = new MessageDao();
		mMessageDao = DatabaseHelper.getInstance().getMessageDao();

		mAdapter = new MessageAdpter(this);
		aq.id(R.id.message_main_multifunction).clicked(this);
		aq.id(R.id.message_main_back).clicked(this);

		mListView = aq.id(R.id.message_main_listView).getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		// The first load goes through the handler, so it uses the same reload path as broadcasts
		// and runs after init returns.
		refreshLocalBtnHandler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_main_back:
			finish();
			break;
		case R.id.message_main_multifunction:
			NewLocationDialog.showSetInfoDialog(context,
					aq.id(R.id.message_main_multifunction).getView());
			break;
		default:
			break;
		}

	}
	private MessageChagedchangedreciever messageReciever;

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity. Every
	 * message, whatever its what value, triggers a full reload.
	 */
	private Handler refreshLocalBtnHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mAllLocalMessages.clear();
			mAllLocalMessages =  mMessageDaoMothed.findAllMessageRecord(
						mMessageDao, mLoginUser.getSigned());
			if (mAllLocalMessages != null || mAllLocalMessages.size() > 0) {
				updateList(mAllLocalMessages);
			}
		};
	};

	@Override
	public void endNetWork(NetParam op) {

	}

	/**
	 * The adapter is handed the very list stored in mAllLocalMessages, which keeps click positions
	 * and displayed rows in step.
	 */
	private void updateList(ArrayList<LocalMessage> localMessages) {
		mAdapter.setData(localMessages);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LocalMessage localMessage = mAllLocalMessages.get(position);
		handleMessageItem(localMessage);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stored for btnOkOnClick, since the dialog reports only the confirmation and not which
		// row it was.
		mDeleteMessage = mAllLocalMessages.get(position);
		// Passes this activity as the DialogDeleteInterface, so confirming calls btnOkOnClick.
		UserInfoDialog.deleteData(context, this,R.string.message_centre_delete);
		// Returning true consumes the long press.
		return true;
	}

	/**
	 * Reacts only to the messagedchanged action; each match posts one reload to the handler.
	 */
	public class MessageChagedchangedreciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if ("android.intent.marryaction.messagedchanged".equals(intent.getAction())) {
					refreshLocalBtnHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	protected void onDestroy() {
		// Undoes the registration made in init.
		unregisterReceiver(messageReciever);
		super.onDestroy();
	}

	private void handleMessageItem(LocalMessage localMessage)
	{
				// An isRead value of 0 marks an unread message. Because this activity's own
				// receiver also gets the broadcast, one tap on an unread row can cause two
				// reloads.
				if (localMessage.getIsRead() == 0) {
					localMessage.setIsRead(1);
					mMessageDao.update(localMessage);
					Intent sendBreaodCast = new Intent();
					sendBreaodCast.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(sendBreaodCast);
					refreshLocalBtnHandler.sendEmptyMessage(0);
				}


		// Each known type clears one notification id and may start a screen. Unknown types only
		// get the read marking above.
		int type = localMessage.getMessageType();
		switch (type) {
		// Types 2 and 10 both parse an InteractiveVo. If the applicant nickname equals the
		// logged-in user's nickname (for example both "A"), the tap opens
		// MessageDetailedStatusAcitvity. An empty nickname or a missing user info falls through to
		// UserInteractionInfoActivity.
		case 2:
		case 10:
			
			//根据八卦的ID清除之前的消息
			NotifyUtils.getInstance().removeMsgNotificeById(0);
			InteractiveVo interactiveVo = new Gson().fromJson(
					localMessage.getJsonData(), InteractiveVo.class);
			Intent intent = new Intent();

			String submitNickName = interactiveVo.getApplyNickname();
			Integer status = interactiveVo.getInteractiveStatus();

			//如果是已完成的状态，不给予处理
			if(status != null &&status.equals(3))
			{
				// The message is still left marked read here, since that step ran before the
				// switch.
				return;
			}
			
			if (StringUtils.isNotEmpty(submitNickName)
					&& (mLoginUser.getUserinfoVo() != null)
					&& submitNickName.equals(mLoginUser.getUserinfoVo()
							.getNickname())) {
				intent.setClass(this, MessageDetailedStatusAcitvity.class);
			} else {
				intent.setClass(this, UserInteractionInfoActivity.class);
			}
			// The whole parsed object travels as an extra, which requires InteractiveVo to be
			// Serializable or Parcelable.
			intent.putExtra("interactiveVo", interactiveVo);
			startActivity(intent);

			break;
		// The signed value comes from the stored record, while the id and nickname come from the
		// parsed ChatVo payload.
		case 3:
			NotifyUtils.getInstance().removeMsgNotificeById(1);
			ChatVo chatVo = new Gson().fromJson(localMessage.getJsonData(),
					ChatVo.class);
			Intent chatVoIntent = new Intent();
			chatVoIntent.setClass(this, ChattingActivity.class);
			chatVoIntent.putExtra("user_signed",
					localMessage.getLaunchSigned());
			chatVoIntent.putExtra("user_id", chatVo.getLaunchUserId());
			chatVoIntent.putExtra("user_nickname", chatVo.getLaunchNickname());
			startActivity(chatVoIntent);
			break;
		// Types 4 and 5 do the same work: clear notification 2 and open DatingMainActivity. The id
		// and nickname extras are derived from the DatingVo together with the logged-in user.
		case 4:
			NotifyUtils.getInstance().removeMsgNotificeById(2);
			DatingVo datingVo = new Gson().fromJson(localMessage.getJsonData(),
					DatingVo.class);

			Intent datingVoIntent = new Intent();
			datingVoIntent.setClass(this, DatingMainActivity.class);
			datingVoIntent.putExtra("user_id",
					OtherUserInfoUtils.getUserIdFromDatingVo(datingVo,
							mLoginUser));
			datingVoIntent.putExtra("user_nickname",
					OtherUserInfoUtils.getNickNameFromDatingVo(datingVo,
							mLoginUser));
			startActivity(datingVoIntent);
			break;
		case 5:
			NotifyUtils.getInstance().removeMsgNotificeById(2);
			DatingVo remaindDatingVo = new Gson().fromJson(
					localMessage.getJsonData(), DatingVo.class);
			Intent remaindDatingVoIntent = new Intent();
			remaindDatingVoIntent.setClass(this, DatingMainActivity.class);
			remaindDatingVoIntent.putExtra("user_id",
					OtherUserInfoUtils.getUserIdFromDatingVo(remaindDatingVo,
							mLoginUser));
			remaindDatingVoIntent.putExtra("user_nickname",
					OtherUserInfoUtils.getNickNameFromDatingVo(
							remaindDatingVo, mLoginUser));
			startActivity(remaindDatingVoIntent);
			break;

		// Types 6 and 7 both clear notification 3 and open CollageDetailActivity with the message
		// id and collage id; they differ only in the payload class parsed.
		case 6:
			
			NotifyUtils.getInstance().removeMsgNotificeById(3);
			CollagePrivateMsgVo collagePrivateMsgVo = new Gson().fromJson(
					localMessage.getJsonData(), CollagePrivateMsgVo.class);
			Intent privateMsgIntent = new Intent(MessageCenterMainActivity.this,CollageDetailActivity.class);
			privateMsgIntent.putExtra("message_id", localMessage.getMessageId());
			privateMsgIntent.putExtra("CollageID", collagePrivateMsgVo.getCollageId());
			startActivity(privateMsgIntent);
			break;
		case 7:
			
			NotifyUtils.getInstance().removeMsgNotificeById(3);
			CollageCommentVo collageCommentVo = new Gson().fromJson(
					localMessage.getJsonData(), CollageCommentVo.class);
			Intent collageIntent = new Intent(MessageCenterMainActivity.this,CollageDetailActivity.class);
			collageIntent.putExtra("message_id", localMessage.getMessageId());
			collageIntent.putExtra("CollageID", collageCommentVo.getCollageId());
			startActivity(collageIntent);
			break;
			
		// Parses no payload and passes no extras.
		case 9:
			NotifyUtils.getInstance().removeMsgNotificeById(5);
			Intent crushVoIntent = new Intent();
			crushVoIntent.setClass(this, FaceLuckSwapShowDetailActivity.class);
			startActivity(crushVoIntent);
			break;
		 // Gson returns null for a null or empty payload, so nothing opens unless both the
		 // application and its nested activity are present. The notification is cleared either
		 // way.
		 case 11:
		    ActivityApplicationVo activityApplicationVo =new Gson().fromJson(
				    localMessage.getJsonData(), ActivityApplicationVo.class);
		    NotifyUtils.getInstance().removeMsgNotificeById(6);
		    if (activityApplicationVo!=null)
		    {
			ActivityVo activityVo =activityApplicationVo.getActivity();
			if (activityVo!=null)
			{
			Intent activtyVoIntent = new Intent();
			activtyVoIntent.setClass(this, ActivitesDetailShowActivity.class);
			activtyVoIntent.putExtra("acitivtyid", activityVo.getId());
			startActivity(activtyVoIntent);
			}

		    }
			break;
		 // Notification 7 is cleared before parsing. The screen opens only when the payload
		 // carries an agent, and its AgentId is passed on.
		 case 12:
			 NotifyUtils.getInstance().removeMsgNotificeById(7);
			 MemberApplicationDetailVo memberApplicationDetailVo =new Gson().fromJson(
						    localMessage.getJsonData(), MemberApplicationDetailVo.class);
			 if (memberApplicationDetailVo!=null)
			 {
				 if (memberApplicationDetailVo.getAgent()!=null)
				 {
				 Intent makingIntent= new Intent();
				 makingIntent.setClass(this, MakingInfoShowActivity.class);
				 makingIntent.putExtra("AgentId", memberApplicationDetailVo.getAgent().getAgentId());
				 startActivity(makingIntent);
				 }
			 }
			break;

		default:
			break;
		}
	}

	@Override
	public void btnOkOnClick() {
		// Without an earlier long press there is nothing to delete, and the confirmation does
		// nothing.
		if (mDeleteMessage != null) {
			mMessageDao.delete(mDeleteMessage);
			// The reload is posted and runs after this method returns, so the isRead check below
			// still sees the in-memory copy of the deleted message.
			refreshLocalBtnHandler.sendEmptyMessage(0);
			if(mDeleteMessage.getIsRead()==0)
			{
				Intent intent = new Intent();
				intent.setAction("android.intent.marryaction.messagedchanged");
				MainApp.getContext().sendBroadcast(intent);
			}
		}
		
	}
}
