/*
 * Reads the local dating table in two ways. A raw SQL query returns, for one user, the row with
 * the highest datingId per counterpart, sorted newest first. A builder query returns every row
 * between two given users, sorted newest first. The caller supplies the ORMLite DAO, and on error
 * null is returned.
 */
package com.renterix.mmy.db;

import android.util.Log;

import com.renterix.mmy.model.LocalDating;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 本地dating表<br/>
 * 保存
 * 
 */
public class DatingDao{
	private static final String LAUNCHUSERID = "launchUserId";
	private static final String RECEIVEUSERID = "receiveUserId";
	private static final String CREATETIME = "createTime";
	
	/**
	 * 查询所有交友记录
	 *
	 * 手机本地数据,一对好友,只保存一条记录
	 * 
	 * @param userId
	 */
	public ArrayList<LocalDating> findOneOfEvery(RuntimeExceptionDao<LocalDating,
			Long> datingDao, Long userId) {
		// The inner union turns each row the user is in into (other party as ren, datingId);
		// grouping by ren keeps the largest datingId, and the join loads that full row. For user 5
		// with rows 3 (5→9), 7 (9→5) and 4 (5→2), it returns rows 7 and 4, ordered by createTime.
		String sql = "select a.datingId ,a.datingTime,a.datingPlace,a.content,a.createTime," +
				"a.datingStep,a.datingStatus,a.launchUserId,a.launchHeadImageId,a.launchNickname," +
				"a.receiveUserId,a.receiveNickname,a.receiveHeadImageId,a.isRead" +
				" from LocalDating a,(select ren,max(datingId) datingId from " +
				"(select launchUserId ren,datingId from LocalDating" +
				" where receiveUserId =? union all " +
				"select receiveUserId ren,datingId from LocalDating " +
				" where launchUserId =?) a group by ren) b " +
				"where a.datingId=b.datingId order by createTime DESC";
		// userId is bound twice, once for each ? placeholder: as receiver in the first half of the
		// union and as launcher in the second.
		GenericRawResults<LocalDating> results = datingDao.queryRaw(sql, datingDao.getRawRowMapper(),
				String.valueOf(userId),String.valueOf(userId));
		ArrayList<LocalDating> bList = null;
		try {
			// If reading the rows throws, bList stays null and null is returned.
			bList = (ArrayList<LocalDating>) results.getResults();
			results.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bList;
	}
	
	/**
	 * 查询指定两人的交友记录(降序)
	 * 
	 * @param datingFrom
	 * @param datingTo
	 */
	public ArrayList<LocalDating> findOneOfAll(RuntimeExceptionDao<LocalDating,
			Long> datingDao, Long datingFrom, Long datingTo) {

		try {
			QueryBuilder<LocalDating, Long> qb = datingDao.queryBuilder();
			qb.orderBy(CREATETIME, false);
			Where<LocalDating, Long> w = qb.where();
			// Two-way match: datingFrom sending to datingTo, or datingTo sending to datingFrom.
			w.or(w.and(w.eq(LAUNCHUSERID, datingFrom),
					w.eq(RECEIVEUSERID, datingTo)),w.and(w.eq(RECEIVEUSERID, datingFrom),
							w.eq(LAUNCHUSERID, datingTo)));
			
			return (ArrayList<LocalDating>) datingDao.query(qb.prepare());
		} catch (RuntimeException e) {
			Log.e("DbHelper", "queryForAllOrderby  RuntimeException", e);
		} catch (SQLException e) {
			Log.e("DbHelper", "queryForAllOrderby SQLException", e);
			e.printStackTrace();
		}
		
		return null;
	}
}
