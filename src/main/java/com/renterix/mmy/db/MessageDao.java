/*
 * Builds and runs ORMLite queries against the LocalMessage table through a RuntimeExceptionDao
 * that each caller passes in, so the class keeps no state and needs no call order. Each method
 * builds a Where clause from the column-name constants. It then fetches rows newest-first by
 * createdTime, counts matches with a count-of query, or deletes matches. Most filters match a user
 * on either the launch side or the receive side, so a conversation is found whichever way it went.
 * Every method catches RuntimeException and SQLException, logs them and returns a sentinel: null
 * for lists, 0 for counts, -1 for the delete.
 */
package com.renterix.mmy.db;

import android.util.Log;

import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.utils.CommonUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class MessageDao {

	
	/**
	 * Column names used in the Where clauses; each must equal a column name in the LocalMessage
	 * mapping, or building the clause fails and the method returns its sentinel.
	 */
	public final static String TABLE = "LocalMessage";
	public final static String ID = "messageId";
	public final static String RECEIVEUSERID = "receiveSigned";
	public final static String LAUNCHSIGNED = "launchSigned";
	public final static String MESSAGETYPE = "messageType";
	public final static String CREATETIME = "createdTime";
	public final static String REMOVEDTIME = "removedTime";
	public final static String ISREAD = "isRead";
	
	
	/**
	 * 查找于此用户的 约会信息记录(包括 与他人的约会记录 和 他人与其的约会记录)
	 * @param dao
	 * @param receiverUserId
	 * @param launchUserId
	 * @return
	 */
	public ArrayList<LocalMessage> findDatingMessageRecord(RuntimeExceptionDao<LocalMessage, Long> dao,String receiverUserId,String launchUserId){
		// Matches type-4 rows in both directions: for receiverUserId "A" and launchUserId "B" it
		// keeps rows launched by A to B and rows launched by B to A, so swapping the two arguments
		// gives the same list; the IDs are compared exactly as passed.
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			// false makes the order descending, so the newest message comes first.
			builder.orderBy(CREATETIME, false);
			Where<LocalMessage, Long> where = builder.where();
				where.or(where.and(where.eq(MESSAGETYPE, 4), where.eq(LAUNCHSIGNED, receiverUserId), where.eq(RECEIVEUSERID, launchUserId)),
					     where.and(where.eq(MESSAGETYPE, 4), where.eq(LAUNCHSIGNED, launchUserId), where.eq(RECEIVEUSERID, receiverUserId)));
			
			// prepare() is what can throw the checked SQLException; the cast expects the List from
			// query to be an ArrayList, and a ClassCastException would land in the
			// RuntimeException catch and yield null.
			return (ArrayList<LocalMessage>) dao.query(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		// null, not an empty list, signals failure, so callers must check for null before
		// iterating.
		return null;
	}
	
	/**
	 * 删除两个用户之间的消息记录
	 * @param dao
	 * @param receiverUserId
	 * @param launchUserId
	 * @return
	 */
	public int deleteMessageRecord(RuntimeExceptionDao<LocalMessage, Long> dao,String receiverUserId,String launchUserId){
		// Both IDs go through toUpperCaseFirstOne before matching, so stored signed IDs must be in
		// that same form; the dating and chat lookups skip this step.
		receiverUserId = CommonUtils.toUpperCaseFirstOne(receiverUserId);
		launchUserId = CommonUtils.toUpperCaseFirstOne(launchUserId);
		try {
			DeleteBuilder<LocalMessage, Long> deleteBuilder = dao.deleteBuilder();
			// No message-type filter here, so every row between the two users, of any type and in
			// either direction, is deleted.
			Where<LocalMessage, Long> where = deleteBuilder.where();
			
			where.or(where.and(where.eq(LAUNCHSIGNED, receiverUserId), where.eq(RECEIVEUSERID, launchUserId)),
					 where.and(where.eq(LAUNCHSIGNED, launchUserId), where.eq(RECEIVEUSERID, receiverUserId))
					);
			// Returns the number of rows removed, which is 0 when the pair has no messages; the -1
			// below marks a failure, so callers can tell the two cases apart.
			return deleteBuilder.delete();
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * 查找某个用户的 私聊 消息记录
	 * @param dao
	 * @param receiverUserId
	 * @param launchUserId
	 * @return
	 */
   public ArrayList<LocalMessage> findChatMessageRecord(RuntimeExceptionDao<LocalMessage, Long> dao,String receiverUserId,String launchUserId){
		
		// Same two-direction filter as findDatingMessageRecord, but for type 3.
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			builder.orderBy(CREATETIME, false);
			Where<LocalMessage, Long> where = builder.where();
			where.or(where.and(where.eq(MESSAGETYPE, 3), where.eq(LAUNCHSIGNED, receiverUserId), where.eq(RECEIVEUSERID, launchUserId)),
					 where.and(where.eq(MESSAGETYPE, 3), where.eq(LAUNCHSIGNED, launchUserId), where.eq(RECEIVEUSERID, receiverUserId)));
			
			return (ArrayList<LocalMessage>) dao.query(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		} 
		return null;
	}
	
   
   /**
    * 查看某用户的 互动消息 未读数量 
    * @param dao
    * @param userSigned
    * @return
    */
	public  int findInteractMessageRecordUnreadNum(RuntimeExceptionDao<LocalMessage, Long> dao,String userSigned){
    	try {
    		QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
    		// Turns the query into a COUNT, which countOf needs in order to count rather than
    		// select rows.
    		builder.setCountOf(true);
    		// Counts type-2 rows with isRead 0 where the user is launcher or receiver; a row with
    		// the user on both sides matches the OR once and is counted once.
    		Where<LocalMessage, Long> where = builder.where();
    		where.or(where.and(where.eq(MESSAGETYPE, 2), 
    						   where.eq(LAUNCHSIGNED, userSigned), 
    						   where.eq(ISREAD, 0)),
    				 where.and(where.eq(MESSAGETYPE, 2),
    						   where.eq(RECEIVEUSERID, userSigned),
    						   where.eq(ISREAD, 0)));
    		// countOf returns a long that is narrowed to int here, so a count above
    		// Integer.MAX_VALUE would wrap.
    		return (int)(long)dao.countOf(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		// 0 on failure cannot be told apart from a user with no unread rows.
		return 0;
	}
	/**
	 * 查询动态评论和回复记录
	 * @param dao
	 * @param userSigned
	 * @return
	 */
	public ArrayList<LocalMessage> findCollageCommentMessageRecord(RuntimeExceptionDao<LocalMessage, Long> dao,String userSigned){
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			builder.orderBy(CREATETIME, false);
			// The nested ORs reduce to type 6 or 7 with the user as launcher or receiver; for
			// example, a type-7 row received by the user and a type-6 row launched by the user
			// both match.
			Where<LocalMessage, Long> where = builder.where();
			where.or(where.or(where.and(where.eq(MESSAGETYPE, 7),where.eq(LAUNCHSIGNED, userSigned)),
							  where.and(where.eq(MESSAGETYPE, 7),where.eq(RECEIVEUSERID, userSigned))
					 		),
					where.or(where.and(where.eq(MESSAGETYPE, 6),where.eq(LAUNCHSIGNED, userSigned)),
							where.and(where.eq(MESSAGETYPE, 6),where.eq(RECEIVEUSERID, userSigned))
						   ));
			return (ArrayList<LocalMessage>) dao.query(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		} 
		return null;
	}	
	/**
	 * 查看某用户的评论和回复消息的数量 
	 * @param dao
	 * @param userSigned
	 * @return
	 */
	public  int findCollageCommentMessageRecordNum(RuntimeExceptionDao<LocalMessage, Long> dao,String userSigned){
    	try {
    		QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
    		builder.setCountOf(true);
    		// Same filter as findCollageCommentMessageRecord, with no isRead condition, so read
    		// and unread rows are both counted; the two filters must be changed together.
    		Where<LocalMessage, Long> where = builder.where();
    		where.or(where.or(where.and(where.eq(MESSAGETYPE, 7),where.eq(LAUNCHSIGNED, userSigned)),
    						  where.and(where.eq(MESSAGETYPE, 7),where.eq(RECEIVEUSERID, userSigned))
    				 		),
    				 where.or(where.and(where.eq(MESSAGETYPE, 6),where.eq(LAUNCHSIGNED, userSigned)),
    						  where.and(where.eq(MESSAGETYPE, 6),where.eq(RECEIVEUSERID, userSigned))
    				 		)
    				);
    		return (int)(long)dao.countOf(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 查询互动记录，但不包括动态评论和回复记录
	 * @param dao
	 * @param userSignedId
	 * @return
	 */
	public ArrayList<LocalMessage> findMessageRecordExceptCollageComment(RuntimeExceptionDao<LocalMessage, Long> dao,String userSignedId){
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			builder.orderBy(CREATETIME, false);
			// The outer or takes three clauses, one each for types 4, 2 and 3, and each matches
			// the user on either side; types 6 and 7 are not included.
			Where<LocalMessage, Long> where = builder.where();
			where.or(where.or(where.and(where.eq(MESSAGETYPE, 4),where.eq(LAUNCHSIGNED, userSignedId)),
							  where.and(where.eq(MESSAGETYPE, 4),where.eq(RECEIVEUSERID, userSignedId))
					 		),
					 where.or(where.and(where.eq(MESSAGETYPE, 2),where.eq(LAUNCHSIGNED, userSignedId)),
							  where.and(where.eq(MESSAGETYPE, 2),where.eq(RECEIVEUSERID, userSignedId))
							),
					 where.or(where.and(where.eq(MESSAGETYPE, 3),where.eq(LAUNCHSIGNED, userSignedId)),
							  where.and(where.eq(MESSAGETYPE, 3),where.eq(RECEIVEUSERID, userSignedId))
							)
				   	);
			return (ArrayList<LocalMessage>) dao.query(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		} 
		return null;
	}
	
	
	/**
	 * 查找某个用户的全部消息 messageRecord
	 * @param dao
	 * @param userSignedId
	 * @return
	 */
	public ArrayList<LocalMessage> findAllMessageRecord(RuntimeExceptionDao<LocalMessage, Long> dao,String userSignedId){
		// Normalized the same way as in deleteMessageRecord.
		userSignedId = CommonUtils.toUpperCaseFirstOne(userSignedId);
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			builder.orderBy(CREATETIME, false);
			Where<LocalMessage, Long> where = builder.where();
			where.eq(RECEIVEUSERID, userSignedId);
			return (ArrayList<LocalMessage>) dao.query(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查找该用户全部未读消息record的条数
	 * @param dao
	 * @param userSignedId
	 * @return
	 */
	public  int findAllUnReadMessageRecordNum(RuntimeExceptionDao<LocalMessage, Long> dao,String userSignedId){
		userSignedId = CommonUtils.toUpperCaseFirstOne(userSignedId);
		try {
			QueryBuilder<LocalMessage, Long> builder = dao.queryBuilder();
			builder.setCountOf(true);
			Where<LocalMessage, Long> where = builder.where();
			where.and(where.eq(ISREAD, 0), where.or(where.eq(RECEIVEUSERID, userSignedId),where.eq(LAUNCHSIGNED, userSignedId)));
			return (int)(long)dao.countOf(builder.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		return 0;
	}
}
