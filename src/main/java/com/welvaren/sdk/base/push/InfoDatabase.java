package com.welvaren.sdk.base.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送信息库：一行APPID、UID、APPUID、TOKEN
 */
public class InfoDatabase {
    private static final String TABLE = "push_info";
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase db;

    public InfoDatabase(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "push_info.db", null, 1) {
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + TABLE + "(APPID text, UID text, APPUID text, TOKEN text)");
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        db = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public Cursor query() {
        return db.query(TABLE, null, null, null, null, null, null);
    }

    public Cursor queryAll() {
        return query();
    }

    public Cursor queryByAppUid(String appUid) {
        return db.query(TABLE, null, "APPUID=?", new String[]{appUid}, null, null, null);
    }

    /** 设置一列（没有记录时新增） */
    public void put(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (db.update(TABLE, values, null, null) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public void updateColumn(String column, String value) {
        put(column, value);
    }

    public void insertInfo(String appId, String uid, String appUid) {
        db.insert(TABLE, null, info(appId, uid, appUid));
    }

    public void updateInfo(String appId, String uid, String appUid) {
        db.update(TABLE, info(appId, uid, appUid), "APPUID=?", new String[]{appUid});
    }

    private static ContentValues info(String appId, String uid, String appUid) {
        ContentValues values = new ContentValues();
        values.put("APPID", appId);
        values.put("UID", uid);
        values.put("APPUID", appUid);
        return values;
    }
}
