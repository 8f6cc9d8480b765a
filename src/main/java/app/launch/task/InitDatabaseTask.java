package app.launch.task;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Opens the app's local database once at start so that the schema exists (and a pending
 * upgrade runs) before any page reads it. Holds a key/value table for cached records.
 */
public class InitDatabaseTask extends SimpleLaunchTask {
    public static final String DB_NAME = "qsxl_app.db";
    private static final int DB_VERSION = 1;
    private static volatile SQLiteOpenHelper helper;

    public InitDatabaseTask() {
        super("InitDatabaseTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null || helper != null) {
            return;
        }
        SQLiteOpenHelper h = new SQLiteOpenHelper(app, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS kv_cache (k TEXT PRIMARY KEY, v TEXT, updated INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS kv_cache");
                onCreate(db);
            }
        };
        try {
            h.getWritableDatabase();
            helper = h;
        } catch (RuntimeException e) {
            Log.e("InitDatabaseTask", "database open failed", e);
        }
    }
}
