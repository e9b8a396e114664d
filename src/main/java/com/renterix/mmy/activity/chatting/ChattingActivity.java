/*
 * Private chat screen between the logged-in user and the user named by the intent extras. init
 * shows the records already in the local ORMLite table at once, then asks the server for the chat
 * list. Server records are inserted with createIfNotExists and the list is re-read from the
 * database. Every refresh goes through getDataFromLocal, which queries in NetTask's background
 * step and updates the adapter in its UI step. The refresh is triggered by sends, deletes, server
 * replies and the "chatchanged" broadcast. While the screen is resumed,
 * ChatConstant.CHAT_IS_NOTIFY is held false.
 */
package com.renterix.mmy.activity.chatting;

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
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.chatting.adapter.ChatContentListAdapter;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.ChatDao;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.dialog.UserInfoDialog;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.net.NetTask;
import com.renterix.mmy.normalInterface.DialogDeleteInterface;
import com.renterix.mmy.share.params.chat.chatList.ChatListRequest;
import com.renterix.mmy.share.params.chat.chatList.ChatListResult;
import com.renterix.mmy.share.params.chat.createChat.CreateChatRequest;
import com.renterix.mmy.share.params.chat.createChat.CreateChatResult;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.CommonUtils;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.utils.StringUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

/**
 * <p>
 * ChattingActivity 私聊界面
 * </p>
 * 
 */
@SuppressLint("HandlerLeak")
public class ChattingActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, DialogDeleteInterface {

	private ChatContentListAdapter mChatContentListAdapter = null;

	private ListView mChatContentListView = null;

	/**
	 * Same list instance the adapter displays; btnOkOnClick indexes it with which, so both must
	 * refer to the latest load.
	 */
	private ArrayList<LocalChat> mChatList = null;

	private String mOtherSigned = null;
	private RuntimeExceptionDao<LocalChat, Long> mChatDao = null;
	private RuntimeExceptionDao<LocalMessage, Long> mMessageDao = null;
	private ChatDao mChatDaoMothed = null;
	private MessageDao mMessageDaoMothed = null;
	private Talkchangedreciever receiver = null;

	private LoginUser mLoginUser = null;
	private Long mOtherUserId = null;

