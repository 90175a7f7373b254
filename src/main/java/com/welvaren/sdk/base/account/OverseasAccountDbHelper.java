/*
 * Opens the account database at the path and name OverseasAccountDb derives, as schema version 3.
 */
package com.welvaren.sdk.base.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.push.DatabaseHelper;

class OverseasAccountDbHelper extends DatabaseHelper {
    public OverseasAccountDbHelper(Context context) {
        super(context, OverseasAccountDb.getDbPath(context),
                OverseasAccountDb.getDbName(context), null, 3);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        OverseasAccountDb.createTable(db);
    }

    /**
     * On a version change the table is dropped and recreated empty, so stored accounts are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        OverseasAccountDb.dropTable(db);
        onCreate(db);
    }

}
