package com.bridevo.snappguide.DataBase;

import android.content.Context;

import com.javahelps.externalsqliteimporter.ExternalSQLiteOpenHelper;

/**
 * This class is responsible to handle database connection state
 */
public class DatabaseOpenHelper extends ExternalSQLiteOpenHelper {

    public static final String DATABASE_NAME = "data";
    // Database version must be >= 1
    private static final int DATABASE_VERSION = 1;

    /**
     * Both constructors open the same database name; the version must stay at least 1.
     */
    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * dbPath is accepted but not passed on, so this opens the same database as the other
     * constructor.
     */
    public DatabaseOpenHelper(Context context, String dbPath) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
