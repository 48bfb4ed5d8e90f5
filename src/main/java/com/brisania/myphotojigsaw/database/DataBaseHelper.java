/*
 * Opens the app's SQLite database file at schema version 1 and, when it is first created, makes
 * nine tables through PlayerData.onCreate, each with the same five columns. isTableExists asks
 * sqlite_master whether a table of the given name is present, and returns false both when none
 * matches and when any exception is raised.
 */
package com.brisania.myphotojigsaw.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    static String DATABASENAME = "myphotjigsaw.db";
    static int version = 1;
    static String TNAME, sql;

    SQLiteDatabase db;

    public DataBaseHelper(Context context) {
        super(context, DATABASENAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The creates share one try, so an exception in one skips every table after it; it is only
        // printed, so opening the database still goes on.
        try {
            PlayerData.onCreate(db, "Anim");
            PlayerData.onCreate(db, "Movies");
            PlayerData.onCreate(db, "Animals");
            PlayerData.onCreate(db, "Architecture");
            PlayerData.onCreate(db, "Flowers");
            PlayerData.onCreate(db, "Food");
            PlayerData.onCreate(db, "Funny");
            PlayerData.onCreate(db, "Games");
            PlayerData.onCreate(db, "img");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS " + TNAME);
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTableExists(String tableName) {

        try {
            // The readable handle is kept in the db field and is not closed here; finalize closes
            // the helper later.
            db = this.getReadableDatabase();


            // The name is bound through the placeholder, and DISTINCT yields at most one row per
            // name, so any count above zero means the table exists.
            Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }
}
