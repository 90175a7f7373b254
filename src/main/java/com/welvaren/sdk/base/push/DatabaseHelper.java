/*
 * Opens or creates a SQLite database file in a caller-chosen directory, or an in-memory one when
 * the name is null, and caches a single writable handle. getWritableDatabase reuses the cached
 * handle while it is open and writable; otherwise it opens a new one and compares the stored
 * version with the requested one. Inside one transaction it calls onCreate when the stored version
 * is 0, onDowngrade when it is higher, or onUpgrade when it is lower, then records the new
 * version. Subclasses must supply onCreate and onUpgrade.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * It for create the db.
 */
public abstract class DatabaseHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	private final Context context;

	private final String databaseName;

	private final SQLiteDatabase.CursorFactory cursorFactory;

	private final int version;
	private final String databaseDirPath;

	private SQLiteDatabase database = null;
	private boolean creating = false;

	public DatabaseHelper(Context context, String databaseDirPath,
			String name, SQLiteDatabase.CursorFactory factory, int version) {
		if (version < 1)
			throw new IllegalArgumentException(
					"Version must be >= 1, was " + version);

		this.context = context;
		// Forces a trailing slash so getDatabaseFile can concatenate directly, e.g. "/data/db"
		// becomes "/data/db/"; an empty path throws here because charAt(-1) is out of range.
		this.databaseDirPath = databaseDirPath
				.charAt(databaseDirPath.length() - 1) != '/' ? databaseDirPath
				+ "/" : databaseDirPath;
		this.databaseName = name;
		this.cursorFactory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (database != null) {
			// A closed cached handle is dropped, and a read-only one falls through, so both cases
			// reopen below.
			if (!database.isOpen())// 加锁后再次判断
				database = null;
			else if (!database.isReadOnly())
				return database;
		}

		// Set while the lifecycle hooks run, so a hook that calls back into this method fails
		// instead of looping.
		if (creating)
			throw new IllegalStateException(
					"getWritableDatabase called recursively");

		boolean success = false;
		SQLiteDatabase db = null;
		try {
			creating = true;
			if (databaseName == null) {
				db = SQLiteDatabase.create(null);
			} else {
				db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(
						databaseName).getPath(), cursorFactory);
			}

			int oldVersion = db.getVersion();
			if (oldVersion != version) {
				db.beginTransaction();
				try {
					if (oldVersion == 0) {
						onCreate(db);
					} else if (oldVersion > version) {
						onDowngrade(db, oldVersion, version);
					} else {
						onUpgrade(db, oldVersion, version);
					}
					// Written inside the transaction, so a hook that throws rolls back its schema
					// changes and leaves the old version stored.
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);
			success = true;
			return db;
		} finally {
			creating = false;
			// On success the new handle replaces the cached one, closing the old read-only handle
			// if there was one; on failure the new handle is closed so it does not leak.
			if (success) {
				if (database != null) {
					try {
						database.close();
					} catch (Exception e) {
					}
				}
				database = db;
			} else {
				if (db != null)
					db.close();
			}
		}
	}

	public File getDatabaseFile(String name) {
		return new File(databaseDirPath + name);
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}

	/**
	 * The default refuses downgrades; the exception rolls back the transaction, and
	 * getWritableDatabase then closes the new handle.
	 */
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version "
				+ oldVersion + " to " + newVersion);
	}
}
