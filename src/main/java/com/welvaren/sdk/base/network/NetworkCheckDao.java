/*
 * Data-access wrapper over network_check_table, which NetworkCheckDbHelper creates, storing
 * network check tasks keyed by task_id. open must be called first because it creates the helper
 * and the writable database that every insert, update, delete and query uses. close releases the
 * helper. Cursors returned by the query methods belong to the caller, who must close them.
 */
package com.welvaren.sdk.base.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NetworkCheckDao {

    private NetworkCheckDbHelper dbHelper;

    private final Context context;

    private SQLiteDatabase db;

    public NetworkCheckDao(Context context) {
        this.context = context;
    }

    public long insertTask(String taskId, String taskType, String taskTarget,
                           String taskTargetPort, String taskStartTime,
                           String taskInterval, String taskEndTime,
                           String taskTimes) {
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("task_type", taskType);
        values.put("task_target", taskTarget);
        values.put("task_target_port", taskTargetPort);
        values.put("task_start_time", taskStartTime);
        values.put("task_interval", taskInterval);
        values.put("task_end_time", taskEndTime);
        values.put("task_times", taskTimes);
        // Returns the new row id, or -1 when SQLiteDatabase.insert does not insert the row, for
        // example when the task_id already exists as a primary key.
        return db.insert("network_check_table", null, values);
    }

    public NetworkCheckDao open() {
        dbHelper = new NetworkCheckDbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public boolean deleteTask(String taskId) {
        // True only when at least one row with this task_id was removed. An unknown id gives
        // false.
        return db.delete("network_check_table", "task_id=?", new String[] { taskId }) > 0;
    }

    public boolean updateField(String taskId, String key, String value) {
        ContentValues contentValues = new ContentValues();
        // key is used directly as the column name, so it must name one of the table's columns.
        contentValues.put(key, value);
        return db.update("network_check_table", contentValues, "task_id=?",
                new String[] { taskId }) > 0;
    }

    public Cursor queryTask(String taskId) {
        return db.rawQuery(
                "SELECT * FROM network_check_table WHERE task_id =?",
                new String[] { taskId });
    }

    public void close() {
        // db keeps its reference after the helper closes, so open must be called again before the
        // DAO is reused.
        if (dbHelper != null)
            dbHelper.close();
    }

    /**
     * 更新task
     */
    public boolean updateTask(String taskId, String taskType,
                              String taskTarget, String taskTaskPort,
                              String taskStartTime, String taskInterval,
                              String taskEndTime, String taskTimes) {
        // Every column except last_check_time and check_times is overwritten. task_id is written
        // with the same value it is matched on, so the key does not change.
        ContentValues contentValues = new ContentValues();
        contentValues.put("task_id", taskId);
        contentValues.put("task_type", taskType);
        contentValues.put("task_target", taskTarget);
        contentValues.put("task_target_port", taskTaskPort);
        contentValues.put("task_start_time", taskStartTime);
        contentValues.put("task_interval", taskInterval);
        contentValues.put("task_end_time", taskEndTime);
        contentValues.put("task_times", taskTimes);
        return db.update("network_check_table", contentValues, "task_id=?",
                new String[] { taskId }) > 0;
    }

    public Cursor queryAll() {
        return db.rawQuery("SELECT * FROM network_check_table", null);
    }
}
