/*
 * Routes each incoming LocalMessage by its messageType and stores it, plus any linked chat or
 * dating row, through ORMLite DAOs. It then tells the UI by broadcasting
 * "android.intent.marryaction.*" actions and, depending on static notify flags, posting a
 * NotifyUtils notification. Several types first remove older stored rows for the same pair so that
 * only the newest entry remains. When a type's notify flag is off, the message is saved as already
 * read and an extra section-changed action is sent instead of a notification. updateMessageIsRead
 * marks one stored message read and sends the shared messagedchanged action.
 */
package com.renterix.mmy.utils;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.activity.chatting.ChatConstant;
import com.renterix.mmy.activity.dating.DatingConstant;
import com.renterix.mmy.activity.faceluck.FaceLuckConstant;
import com.renterix.mmy.activity.membercenter.MemberCenterConstant;
import com.renterix.mmy.activity.messagecenter.MessageCenterConstant;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.DatingDao;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Date;

public class ManageMessage {
  
	/**
	 * Shared by both methods and fetched once from the DatabaseHelper singleton when the class
	 * loads, so the database helper must be ready by then.
	 */
	private static final RuntimeExceptionDao<LocalMessage, Long> messageDao = DatabaseHelper.getInstance().getMessageDao();
	@SuppressLint("UseValueOf")
	public static void handleMessage(LocalMessage localMessage){
		 
	       // These helpers and loginUser are fetched on every call, even for type values the
	       // switch does not handle. Those values store nothing and send no broadcast.
	       DatingDao mDatingDaoMothed = new DatingDao();
	       RuntimeExceptionDao<LocalChat, Long> chatDao = DatabaseHelper.getInstance().getChatDao();
	       RuntimeExceptionDao<LocalDating, Long> datingDao = DatabaseHelper.getInstance().getDatingDao();
	       MessageDao messageDaoMothed = new MessageDao();
	       // A single Intent is reused: setAction is called again before each sendBroadcast, so
	       // each broadcast carries the most recent action.
	       Intent intent = new Intent();
	       LoginUser loginUser = XmlUtils.getInstance().get();

		
	    	int type = localMessage.getMessageType();
	    	switch(type){
	    	
	    	case 2:
	    		// Type 2 stores the message before reading its JSON payload, so even the
	    		// plain-notification paths below keep a record.
	    		messageDao.create(localMessage);
	    		InteractiveVo interactiveVo = new Gson().fromJson(localMessage.getJsonData(), InteractiveVo.class);
	    		Integer status = interactiveVo.getInteractiveStatus();
	    		// Interactive status 2 adds the payload's bean count to the saved LoginUser
	    		// balance and writes it back through XmlUtils. The notification branches below
	    		// still run afterwards.
	    		if(status != null && status.equals(2)){
	    			loginUser.setBeansNum(loginUser.getBeansNum()+interactiveVo.getBeanNum());
	    			XmlUtils.getInstance().save(loginUser);
	    		}
	    		if(status != null && status.equals(3)){
				    // Status 3 clears the stored records for the receive/apply signed pair and
				    // then creates this message again. The message stays even if that deletion
				    // removed the copy created above. It always notifies and then leaves the
				    // switch.
				    messageDaoMothed.deleteMessageRecord(messageDao,
				    		interactiveVo.getReceiveSigned(), interactiveVo.getApplySigned());
					messageDao.create(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveInteractiveNotify(localMessage);
					break;
				}
				// All three flag checks together cover every combination. Only when both flags are
				// on does the extra "interactive" action go out. When interaction notifying is
				// off, only the messagedchanged broadcast is sent, with no notification.
				if (MemberCenterConstant.INTERACTIVE_IS_NOTIFY && MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.interactive");
					MainApp.getContext().sendBroadcast(intent);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveInteractiveNotify(localMessage);
					break;
				}
				if (MemberCenterConstant.INTERACTIVE_IS_NOTIFY && !MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveInteractiveNotify(localMessage);
					break;
				}
				if (!MemberCenterConstant.INTERACTIVE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
				}
	    		break;
	    	case 3:
	    		ChatVo chatVo = new Gson().fromJson(localMessage.getJsonData(),ChatVo.class);
			    String launchSigned = localMessage.getLaunchSigned();
			    String receiveSigned = localMessage.getReceiveSigned();
			    // Arguments are passed receive first, then launch, when looking up the earlier
			    // chat records between the two parties.
			    ArrayList<LocalMessage> chatMessageVos = messageDaoMothed.findChatMessageRecord(messageDao, receiveSigned, launchSigned);
			    if(chatMessageVos != null){
			        for(LocalMessage tempLocalMessage : chatMessageVos){
					    if(1 == tempLocalMessage.getIsRead()){
						    messageDao.delete(tempLocalMessage);
					    }else if(tempLocalMessage.getIsRead() == 0){
					        // Read copies are dropped, while unread copies pass their unread count
					        // into the new message before deletion. Example: unread copies of 2
					        // and 3 plus a new message of 1 store one row with 6.
					        localMessage.setUnReadNum(localMessage.getUnReadNum()+tempLocalMessage.getUnReadNum());
						    messageDao.delete(tempLocalMessage);
					    }
			        }
			        // The new chat message is stored only when the lookup returned a list. With a
			        // null result only the LocalChat below is written.
			        messageDao.create(localMessage);
			    }
			    LocalChat localChat = ConversionUtils.ChatVoToLocalChat(chatVo);
			    // createOrUpdate keys on the LocalChat id, so a chat that arrives again replaces
			    // its earlier row.
			    chatDao.createOrUpdate(localChat);
				if (ChatConstant.CHAT_IS_NOTIFY && MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveChatNotify(localMessage);
					break;
				}
				if (ChatConstant.CHAT_IS_NOTIFY && !MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveChatNotify(localMessage);
					break;
				}
				if (!ChatConstant.CHAT_IS_NOTIFY) {
					// With chat notifying off, the already-stored message is flipped to read and
					// saved again. The chatchanged action then lets open chat screens refresh
					// without a notification.
					localMessage.setIsRead(1);
					messageDao.createOrUpdate(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					intent.setAction("android.intent.marryaction.chatchanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
	    	case 4:
	    		DatingVo datingVo = new Gson().fromJson(localMessage.getJsonData(), DatingVo.class);
			    messageDao.create(localMessage);
			    LocalDating localDating = ConversionUtils.DatingVoToLocalDating(datingVo);
			    Date datingDate = localDating.getDatingTime();
			    // Earlier datings between the same launch and receive user ids that fall on the
			    // same calendar day, as judged by DateformUtils.equalsDate, are deleted. The
			    // incoming one then replaces them.
			    ArrayList<LocalDating> localDatings = mDatingDaoMothed.findOneOfAll(datingDao, 
						   localDating.getLaunchUserId(),localDating.getReceiveUserId());
			    for(LocalDating tempLocalDating : localDatings){
			        if(DateformUtils.equalsDate(tempLocalDating.getDatingTime(), datingDate)){
				        datingDao.delete(tempLocalDating);
			        }
			    }
			    localDating.setIsRead(0);
			    Integer step = new Integer(4);
			    // Integer.equals compares by value. A dating at step 4 has isMeModify reset to 0,
			    // while other steps keep what the conversion produced.
			    if(localDating.getDatingStep() != null && step.equals(localDating.getDatingStep())){
			    	localDating.setIsMeModify(0);
			    }
			    datingDao.createOrUpdate(localDating);
				// Same flag layout as chat. datingchanged is sent only when the general message
				// flag is off or dating notifying is off. When dating notifying is off, the
				// message is also stored as read.
				if (DatingConstant.DATING_IS_NOTIFY && MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveDatingNotify(localMessage);
					break;
				}
				if (DatingConstant.DATING_IS_NOTIFY && !MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveDatingNotify(localMessage);
					intent.setAction("android.intent.marryaction.datingchanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
				if (!DatingConstant.DATING_IS_NOTIFY) {
					localMessage.setIsRead(1);
					messageDao.createOrUpdate(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					intent.setAction("android.intent.marryaction.datingchanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
	    	case 5:
	    		DatingVo remaindDatingVo = new Gson().fromJson(localMessage.getJsonData(), DatingVo.class);
			    // Type 5 stores the message and createOrUpdates its dating as unread, without the
			    // same-day cleanup or step check that type 4 does. The notification rules are the
			    // same as type 4.
			    messageDao.create(localMessage);
			    LocalDating remaindLocalDating = ConversionUtils.DatingVoToLocalDating(remaindDatingVo);
			    remaindLocalDating.setIsRead(0);
			    datingDao.createOrUpdate(remaindLocalDating);
				if (DatingConstant.DATING_IS_NOTIFY && MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveDatingNotify(localMessage);
					break;
				}
				if (DatingConstant.DATING_IS_NOTIFY && !MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().receiveDatingNotify(localMessage);
					intent.setAction("android.intent.marryaction.datingchanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
				if (!DatingConstant.DATING_IS_NOTIFY) {
					localMessage.setIsRead(1);
					messageDao.createOrUpdate(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					intent.setAction("android.intent.marryaction.datingchanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
	    	case 6:
			    CollagePrivateMsgVo collagePrivateMsgVo = new Gson().fromJson(localMessage.getJsonData(), CollagePrivateMsgVo.class);
	    		// Private messages are stored and notified only when a user is logged in and the
	    		// publisher id differs from that user's id. Otherwise nothing is kept and no
	    		// broadcast is sent.
	    		if (collagePrivateMsgVo != null
						&& loginUser != null
						&& collagePrivateMsgVo.getPublishUserId() != null
						&& !collagePrivateMsgVo.getPublishUserId().equals(loginUser.getId())) {
					messageDao.create(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().privateMsgNotify(localMessage);
					break;
				}
	    		break;
	    	case 7:
				CollageCommentVo collageCommentVo = new Gson().fromJson(localMessage.getJsonData(), CollageCommentVo.class);
				// Same own-publisher rule as private messages, but here the parsed comment object
				// is used without a null check.
				if (loginUser != null
						&& collageCommentVo.getPublishUserId() != null
						&& !collageCommentVo.getPublishUserId().equals(loginUser.getId())) {
					messageDao.create(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().commentNotify(localMessage);
					break;
				}
	    		break;
	    	case 9:
	    		// Type 9 is stored first. With its flag off, it is rewritten as read and
	    		// swapinfochanged is broadcast in place of a notification.
	    		messageDao.create(localMessage);
				if (FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY && MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().crushNotify(localMessage);
					break;
				}
				if (FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY && !MessageCenterConstant.MESSAGE_IS_NOTIFY) {
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					NotifyUtils.getInstance().crushNotify(localMessage);
					break;
				}
				if (!FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY) {
					localMessage.setIsRead(1);
					messageDao.createOrUpdate(localMessage);
					intent.setAction("android.intent.marryaction.messagedchanged");
					MainApp.getContext().sendBroadcast(intent);
					intent.setAction("android.intent.marryaction.swapinfochanged");
					MainApp.getContext().sendBroadcast(intent);
					break;
				}
	    		break;
	    	case 10:
	    		// Types 10, 11 and 12 are always stored and notified, with no flag check. They
	    		// differ only in which NotifyUtils method they call.
	    		messageDao.create(localMessage);
	    		intent.setAction("android.intent.marryaction.messagedchanged");
				MainApp.getContext().sendBroadcast(intent);
				NotifyUtils.getInstance().receiveRemindInteractiveNotify(localMessage);
	    		break;
	    	case 11:
	    		messageDao.create(localMessage);
	    		intent.setAction("android.intent.marryaction.messagedchanged");
				MainApp.getContext().sendBroadcast(intent);
				NotifyUtils.getInstance().receiveActivityNotify(localMessage);
	    		break;
			case 12:
				messageDao.create(localMessage);
	    		intent.setAction("android.intent.marryaction.messagedchanged");
				MainApp.getContext().sendBroadcast(intent);
				NotifyUtils.getInstance().makingNotify(localMessage);
	    		break;
	    	}
	}     
	
	
	public static void updateMessageIsRead(Long messageId){
		// Only an existing unread message is changed and broadcast. An unknown id, or a message
		// that is already read, leaves the database as is and sends nothing.
		LocalMessage localMessage = messageDao.queryForId(messageId);
		if(localMessage != null && localMessage.getIsRead() == 0){
		    localMessage.setIsRead(1);
			messageDao.update(localMessage);
			Intent intent = new Intent();
		    intent.setAction("android.intent.marryaction.messagedchanged");
			MainApp.getContext().sendBroadcast(intent);
		}
		
	}
	
	

}
