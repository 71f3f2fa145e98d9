/*
 * Reads and updates rows of tbl_book in one SQLite database through a single shared instance,
 * turning each row into a Content object. Callers get the instance with getInstance, call open
 * before any query, run their queries, then call close; every query method uses the database field
 * that open sets. Each read builds a Content from the same six columns looked up by name.
 * updateTblContent writes the favorite flag back by title, and the read methods return either a
 * list or a single object.
 */
package com.bridevo.snappguide.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.javahelps.externalsqliteimporter.ExternalSQLiteOpenHelper;
import com.bridevo.snappguide.Models.Content;

import java.util.ArrayList;

public class DatabaseAccess {
    private SQLiteDatabase database;
    private ExternalSQLiteOpenHelper openHelper;
    private static String TAG = DatabaseAccess.class.getSimpleName();
    /**
     * Table and column names used by every query below; getColumnIndex finds the columns by these
     * names, so they must match the table's schema.
     */
    private static final String TABLE_CONTENT = "tbl_book";
    private static final String KEY_PRIORITY = "ID";
    private static final String KEY_CONTENT_TITLE = "name";
    private static final String KEY_CONTENT_TEXT = "matn";
    private static final String KEY_PAGE = "page";
    private static final String KEY_CONTENT_FAVORITE = "fav";
    private static final String KEY_CONTENT_IMAGE = "image";
    /**
     * Process-wide instance, created on the first getInstance call.
     */
    private static DatabaseAccess instance;

    /**
     * A null dbPath selects the single-argument helper constructor; any other value goes to the
     * two-argument one.
     */
    private DatabaseAccess(Context context, String dbPath) {
        if (dbPath == null) {
            this.openHelper = new DatabaseOpenHelper(context);
        } else {
            this.openHelper = new DatabaseOpenHelper(context, dbPath);
        }
    }

    /**
     * Only the first call builds the instance, so the context and dbPath passed on later calls are
     * ignored and the first caller's helper is kept.
     */
    public static DatabaseAccess getInstance(Context context, String dbPath) {
        if (instance == null) {
            instance = new DatabaseAccess(context, dbPath);
        }
        return instance;
    }

