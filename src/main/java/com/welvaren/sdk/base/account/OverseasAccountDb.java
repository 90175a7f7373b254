/*
 * Stores account records in one SQLite table, looked up by the tu or td column, and decides that
 * database's file name and directory. It follows the same pattern as GameDataDb: init builds the
 * helper, whose constructor calls getDbPath and getDbName and persists their results. getDatabase
 * returns the writable database or null, and the other methods take that database and skip their
 * work when it is null. save keeps at most one row per userId, while rows that share a td value
 * are not merged.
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
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.log2.AppUtils;
import com.welvaren.sdk.log2.DebugLog;

import java.io.File;
import java.util.ArrayList;

public class OverseasAccountDb {
    private static OverseasAccountDbHelper dbHelper = null;
    private static AccountPrefs dbNameProvider = new OverseasAccountDbNameProvider();
    /**
     * Caches the device hash from getDeviceHash; it is not the database file name.
     */
    private static String dbName = null;

    /**
     * Writes eight fields; rowId is left to SQLite's implicit rowid.
     */
    public static ContentValues toContentValues(AccountRecord record) {
        ContentValues v = new ContentValues();
        v.put("tu", record.userId);
        v.put("tt", record.type);
        v.put("td", record.deviceId);
        v.put("te", record.extra);
        v.put("tg", record.tag);
        v.put("tp", record.platform);
        v.put("tm", record.mode);
        v.put("ta", record.account);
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
     * Reads the cursor's current row. rowId is set only when the query selected rowid, which
     * queryAll does and the find methods do not, so their results keep the record's default rowId.
     * Any exception while reading yields null.
     */
    public static AccountRecord fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        AccountRecord info = null;
        try {
            info = new AccountRecord();
            int rowIdIndex = cursor.getColumnIndex("rowid");
            if (rowIdIndex >= 0) {
                info.rowId = cursor.getLong(rowIdIndex);
            }
            info.type = cursor.getString(cursor.getColumnIndex("tt"));
            info.deviceId = cursor.getString(cursor.getColumnIndex("td"));
            info.extra = cursor.getString(cursor.getColumnIndex("te"));
            info.tag = cursor.getString(cursor.getColumnIndex("tg"));
            info.mode = cursor.getString(cursor.getColumnIndex("tm"));
            info.account = cursor.getString(cursor.getColumnIndex("ta"));
            info.platform = cursor.getString(cursor.getColumnIndex("tp"));
            info.userId = cursor.getString(cursor.getColumnIndex("tu"));
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    /**
     * Returns the first row with this tu value, or null.
     */
    public static AccountRecord findByTu(SQLiteDatabase db, String u) {
        AccountRecord res = null;
        if (db != null) {
            Cursor cursor = db.query("dn", null, "tu=?", new String[]{u}, null, null, null);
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
     * Returns a raw list of AccountRecord, one per row, in the order SQLite yields them. Rows that
     * fail to read are skipped, and a null db gives an empty list.
     */
    public static ArrayList queryAll(SQLiteDatabase db) {
        ArrayList list = new ArrayList();
        if (db != null) {
            Cursor cursor = db.rawQuery("select rowid, * from " + "dn", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountRecord item = fromCursor(cursor);
                    if (item != null) {
                        list.add(item);
                    }
                }
                cursor.close();
            }
        }
        return list;
    }

    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new OverseasAccountDbHelper(context);
        }
    }

    /**
     * Replaces by userId: every existing row with that userId is deleted, then the record is
     * always inserted. rowId takes the new id, or -1 if the insert fails. A rowId read earlier for
     * this user is therefore out of date after a save.
     */
    public static void save(SQLiteDatabase db, AccountRecord m) {
        if (db != null && m != null) {
            Cursor cursor = db.query("dn", null, "tu=?", new String[]{m.userId}, null, null, null);
            if (cursor != null) {
                int size = cursor.getCount();
                if (size >= 1) {
                    deleteByTu(db, m.userId);
                }
                cursor.close();
            }
            m.rowId = db.insert("dn", null, toContentValues(m));
        }
    }

    /**
     * Returns the first row with this td value; several rows may share one, since save only
     * deduplicates on tu.
     */
    public static AccountRecord findByTd(SQLiteDatabase db, String d) {
        AccountRecord res = null;
        if (db != null) {
            Cursor cursor = db.query("dn", null, "td=?", new String[]{d}, null, null, null);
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
     * A stored name is reused if present. Otherwise the device hash plus a fixed suffix is hashed,
     * cut to its last 25 characters, given ".0" and persisted. The suffix differs from
     * GameDataDb's, so the two databases get different files.
     */
    public static String getDbName(Context context) {
        String name = dbNameProvider.getDbName(context);
        if (TextUtils.isEmpty(name)) {
            String dbName = "" + SignUtil.hash(getDeviceHash(context) + "8c");
            if (dbName.length() > 25) {
                dbName = dbName.substring(dbName.length() - 25);
            }
            name = dbName + ".0";
            dbNameProvider.setDbName(context, name);
            DebugLog.logInfo("OverSeasAccountDataHelper db name：" + name);
        }
        return name;
    }

    /**
     * Builds the same value as GameDataDb.getDeviceHash from the same inputs but caches it
     * separately. The larger screen dimension goes first, so rotation does not change the result.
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

    /**
     * Removes at most one row, since rowid is unique.
     */
    public static void deleteByRowId(SQLiteDatabase db, String rowId) {
        if (db != null) {
            db.delete("dn", "rowid=?", new String[]{rowId});
        }
    }

    /**
     * Eight text columns with no key or unique constraint; uniqueness by tu depends entirely on
     * save.
     */
    static void createTable(SQLiteDatabase db) {
        String createTable = "CREATE TABLE IF NOT EXISTS dn(tt text,td text,te text,tg text,tm text,ta text,tp text,tu text)";
        db.execSQL(createTable);
    }

    /**
     * Removes every row with this tu; save relies on this before inserting.
     */
    public static void deleteByTu(SQLiteDatabase db, String tu) {
        if (db != null) {
            db.delete("dn", "tu=?", new String[]{tu});
        }
    }

    /**
     * Uses the same directory choice as GameDataDb.getDbPath and persists the result after the
     * first call. When LoginManager.showAllLoginTypes is false, an extra subdirectory is added,
     * giving a separate database. Because the path is persisted, flipping that flag later does not
     * move an existing database.
     */
    static String getDbPath(Context context) {
        String path = dbNameProvider.getDbPath(context);
        if (TextUtils.isEmpty(path)) {
            String region = "/welvaren/bin/" + WelvarenSDK.mRegion + "/";
            if (!LoginManager.showAllLoginTypes) {
                region = "/welvaren/bin/" + WelvarenSDK.mRegion + "/fb/";
            }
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
            DebugLog.logInfo("OverSeasAccountDataHelper data path：" + path);
        }
        return path;
    }

    /**
     * Called on upgrade; all account rows are lost.
     */
    static void dropTable(SQLiteDatabase db) {
        String dropTable = "DROP TABLE IF EXISTS dn";
        db.execSQL(dropTable);
    }
}
