package com.welvaren.sdk.base.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帐号登录游戏服务器的记录（server_login：suid、client_id、server_id、last_login_time）
 */
public class ServerRecordDb {
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "server_record.db", null, 1) {
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("create table server_login(suid text, client_id text, server_id text,"
                            + " last_login_time text)");
                }

                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static SQLiteDatabase getDatabase() {
        return helper == null ? null : helper.getWritableDatabase();
    }

    public static ServerLoginInfo queryLastLogin(SQLiteDatabase db, String suid, String clientId) {
        if (db == null) {
            return null;
        }
        Cursor cursor = db.rawQuery("select server_id, last_login_time from server_login where suid=? and client_id=?"
                + " order by last_login_time desc limit 1", new String[]{suid, clientId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ServerLoginInfo info = new ServerLoginInfo();
            info.suid = suid;
            info.clientId = clientId;
            info.serverId = cursor.getString(0);
            info.lastLoginTime = cursor.getString(1);
            return info;
        } finally {
            cursor.close();
        }
    }
}