	/**
	 * Position of the last long-pressed row, remembered until the confirm dialog calls
	 * btnOkOnClick.
	 */
	private int which = 0;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.chat_info_show);
	}

	@Override
	public void init() {

		NotifyUtils.getInstance().removeMsgNotificeById(1);
		mMessageDaoMothed = new MessageDao();
		mMessageDao = DatabaseHelper.getInstance().getMessageDao();

		IntentFilter filter = new IntentFilter("android.intent.marryaction.chatchanged");
		receiver = new Talkchangedreciever();
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or unregister throws.
		registerReceiver(receiver, filter);

		mChatDao = DatabaseHelper.getInstance().getChatDao();
		mChatDaoMothed = new ChatDao();

		mLoginUser = XmlUtils.getInstance().get();
		mOtherSigned = getIntent().getStringExtra("user_signed");
		// A missing extra yields 0, which is then used unchanged as the other user's id in queries
		// and requests.
		mOtherUserId = getIntent().getLongExtra("user_id", 0L);
		String otherName = getIntent().getStringExtra("user_nickname");
		aq.id(R.id.chat_info_show_send).clicked(this);
		aq.id(R.id.chat_info_show_addother).clicked(this);
		aq.id(R.id.chat_info_show_face).clicked(this);
		aq.id(R.id.chat_info_show_setChat).clicked(this);
		aq.id(R.id.chat_info_show_back).clicked(this);
		aq.id(R.id.chat_info_show_listView_layout).clicked(this);
		aq.id(R.id.chat_info_show_textcontent).clicked(this);

		aq.id(R.id.chat_info_show_name).text(otherName);
		mChatContentListView = aq.id(R.id.chat_info_show_listView)
				.getListView();
		mChatContentListAdapter = new ChatContentListAdapter(this);
		mChatContentListView.setAdapter(mChatContentListAdapter);
		mChatContentListView.setOnItemLongClickListener(this);
		// Cached records are loaded before the network call, so the list is visible while the
		// server request is pending.
		getDataFromLocal();
		// 从服务器获取留言列表
		ChatListRequest chatListRequest = new ChatListRequest();
		chatListRequest.setLaunchUserId(mLoginUser.getId());
		chatListRequest.setReceiveUserId(mOtherUserId);
		startNetWork(new NetParam(SystemConstant.TYPE_CHAT_CHATLIST, chatListRequest, new ChatListResult()));
		// Unread-marking needs the other user's signed value as a lookup key, so it is skipped
		// when that extra is absent.
		if (StringUtils.isNotEmpty(mOtherSigned)) {
			refreshLocalBtnHandler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_info_show_back:
			finish();
			break;
		case R.id.chat_info_show_setChat:
			Intent it = new Intent(this, ChatingUserInfo.class);
			it.putExtra("user_id", mOtherUserId);
			startActivity(it);
			break;
		case R.id.chat_info_show_send:
			String body = aq.id(R.id.chat_info_show_textcontent).getText().toString();
			if (StringUtils.isEmpty(body)) {
				showToast(R.string.chat_activity_chatContextNull);
				return;
			}
			CreateChatRequest chatRequest = new CreateChatRequest();
			chatRequest.setContent(body);
			chatRequest.setLaunchUserId(mLoginUser.getId());
			chatRequest.setReceiveUserId(mOtherUserId);
			chatRequest.setChatType(1);

			NetParam param = new NetParam(SystemConstant.TYPE_CHAT_CREATECHAT, chatRequest,
					new CreateChatResult());
			param.isLock = false;
			startNetWork(param);

			// Clearing the field and disabling send blocks a second submit until endNetWork
			// re-enables the button on either success or failure.
			aq.id(R.id.chat_info_show_textcontent).text("");
			aq.id(R.id.chat_info_show_send).getButton().setEnabled(false);

			break;
		default:
			break;
		}
	}

	// 将与对方的未读消息标记为已读
	private Handler refreshLocalBtnHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Looks up messages between the other user's signed value and the user's own one
			// passed through CommonUtils.toUpperCaseFirstOne. Only rows with isRead 0 are written
			// back, as 1. The "messagedchanged" broadcast then lets listeners refresh their unread
			// state.
			ArrayList<LocalMessage> localMessages = mMessageDaoMothed
					.findChatMessageRecord(mMessageDao, mOtherSigned,
							CommonUtils.toUpperCaseFirstOne(mLoginUser.getSigned()));
			for (LocalMessage localMessage : localMessages) {
				if (localMessage.getIsRead() == 0) {
					localMessage.setIsRead(1);
					mMessageDao.update(localMessage);
				}
			}
			Intent intent = new Intent();
			intent.setAction("android.intent.marryaction.messagedchanged");
			MainApp.getContext().sendBroadcast(intent);

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onStop: the flag is false only while this screen is in the foreground.
		ChatConstant.CHAT_IS_NOTIFY = false;
	};

	@Override
	protected void onStop() {
		super.onStop();
		ChatConstant.CHAT_IS_NOTIFY = true;
	};

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_CHAT_CHATLIST:// 获取留言列表
			ChatListResult chatListResult = (ChatListResult) param.resultObj;
			// A failed list request is ignored silently; the cached records stay on screen.
			if (chatListResult == null) {
				return;
			}
			ArrayList<ChatVo> chatVos = (ArrayList<ChatVo>) chatListResult.getChatVos();
			ArrayList<LocalChat> localChats = new ArrayList<LocalChat>();
			// An empty or null server list skips the save, so no extra reload happens.
			if (chatVos != null && chatVos.size() > 0) {
				LocalChat localChat = null;
				for (ChatVo chatVo : chatVos) {
					localChat = ConversionUtils.ChatVoToLocalChat(chatVo);
					localChats.add(localChat);
				}
				saveDataTolocal(localChats);
			}
			break;
		case SystemConstant.TYPE_CHAT_CREATECHAT:// 创建留言
			CreateChatResult result = (CreateChatResult) param.resultObj;
			if (result == null || result.getChatVo() == null) {
				aq.id(R.id.chat_info_show_send).getButton().setEnabled(true);
				showToast(R.string.servlet_error);
				return;
			}
			ChatVo chatVo = result.getChatVo();
			LocalChat localChat = ConversionUtils.ChatVoToLocalChat(chatVo);
			// The server's copy of the sent message is stored, and the whole list is re-read
			// rather than appended, so ordering comes from the database query.
			mChatDao.create(localChat);
			getDataFromLocal();
			aq.id(R.id.chat_info_show_send).getButton().setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		which = position;
		UserInfoDialog.deleteData(this, ChattingActivity.this,
				R.string.chat_activity_delete_oneTalk);
		// Returning false reports the long press as not consumed.
		return false;
	}

	@Override
	public void btnOkOnClick() {
		// Removes the record at the remembered position, then reloads so the adapter and mChatList
		// match the table again.
		mChatDao.delete(mChatList.get(which));
		getDataFromLocal();

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * <p>
	 * Talkchangedreciever 聊天记录变化时刷新列表
	 * </p>
	 */
	public class Talkchangedreciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& "android.intent.marryaction.chatchanged".equals(intent
							.getAction())) {
				getDataFromLocal();
			}

		}
	}

	private void getDataFromLocal() {
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void doInBackground() {
				// Fetches at most CHAT_GET_CHAT_RECORD (2000) records between the two user ids;
				// the result is handed to the UI step through the mChatList field.
				mChatList = mChatDaoMothed.findChatRecord(mChatDao, mLoginUser.getId(), mOtherUserId, ChatConstant.CHAT_GET_CHAT_RECORD);

			}

			@Override
			public void onUpdataUiThread() {
				// A null query result becomes an empty list, so updateList and later indexing by
				// which do not hit a null.
				if (mChatList == null) {
					mChatList = new ArrayList<LocalChat>();
				}
				updateList(mChatList);
			}
		});

		task.execute();
	}

	private void saveDataTolocal(final ArrayList<LocalChat> localChats) {
		NetTask task = new NetTask(new NetTask.AsyncTaskInterface() {

			@Override
			public void doInBackground() {
				for (LocalChat tempLocalChat : localChats) {
					// ORMLite's createIfNotExists skips rows whose id is already stored, so
					// fetching the server list again does not duplicate records.
					mChatDao.createIfNotExists(tempLocalChat);
				}

			}

			@Override
			public void onUpdataUiThread() {
				// Reloads only after every record is inserted, so the list reflects the merged
				// table.
				getDataFromLocal();

			}
		});

		task.execute();
	}

	private void updateList(ArrayList<LocalChat> chatRecordList) {
		mChatContentListAdapter.setChatRecordList(chatRecordList);
		mChatContentListAdapter.notifyDataSetChanged();
		// Scrolls to the newest (last) record; for an empty list this passes -1.
		mChatContentListView.setSelection(chatRecordList.size() - 1);
	}

}