    /**
     * Must run before any query method, since they all use database; ContentFragment calls it
     * right before each query and close right after.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        // Skips closing when open was never called, so close on a fresh instance does nothing.
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * OFFSET skips that many rows, not that many pages; for example limit 10, offset 2 returns
     * rows 3 to 12 by ID.
     */
    public ArrayList<Content> getContents(int limit, int offset) {
        ArrayList<Content> contentsList = new ArrayList<>();
        String query ;
        // Offset 0 omits OFFSET, which gives the same rows as OFFSET 0.
        if (offset == 0) {
            query = "SELECT * FROM " + TABLE_CONTENT
                    + " ORDER BY " + KEY_PRIORITY + " LIMIT " + limit;
        } else query = "SELECT * FROM " + TABLE_CONTENT
                + " ORDER BY " + KEY_PRIORITY + " LIMIT " + limit + " OFFSET " + offset;

        Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Content m= new Content();
                // Each row maps ID to priority, name to title, matn to text, and page, fav and
                // image to the fields of the same name on a new Content.
                m.setPriority(cursor.getInt(cursor.getColumnIndex(KEY_PRIORITY)));
                m.setContentTitle(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TITLE)));
                m.setContentText(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TEXT)));
                m.setPage(cursor.getInt(cursor.getColumnIndex(KEY_PAGE)));
                m.setContentFavorite(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_FAVORITE)));
                m.setContentImage(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_IMAGE)));
                contentsList.add(m);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contentsList;
    }

    public void updateTblContent(String contentTitle,int value) {
        // Sets fav on every row whose name matches, so rows with duplicate titles are all updated
        // together.
        String query = "UPDATE tbl_book set fav=? WHERE name=?";
        Cursor cursor= database.rawQuery(query, new String[]{String.valueOf(value), String.valueOf(contentTitle)});
        // rawQuery does not run a statement until the cursor is stepped, so moveToFirst is what
        // makes the UPDATE execute before the cursor is closed.
        cursor.moveToFirst();
        cursor.close();
    }

    public ArrayList<Content> getFavoriteContent() {
        ArrayList<Content> readContentList = new ArrayList<>();
        // Matches rows whose fav equals 1; a value of 0 or any other number is left out, and since
        // there is no ORDER BY the row order is not fixed.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " where "+KEY_CONTENT_FAVORITE+" = '" + 1 +"'";
        Cursor c = database.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                Content m = new Content();
                m.setPriority(c.getInt(c.getColumnIndex(KEY_PRIORITY)));
                m.setContentTitle(c.getString(c.getColumnIndex(KEY_CONTENT_TITLE)));
                m.setContentText(c.getString(c.getColumnIndex(KEY_CONTENT_TEXT)));
                m.setPage(c.getInt(c.getColumnIndex(KEY_PAGE)));
                m.setContentFavorite(c.getInt(c.getColumnIndex(KEY_CONTENT_FAVORITE)));
                m.setContentImage(c.getString(c.getColumnIndex(KEY_CONTENT_IMAGE)));
                readContentList.add(m);
            } while (c.moveToNext());
        }
        c.close();
        return readContentList;
    }

    public Content getContent(String contentTitle) {
        // Created before the query, so when no row has this title the caller gets a Content on
        // which no setter was called, not null.
        Content m= new Content();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTENT + " where "+KEY_CONTENT_TITLE+" = ?";
        Cursor c = database.rawQuery(selectQuery, new String[]{String.valueOf(contentTitle)});

        if (c.moveToFirst()) {
            // Every matching row writes into the same object, so with duplicate titles the last
            // row the cursor returns wins.
            do {
                m.setPriority(c.getInt(c.getColumnIndex(KEY_PRIORITY)));
                m.setContentTitle(c.getString(c.getColumnIndex(KEY_CONTENT_TITLE)));
                m.setContentText(c.getString(c.getColumnIndex(KEY_CONTENT_TEXT)));
                m.setPage(c.getInt(c.getColumnIndex(KEY_PAGE)));
                m.setContentFavorite(c.getInt(c.getColumnIndex(KEY_CONTENT_FAVORITE)));
                m.setContentImage(c.getString(c.getColumnIndex(KEY_CONTENT_IMAGE)));
            } while (c.moveToNext());
        }
        c.close();
        return m;
    }

    public ArrayList<Content> searchRequest(String query) {
        ArrayList<Content> resultSearch = new ArrayList<>();
        // The text is wrapped in % on both sides, so it matches titles containing it anywhere; for
        // example "tea" matches "Green tea bags". An empty query matches every non-null name.
        // Passing it as a bound argument keeps quotes in the text from breaking the SQL.
        Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_CONTENT + " WHERE " + KEY_CONTENT_TITLE + " like ?", new String[]{"%" + query + "%"});
        cursor.moveToFirst();

        if (cursor.moveToFirst()) {
            do {
                Content m = new Content();
                m.setPriority(cursor.getInt(cursor.getColumnIndex(KEY_PRIORITY)));
                m.setContentTitle(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TITLE)));
                m.setContentText(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TEXT)));
                m.setPage(cursor.getInt(cursor.getColumnIndex(KEY_PAGE)));
                m.setContentFavorite(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_FAVORITE)));
                m.setContentImage(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_IMAGE)));
                resultSearch.add(m);
                Log.e(TAG, m.getContentTitle());

            } while (cursor.moveToNext());
        }
        cursor.close();
        return resultSearch;
    }

    /**
     * Returns the rows after the given ID in ID order; for example priority 5 returns IDs 6, 7 and
     * onward to the end of the table. The ID is concatenated into the SQL as a number.
     */
    public ArrayList<Content> getContentForReadMoreSection(int priority) {

        ArrayList<Content> contentsList = new ArrayList<>();
        String chapitersWhereCondition=null;
        String query=null;
        if(TextUtils.isEmpty(chapitersWhereCondition)){
            query = "SELECT * FROM "+ TABLE_CONTENT + " WHERE " + KEY_PRIORITY
                    + " > " + priority + " ORDER BY " + KEY_PRIORITY;
        }else query = "SELECT * FROM "+ TABLE_CONTENT + " WHERE " + KEY_PRIORITY
                + " > " + priority + chapitersWhereCondition + " ORDER BY " + KEY_PRIORITY;

        Cursor cursor = database.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Content m= new Content();
                m.setPriority(cursor.getInt(cursor.getColumnIndex(KEY_PRIORITY)));
                m.setContentTitle(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TITLE)));
                m.setContentText(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_TEXT)));
                m.setPage(cursor.getInt(cursor.getColumnIndex(KEY_PAGE)));
                m.setContentFavorite(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_FAVORITE)));
                m.setContentImage(cursor.getString(cursor.getColumnIndex(KEY_CONTENT_IMAGE)));
                contentsList.add(m);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return contentsList;
    }
}
