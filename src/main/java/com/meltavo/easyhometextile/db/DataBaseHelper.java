/*
 * Process-wide holder of one read-write SQLite connection. getInstance creates the single instance
 * from the application context. open returns the cached database and reopens the file only when
 * there is none or it was closed.
 */
package com.meltavo.easyhometextile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库<br>
 * Opens the database that WelcomeActivity copies from assets/db/DB_NAME; the schema is the
 * copied one and is never created or upgraded here.
 */
public class DataBaseHelper {
    public static final String DB_NAME = "easyhometextile.db";

    private static DataBaseHelper instance;

    private final Context context;
    private SQLiteDatabase database;

    private DataBaseHelper(Context context) {
        // Keeps the application context, never an activity, since the singleton outlives any
        // screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseHelper(context);
        }
        return instance;
    }

    public synchronized SQLiteDatabase open() {
        if (database == null || !database.isOpen()) {
            // OPEN_READWRITE without a create flag fails if the file is not yet in the app's
            // database directory.
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * Keeps the one shared connection open: the db helpers call close() and then still read the
     * cursors they got from open(), which needs the connection.
     */
    public void close() {
    }
}
