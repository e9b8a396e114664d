/*
 * Holds column names for the local chat table and two helpers that work on the caller's ORMLite
 * DAO. They match messages between two users in either direction; one returns them and one deletes
 * them. Errors are only logged: the query then returns null and the delete leaves rows in place.
 */
package com.renterix.mmy.db;

import android.util.Log;

import com.renterix.mmy.model.LocalChat;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 本地chat表<br/>
 * 保存
 * 
 */
public class ChatDao{
	public static final String TABLE = "LocalChat";

	public static final String ID = "chatId";
	public static final String CONTENT = "content";
	public static final String LAUNCHUSERID = "launchUserId";
	public static final String RECEIVEUSERID = "receiveUserId";
	public static final String CREATETIME = "createTime";	
	public static final String ISREAD = "isRead";
	

	/**
	 * 通过发送和接收id查询之间聊天记录
	 * 
	 * @param fistUserID：自己id
	 * @param secondUserID：好友id
	 * @return
	 */
	public ArrayList<LocalChat> findChatRecord(RuntimeExceptionDao<LocalChat,Long> chatDao,
			Long fistUserID, Long secondUserID, long count) {

		try {
			QueryBuilder<LocalChat, Long> qb = chatDao.queryBuilder();
			Where<LocalChat, Long> w = qb.where();
			// Matches both directions: the first user sending to the second, or the second sending
			// to the first; for ids 5 and 9 it takes rows 5→9 and 9→5 but not 5→7.
			w.or(w.and(w.eq(LAUNCHUSERID, fistUserID),
					w.eq(RECEIVEUSERID, secondUserID)),
					w.and(w.eq(RECEIVEUSERID, fistUserID),
							w.eq(LAUNCHUSERID, secondUserID)));

			// The cast depends on the DAO returning an ArrayList; if it fails, the
			// RuntimeException catch logs it and null is returned.
			return (ArrayList<LocalChat>) chatDao.query(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
				
		return null;
	}
	
	/**
	 * 通过将自己的id和好友id查询之间聊天记录 并且删除所有纪律
	 * 
	 * @param fistUserID：自己id
	 * @param secondUserID：好友id
	 */
	public synchronized void deleteAllTalkRecord(RuntimeExceptionDao<LocalChat,Long> chatDao,
			Long fistUserID, Long secondUserID) {

		// The method is synchronized on this ChatDao object, so deletes through one instance run
		// one at a time; the condition is the same two-way match as findChatRecord.
		try {
			DeleteBuilder<LocalChat, Long> qb = chatDao.deleteBuilder();
			Where<LocalChat, Long> w = qb.where();
			w.or(w.and(w.eq(LAUNCHUSERID, fistUserID),
					w.eq(RECEIVEUSERID, secondUserID)),
					w.and(w.eq(RECEIVEUSERID, fistUserID),
							w.eq(LAUNCHUSERID, secondUserID)));

			chatDao.delete(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "deleteBuilder  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "deleteBuilder SQLException", e);
			e.printStackTrace();
		}
				
	}
}
