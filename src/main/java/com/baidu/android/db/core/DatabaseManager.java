package com.baidu.android.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnerix.exercise.base.BaseApplication;

/**
 * The app's small SQLite database ("app_db") and helpers for parameterised selections.
 */
public final class DatabaseManager {
    private static final String DB_NAME = "app_db";
    private static final int DB_VERSION = 1;
    private static Helper helper;

    private DatabaseManager() {
    }

    /** "a=? AND b=?" for the given columns; values go in as selection arguments. */
    public static String getAndSelection(String... columns) {
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(column).append("=?");
        }
        return sb.toString();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            Context context = BaseApplication.getApplication();
            helper = new Helper(context);
        }
        return helper.getWritableDatabase();
    }

    /** Selection arguments as strings, the form SQLite's query API takes. */
    public static String[] toArgs(Object[] values) {
        if (values == null) {
            return null;
        }
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return args;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS system_download_task ("
                    + "id INTEGER PRIMARY KEY, type INTEGER, url TEXT, extra TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
