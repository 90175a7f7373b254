/*
 * Stores game-data records in one SQLite table matched on the td and tg columns, and decides the
 * database's file name and directory. init must run first: building the helper calls getDbPath and
 * getDbName, which persist their results through dbNameProvider so later runs reopen the same
 * file. getDatabase hands out the writable database. The query, save and delete methods take that
 * database as a parameter and do nothing when it is null.
 */
package com.welvaren.sdk.base.account;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.log2.DebugLog;

import java.io.File;

public class GameDataDb {
    private static GameDataDbHelper dbHelper = null;
    private static AccountPrefs dbNameProvider = new GameDataDbNameProvider();
    /**
     * Caches the device hash from getDeviceHash for the life of the process; it is not the
     * database file name.
     */
    private static String dbName = null;

    /**
     * rowId is not written; the table relies on SQLite's implicit rowid.
     */
    public static ContentValues toContentValues(GameDataRecord record) {
        ContentValues v = new ContentValues();
        v.put("tu", record.userId);
        v.put("td", record.deviceId);
        v.put("tg", record.tag);
        v.put("ts", record.state);
        return v;
    }

    /**
     * Returns null when init was not called or when opening the database throws.
     */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase ret = null;
        if (dbHelper == null) {
            Log.i("sdk", "#ERROR 25842: not call init for db!");
        } else {
            try {
                ret = dbHelper.getWritableDatabase();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Reads whatever row the cursor is on, so the caller must position it first. A null or empty
     * cursor, or any exception while reading, gives null; rowid is not read here.
     */
    public static GameDataRecord fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        GameDataRecord info = null;
        try {
            info = new GameDataRecord();
            info.deviceId = cursor.getString(cursor.getColumnIndex("td"));
            info.userId = cursor.getString(cursor.getColumnIndex("tu"));
            info.tag = cursor.getString(cursor.getColumnIndex("tg"));
            info.state = cursor.getString(cursor.getColumnIndex("ts"));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Returns the first row matching both values, or null, and closes the cursor before returning.
     */
    public static GameDataRecord findByTdAndTg(SQLiteDatabase db, String td, String tg) {
        GameDataRecord res = null;
        if (db != null) {
            Cursor cursor = db.query("ug", null, "td=? and tg=?", new String[]{td, tg}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    res = fromCursor(cursor);
                }
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Only the first call creates the helper; later calls are ignored, whatever context they pass.
     */
    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new GameDataDbHelper(context);
        }
    }

    /**
     * Upserts by deviceId and tag. One existing match is updated in place and rowId is left as it
     * was; no match means an insert that sets rowId. Two or more matches are all deleted and did
     * stays false, so three duplicates, for example, end as one freshly inserted row.
     */
    public static void save(SQLiteDatabase db, GameDataRecord m) {
        if (db != null && m != null) {
            boolean did = false;
            String[] args = new String[]{m.deviceId, m.tag};
            Cursor cursor = db.query("ug", null, "td=? and tg=?", args, null, null, null);
            if (cursor != null) {
                int size = cursor.getCount();
                if (size > 1) {
                    deleteByTdAndTg(db, m.deviceId, m.tag);
                } else if (cursor.moveToFirst()) {
                    db.update("ug", toContentValues(m), "td=? and tg=?", args);
                    did = true;
                }
                cursor.close();
            }
            if (!did) {
                // SQLiteDatabase.insert returns -1 on failure, and that value lands in rowId.
                m.rowId = db.insert("ug", null, toContentValues(m));
            }
        }
    }

    /**
     * Puts the larger screen dimension first, so a 1080 by 2340 screen yields 2340*1080 in either
     * orientation and the hash stays stable across rotation.
     */
    public static String getDeviceHash(Context context) {
        if (dbName == null) {
            DeviceInfo store = DeviceInfo.getInstance(context);
            String resolution;
            if (store.screenWidth > store.screenHeight) {
                resolution = store.screenWidth + "*" + store.screenHeight;
            } else {
                resolution = store.screenHeight + "*" + store.screenWidth;
            }
            dbName = "" + SignUtil.hash(store.did + resolution + Build.MODEL);
            if (dbName.length() < 3) {
                dbName = "   ";
            }
        }
        return dbName;
    }

    public static void deleteByTdAndTg(SQLiteDatabase db, String td, String tg) {
        if (db != null) {
            db.delete("ug", "td=? and tg=?", new String[]{td, tg});
        }
    }

    /**
     * There is no key or unique constraint, so duplicate td and tg pairs are possible; save
     * collapses them.
     */
    static void createTable(SQLiteDatabase db) {
        String createTable = "CREATE TABLE IF NOT EXISTS ug(td text,tg text,ts text,tu text)";
        db.execSQL(createTable);
    }

    static void dropTable(SQLiteDatabase db) {
        String dropTable = "DROP TABLE IF EXISTS ug";
        db.execSQL(dropTable);
    }

    /**
     * A stored name is reused if present. Otherwise the device hash plus a fixed suffix is hashed
     * and cut to its last 25 characters (a 32-character hash loses its first 7). Then ".0" is
     * appended and the name is persisted. OverseasAccountDb uses a different suffix, so the two
     * files differ on one device.
     */
    static String getDbName(Context context) {
        String name = dbNameProvider.getDbName(context);
        if (TextUtils.isEmpty(name)) {
            String dbName = "" + SignUtil.hash(getDeviceHash(context) + "osg");
            if (dbName.length() > 25) {
                dbName = dbName.substring(dbName.length() - 25);
            }
            name = dbName + ".0";
            dbNameProvider.setDbName(context, name);
            DebugLog.logInfo("OverSeasUserGameDataHelper getDBName:" + name);
        }
        return name;
    }

    /**
     * Computed once and then persisted, so later permission or storage changes do not move an
     * existing database. External storage is used when it is mounted and either runtime
     * permissions are not needed or write access is granted. If it is unmounted in those cases,
     * the package's /data/data directory is used. getFilesDir is used when write access is needed
     * but denied. The region subdirectory is then appended and created.
     */
    static String getDbPath(Context context) {
        String path = dbNameProvider.getDbPath(context);
        if (TextUtils.isEmpty(path)) {
            String region = "/welvaren/bin/" + WelvarenSDK.mRegion + "/";
            if (AppUtils.needsRuntimePermissions(context)) {
                int writePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (writePermission == PackageManager.PERMISSION_GRANTED) {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    } else {
                        path = "/data/data/" + context.getPackageName() + "/";
                    }
                } else {
                    path = context.getFilesDir().getAbsolutePath();
                }
            } else {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    path = "/data/data/" + context.getPackageName() + "/";
                }
            }
            path += region;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dbNameProvider.setDbPath(context, path);
            DebugLog.logInfo("OverSeasUserGameDataHelper getDBPath:" + path);
        }
        return path;
    }
}
