/*
 * Creates the favorites schema the first time the database is opened: one FAVORITES table with an
 * integer primary key and a non-null JSON text column. Upgrades do nothing, so a version change
 * keeps the existing table unchanged.
 */
package com.taltato.englisha.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * SQLite column names are case-insensitive, so the "_id" used in queries refers to _ID here.
     */
    private static final String CREATE_FAVORITES_TABLE = "CREATE TABLE FAVORITES ( _ID INTEGER PRIMARY KEY NOT NULL, HTMLFILEJSON TEXT NOT NULL )";

    SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
