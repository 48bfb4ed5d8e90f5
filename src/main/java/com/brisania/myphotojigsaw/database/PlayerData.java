/*
 * Reads and writes player result rows in the category tables, each holding an integer id and the
 * text columns res, time, stars and parent. Every instance method builds its own DataBaseHelper,
 * stores a handle in the static db field, runs one statement and closes that handle before
 * returning. The stars array is flattened to a string of digits on write and split back one
 * character at a time on read. Table names are concatenated into the SQL, while res and id values
 * are passed as bound arguments.
 */
package com.brisania.myphotojigsaw.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class PlayerData {

    private DataBaseHelper dataBaseHelper;
    static SQLiteDatabase db;
    /**
     * These column names are shared by table creation and the writes, but getInfo reads by
     * position 1 to 4, so the column order in onCreate must stay as it is.
     */
    static String sql = "", res = "res", time = "time", stars = "stars", parent = "parent";

    /**
     * IF NOT EXISTS makes a repeat call on an existing table leave it and its rows unchanged.
     */
    public static void onCreate(SQLiteDatabase database, String table) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY, "
                + res + " text not null, "
                + time + " text not null, "
                + stars + " text not null, "
                + parent + " text not null);");
    }

    public long insertData(Context context, Player player, String table) {
        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(res, player.getRes());
        cv.put(time, player.getTime());
        // stars are stored as one digit per entry
        String value = "";
        // For example, {3, 0, 2} is stored as "302"; a value of 10 would add two characters and
        // read back as two entries, 1 and 0.
        for (int star : player.getStars()) {
            value = value + star;
        }
        cv.put(stars, value);
        cv.put(parent, player.getParent());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        long id = db.insert(table, null, cv);
        db.close();

        return id;
    }

    public long updateData(Context context, Player player, String table, String id){
        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(res, player.getRes());
        cv.put(time, player.getTime());
        String value = "";
        for (int star : player.getStars()) {
            value = value + star;
        }
        cv.put(stars, value);
        cv.put(parent, player.getParent());
        // The return value is the number of rows changed, not an id; it is 0 when no row has that
        // id.
        long idx = db.update(table, cv, "id = ?", new String[]{id});
        db.close();

        return idx;
    }

    public int getCount(Context context, String table) {
        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getReadableDatabase();
        String sql = "SELECT * FROM " + table;

        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();

        return count;
    }

    public ArrayList<Player> getInfo(Context context, String table) {
        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getReadableDatabase();
        ArrayList<Player> playerList = new ArrayList<Player>();
        String sql = "SELECT * FROM " + table;

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    Player player = new Player();

                    player.setRes(cursor.getString(1));
                    player.setTime(cursor.getString(2));
                    String stars = cursor.getString(3);
                    // The array has one slot per stored character, so an empty string gives an
                    // empty array.
                    int[] aStars = new int[stars.length()];
                    for (int i = 0; i < aStars.length; i++) {
                        try {
                            // A character that is not a digit is skipped, leaving 0 in that slot.
                            aStars[i] = Integer.parseInt(String.valueOf(stars.charAt(i)));
                            Log.d("Stars", aStars[i] + " " + cursor.getString(1));
                        } catch (NumberFormatException nfe) { }
                    }
                    player.setStars(aStars);
                    player.setParent(cursor.getString(4));

                    playerList.add(player);
                } while (cursor.moveToNext());

            } finally {
                cursor.close();
                db.close();
            }
            return playerList;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    public long searchRes(Context context, String res, String table) {
        Log.d("searchRes", table);
        String sql = "SELECT * FROM " + table + " WHERE res = ?";
        long id;

        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{res});

        if (cursor.moveToFirst()) {
            if (res.equals(cursor.getString(1))) {
                // Only the first matching row is used; its id is found by column name rather than
                // by position.
                id = cursor.getLong(cursor.getColumnIndex("id"));

                cursor.close();
                db.close();

                return id;
            }
        }

        cursor.close();
        db.close();
        Log.d("searchRes", "finish search");
        // -1 signals that no row has this res value.
        return -1;
    }

    public void deleteAllRecords(Context context, String table){
        dataBaseHelper = new DataBaseHelper(context);
        db = dataBaseHelper.getWritableDatabase();

        // A null where clause deletes every row while keeping the table itself.
        db.delete(table, null, null);
        db.close();
    }
}
