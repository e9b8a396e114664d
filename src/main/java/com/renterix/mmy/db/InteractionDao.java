/*
 * Holds column names for the local interaction table and four queries over the caller's ORMLite
 * DAO. One counts unread invitations received. Others list invitations received, invitations sent,
 * and rows with interactiveStatus 1 on either side. The lists come newest first by createTime.
 * Errors are only logged, so the count then returns 0 and the lists return null.
 */
package com.renterix.mmy.db;

import android.util.Log;

import com.renterix.mmy.model.LocalInteract;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 本地interact表<br/>
 * 保存 申请互动 :1)邀请未读条数 2)邀请记录提醒 3)邀请成功提醒
 * 
 */
public class InteractionDao{
	public static final String TABLE = "LocalInteract";
	public static final String ID = "interactiveId";
	public static final String APPLYUSERID = "applyUserId";
	public static final String RECEIVEUSERID = "receiveUserId";
	public static final String CREATETIME = "createTime";
	public static final String INTERACTIVESTATUS = "interactiveStatus";
	public static final String ISREAD = "isRead";


	/**
	 * 查询自己收到的未读互动邀请条数
	 * 
	 * @param receiverid 自己的id
	 * @return
	 */
	public int findReceiverUnreadRecord(RuntimeExceptionDao<LocalInteract,Long> interactionDao,
			Long receiverid) {
		// Stays 0 if the query fails, so a failed lookup looks the same as having no unread
		// invitations.
		int count = 0;
		try {
			QueryBuilder<LocalInteract, Long> qb = interactionDao.queryBuilder();
			// countOf takes only a prepared query built as a count query, so setCountOf must come
			// before prepare().
			qb.setCountOf(true);
			Where<LocalInteract, Long> w = qb.where();
			// Both conditions must hold: the row is addressed to receiverid and its isRead column
			// equals 0.
			w.and(w.eq(RECEIVEUSERID, receiverid),w.eq(ISREAD, 0));

			// The long count is narrowed to int; counts above Integer.MAX_VALUE would wrap.
			count=(int)interactionDao.countOf(qb.prepare());
					
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}

		return count;
	}


	/**
	 * 查询自己收到的互动邀请
	 * 
	 * @param receiverid 自己的id
	 * @return
	 */
	public ArrayList<LocalInteract> findReceiverRecord(RuntimeExceptionDao<LocalInteract,Long> interactionDao,
			Long receiverid) {

		try {
			QueryBuilder<LocalInteract, Long> qb = interactionDao.queryBuilder();
			// Sorting on createTime descending puts the newest invitation first.
			qb.orderBy(CREATETIME, false);
			Where<LocalInteract, Long> w = qb.where();
			w.eq(RECEIVEUSERID, receiverid);
			
			return (ArrayList<LocalInteract>) interactionDao.query(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
				
		return null;
	}
	
	/**
	 * 查询自己发送的互动邀请
	 * 
	 * @param senderid 自己的id
	 * @return
	 */
	public ArrayList<LocalInteract> findSendRecord(RuntimeExceptionDao<LocalInteract,Long> interactionDao,
			Long senderid) {

		try {
			QueryBuilder<LocalInteract, Long> qb = interactionDao.queryBuilder();
			qb.orderBy(CREATETIME, false);
			Where<LocalInteract, Long> w = qb.where();
			// applyUserId identifies the sender, so only invitations this user made are returned.
			w.eq(APPLYUSERID, senderid);
			
			return (ArrayList<LocalInteract>) interactionDao.query(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
				
		return null;
	}
	
	/**
	 * 查询自己发送或收到且状态为成功的互动实列
	 * 
	 * @param userId 自己id
	 * @return
	 */
	public ArrayList<LocalInteract> findSuccesssInteractRecord(RuntimeExceptionDao<LocalInteract,Long> interactionDao,
			Long userId) {

		try {
			QueryBuilder<LocalInteract, Long> qb = interactionDao.queryBuilder();
			qb.orderBy(CREATETIME, false);
			Where<LocalInteract, Long> w = qb.where();
			// Either side of the invitation may be the user, and both branches require
			// interactiveStatus 1; user 5 matches rows 5→8 and 3→5 with status 1, but not 5→8 with
			// status 0.
			w.or(w.and(w.eq(APPLYUSERID, userId),w.eq(INTERACTIVESTATUS, 1)),
					w.and(w.eq(RECEIVEUSERID, userId),w.eq(INTERACTIVESTATUS, 1)));

				
			return (ArrayList<LocalInteract>) interactionDao.query(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}

		return null;
	}

}
