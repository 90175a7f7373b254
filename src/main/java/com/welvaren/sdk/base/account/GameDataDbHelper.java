/*
 * Opens the game-data database at the path and name GameDataDb derives, as schema version 1.
 */
package com.welvaren.sdk.base.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.push.DatabaseHelper;

class GameDataDbHelper extends DatabaseHelper {
    public GameDataDbHelper(Context context) {
        super(context, GameDataDb.getDbPath(context), GameDataDb.getDbName(context), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        GameDataDb.createTable(db);
    }

    /**
     * Any version change drops the table and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        GameDataDb.dropTable(db);
        onCreate(db);
    }
}
