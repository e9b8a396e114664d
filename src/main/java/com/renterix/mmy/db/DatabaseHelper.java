/*
 * ORMLite SQLite helper for marrydb.db, which holds six local tables. openDatabase, getInstance
 * and closeDatabase keep one shared helper obtained from OpenHelperManager. getInstance reopens it
 * only while a context is remembered, and closeDatabase forgets that context, so getInstance
 * returns null until openDatabase is called again. Each table's DAO is created on first request
 * and cached on the helper until close() clears them. A version bump drops and recreates every
 * table.
 */
package com.renterix.mmy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.model.LocalFans;
import com.renterix.mmy.model.LocalFollow;
import com.renterix.mmy.model.LocalInteract;
import com.renterix.mmy.model.LocalMessage;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Static state shared by the open, get and close calls: the current helper, and the context
	 * used to reopen it lazily.
	 */
	private static DatabaseHelper instance = null;
	private static Context _appContext = null;

	// name of the database file
	private static final String DatabaseName = "marrydb.db";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DatabaseVersion = 6;
	
	// the DAO objects used to access the local tables
	private RuntimeExceptionDao<LocalDating, Long> datingDao = null;
	private RuntimeExceptionDao<LocalChat, Long> chatDao = null;
	private RuntimeExceptionDao<LocalInteract, Long> InteractionDao = null;
	private RuntimeExceptionDao<LocalFollow, Long> followDao = null;
	private RuntimeExceptionDao<LocalFans, Long> fansDao = null;
	private RuntimeExceptionDao<LocalMessage, Long> messageDao = null;

	public DatabaseHelper() {
		super(MainApp.getContext(), DatabaseName, null, DatabaseVersion);
	}

	public DatabaseHelper(Context context) {
		super(context, DatabaseName, null, DatabaseVersion);
	}

	
	public static final DatabaseHelper getInstance() {
		// Reopens only if openDatabase recorded a context earlier; after closeDatabase the context
		// is null, so this returns null.
		if (instance == null && _appContext != null) {
			openDatabase(_appContext);
		}
		return instance;
	}

	private static final void releaseDatabase() {
		if (instance != null) {
			// Every openDatabase call takes one OpenHelperManager reference and this returns one,
			// so the helper is really closed only when the two counts balance.
			OpenHelperManager.releaseHelper();
			instance = null;
		}
	}

	public static final void closeDatabase() {
		releaseDatabase();
		_appContext = null;
	}

	public static final void openDatabase(Context context) {
		if (context == null) {
			Log.e("DatabaseHelper", "context is null");
			return;
		}
		if (_appContext != context) {
			_appContext = context;
		}
		// Replaces the instance each time; OpenHelperManager hands back the same helper while
		// references remain and counts this call as one more use.
		instance = OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}
	
	
	

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Tables are created in this order; if one creation throws, the rest are skipped and
			// the failure is only logged.
			TableUtils.createTable(connectionSource, LocalDating.class);
			TableUtils.createTable(connectionSource, LocalChat.class);
			TableUtils.createTable(connectionSource, LocalInteract.class);
			TableUtils.createTable(connectionSource, LocalFollow.class);
			TableUtils.createTable(connectionSource, LocalFans.class);
			TableUtils.createTable(connectionSource, LocalMessage.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to create databases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
		try {
			// Drops all tables and recreates them
			TableUtils.dropTable(connectionSource, LocalDating.class, true);
			TableUtils.dropTable(connectionSource, LocalChat.class, true);
			TableUtils.dropTable(connectionSource, LocalInteract.class, true);
			TableUtils.dropTable(connectionSource, LocalFollow.class, true);
			TableUtils.dropTable(connectionSource, LocalFans.class, true);
			TableUtils.dropTable(connectionSource, LocalMessage.class, true);
			// onCreate recreates the tables empty, so moving from any older version to
			// DatabaseVersion discards all rows stored on the device.
			this.onCreate(sqliteDatabase, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVer + " to new " + newVer, e);
		}
	}

	// Lazily created DAOs for all database tables.

	public RuntimeExceptionDao<LocalDating, Long> getDatingDao() {
		// The DAO is reused until close() sets the field back to null; getRuntimeExceptionDao
		// wraps SQL errors as runtime exceptions.
		if (null == datingDao) {
			datingDao = getRuntimeExceptionDao(LocalDating.class);
		}
		return datingDao;
	}

	public RuntimeExceptionDao<LocalChat, Long> getChatDao() {
		if (null == chatDao) {
			chatDao = getRuntimeExceptionDao(LocalChat.class);
		}
		return chatDao;
	}


	public RuntimeExceptionDao<LocalInteract, Long> getInteractDao() {
		if (null == InteractionDao) {
			InteractionDao = getRuntimeExceptionDao(LocalInteract.class);
		}
		return InteractionDao;
	}
	
	public RuntimeExceptionDao<LocalFollow, Long> getFollowDao() {
		if (null == followDao) {
			followDao = getRuntimeExceptionDao(LocalFollow.class);
		}
		return followDao;
	}
	
	public RuntimeExceptionDao<LocalFans, Long> getFansDao() {
		if (null == fansDao) {
			fansDao = getRuntimeExceptionDao(LocalFans.class);
		}
		return fansDao;
	}
	
	public RuntimeExceptionDao<LocalMessage, Long> getMessageDao() {
		if (null == messageDao) {
			messageDao = getRuntimeExceptionDao(LocalMessage.class);
		}
		return messageDao;
	}
	
	
	
	
	
	@Override
	public void close() {
		// Clears the cached DAOs so a helper reused after closing builds new ones against the
		// fresh connection.
		datingDao = null;
		chatDao = null;
		InteractionDao = null;
		followDao = null;
		fansDao = null;
		messageDao = null;
		
		
		super.close();
	}
}
