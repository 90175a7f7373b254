/*
 * SQLiteOpenHelper for the database named network_check_task at version 1. It creates
 * network_check_table on first open.
 */
package com.welvaren.sdk.base.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class NetworkCheckDbHelper extends SQLiteOpenHelper {

    NetworkCheckDbHelper(Context context) {
        super(context, "network_check_task", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text and task_id is the primary key. The timing and counter columns
        // default to 0, so rows inserted by NetworkCheckDao start with last_check_time and
        // check_times at 0.
        String sql = "create table if not exists network_check_table "
                + "(task_id text primary key, task_type text, "
                + "task_target text, task_target_port text, "
                + "task_start_time text "
                + "DEFAULT 0, task_interval text DEFAULT 0, "
                + "task_end_time text DEFAULT 0, task_times text "
                + "DEFAULT 0, "
                + "last_check_time text DEFAULT 0, check_times text DEFAULT 0) ";
        Log.i("DatabaseUtil", "Creating DataBase: " + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Only logs the version change. The existing schema and rows are left as they are.
        Log.w("DatabaseUtil", "Upgrading database from version " + arg1 + " to " + arg2);
    }
}
