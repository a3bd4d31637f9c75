/*
 * Stores favorite HtmlFile objects as Gson JSON text in the FAVORITES table, one row per insert.
 * Reads rebuild the objects newest-first by _id and attach each row id, which removal needs to
 * target a row. Removal and membership checks load every stored row and compare with
 * HtmlFile.equals.
 */
package com.taltato.englisha.classes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.taltato.englisha.models.HtmlFile;

import java.util.ArrayList;

public class DatabaseManager {

    private static final String HTMLFILEJSON = "HTMLFILEJSON";

    /**
     * Opened writable once in the constructor and shared by every method.
     */
    private SQLiteDatabase favoritesDatabase;

    private static final String FAVORITES_TABLE = "FAVORITES";

    DatabaseManager(SQLiteHelper sqLiteHelper) {
        favoritesDatabase = sqLiteHelper.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 if the insert fails. Duplicates are not checked, so adding the
     * same file twice stores two rows.
     */
    public long addHtmlFileToFavorite(HtmlFile htmlFile) {
        final ContentValues values = new ContentValues();
        values.put(HTMLFILEJSON, new Gson().toJson(htmlFile));
        return favoritesDatabase.insert(FAVORITES_TABLE, null, values);
    }

    /**
     * Deletes only the first match in newest-first order and returns the number of rows deleted, 0
     * when nothing stored equals the argument.
     */
    public int removeHtmlFileFromFavorites(HtmlFile htmlFile) {
        for (HtmlFile file : getFavorites()) {
            if (htmlFile.equals(file)) {
                return favoritesDatabase.delete(FAVORITES_TABLE, "_id = ?", new String[]{String.valueOf(file.getDataBaseId())});
            }
        }
        return 0;
    }

    public ArrayList<HtmlFile> getFavorites() {
        final ArrayList<HtmlFile> favorites = new ArrayList<>();
        final Cursor cursor = favoritesDatabase.query(
                FAVORITES_TABLE,
                new String[]{"_id", HTMLFILEJSON},
                null, null, null, null, "_id desc");
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Index 1 is HTMLFILEJSON and index 0 is _id, following the projection order above.
            final HtmlFile htmlFile = new Gson().fromJson(cursor.getString(1), HtmlFile.class);
            htmlFile.setDataBaseId(cursor.getLong(0));
            favorites.add(htmlFile);
            cursor.moveToNext();
        }
        cursor.close();
        return favorites;
    }

    public boolean isHtmlFileInFavorites(HtmlFile htmlFile) {
        final ArrayList<HtmlFile> htmlFiles = getFavorites();
        for (HtmlFile file : htmlFiles) {
            if (htmlFile.equals(file)) {
                return true;
            }
        }
        return false;
    }
}
