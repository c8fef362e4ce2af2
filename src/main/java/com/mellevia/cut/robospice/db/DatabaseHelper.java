/*
 * Keeps one ORMLite SQLite helper for the whole process and creates or rebuilds the tables of
 * every class that AppSpiceService.getAllClasses() lists. init must run before getInstance or
 * createTables, which otherwise meet a null instance. onCreate and createTables add only missing
 * tables, while onUpgrade drops every listed table with its rows and then creates them again.
 */
package com.mellevia.cut.robospice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mellevia.cut.db.AppSpiceService;
import com.mellevia.cut.db.DatabaseConfigUtil;

import java.sql.SQLException;

/**
 * The app's one database helper; its tables are the classes of AppSpiceService.getAllClasses().
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static DatabaseHelper sInstance;

	private DatabaseHelper(Context context) {
		super(context, DatabaseConfigUtil.db_name, null, DatabaseConfigUtil.db_version);
	}

	public static void init(Context context) {
		if (sInstance == null) {
			// The application context keeps the helper from holding an activity; a second init
			// keeps the first instance.
			sInstance = new DatabaseHelper(context.getApplicationContext());
		}
	}

	public static DatabaseHelper getInstance() {
		return sInstance;
	}

	public static void createTables(Context context) {
		createTables(getInstance().getConnectionSource());
	}

	private static void createTables(ConnectionSource connectionSource) {
		// An SQLException ends the loop, so tables after the failing class stay uncreated and the
		// error is only printed.
		try {
			for (Class<?> table : AppSpiceService.getAllClasses()) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		createTables(connectionSource);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : AppSpiceService.getAllClasses()) {
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		createTables(connectionSource);
	}
}
