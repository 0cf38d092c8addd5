/*
 * Stores search keywords in one SQLite table, where the autoincrement _id records the order of
 * insertion. insertHistory deletes every row with the same text and inserts a fresh one, which
 * gets the highest id. queryAllHistory sorts by _id descending, which puts the most recent search
 * first. deleteHistory removes rows that match the exact text, and deleteAllHistory empties the
 * table.
 */
package com.rensarix.duoyou.subject.other_utils.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Search history: one row per keyword, newest first. Searching a keyword again moves it to the top.
 */
public class SearchHistoryDB extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";

    public SearchHistoryDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT stops ids from being reused after deletes, so a re-inserted keyword always
        // sorts above older ones.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_NAME + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored history is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** All keywords, the latest search first. */
    public ArrayList<String> queryAllHistory() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_NAME},
                null, null, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Saves the keyword as the latest one; an earlier copy of it is removed. */
    public void insertHistory(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the insert run in one transaction, so a failure between them cannot leave
        // the keyword removed without its new row.
        db.beginTransaction();
        try {
            db.delete(TABLE, COLUMN_NAME + " = ?", new String[]{name});
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME, name);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteHistory(String name) {
        getWritableDatabase().delete(TABLE, COLUMN_NAME + " = ?", new String[]{name});
    }

    public void deleteAllHistory() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
