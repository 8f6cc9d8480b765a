package com.baidu.android.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.model.SystemDownloadTaskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of system-download jobs (system_download_task), keyed by the DownloadManager id.
 * Selections are parameterised: values are passed as arguments, never joined into the SQL.
 */
public final class SystemDownloadTaskTable {
    private static final String TABLE = "system_download_task";

    private SystemDownloadTaskTable() {
    }

    public static synchronized void replace(SystemDownloadTaskModel model) {
        if (model == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("type", model.type);
        values.put("url", model.url);
        values.put("extra", model.extra);
        values.put("time", model.time);
        DatabaseManager.getDatabase().replace(TABLE, null, values);
    }

    public static synchronized int delete(String whereClause, Object... args) {
        return DatabaseManager.getDatabase().delete(TABLE, whereClause, DatabaseManager.toArgs(args));
    }

    public static synchronized int deleteByPrimaryKey(SystemDownloadTaskModel model) {
        if (model == null) {
            return 0;
        }
        return DatabaseManager.getDatabase().delete(TABLE, "id=?", new String[]{String.valueOf(model.id)});
    }

    public static synchronized List<SystemDownloadTaskModel> query(String selection, Object[] args) {
        List<SystemDownloadTaskModel> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"id", "type", "url", "extra", "time"}, selection,
                DatabaseManager.toArgs(args), null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                SystemDownloadTaskModel model = new SystemDownloadTaskModel();
                model.id = cursor.getLong(0);
                model.type = cursor.getInt(1);
                model.url = cursor.getString(2);
                model.extra = cursor.getString(3);
                model.time = cursor.getLong(4);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
