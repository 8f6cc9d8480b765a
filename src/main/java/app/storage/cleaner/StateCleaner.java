/*
 * Deletes a fixed set of local state: one directory under the files directory, three named
 * shared-preference stores and three databases. cleanIfNeeded is the only entry point. It claims a
 * process-wide flag before doing any work, then runs the three steps in order. A failure on a
 * single shared-preference store or database is logged and skipped, while any other throwable ends
 * the run and is logged.
 */
package app.storage.cleaner;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 清理 techain 相关的本地状态：files 目录下的 techain_tmp、SharedPreferences 与数据库。
 * 清理动作在进程内只执行一次（原子变量 cleaned 锁定）。
 */
abstract public class StateCleaner {
    private static final String TAG = "TechainStateCleaner";

    /**
     * Set once and never reset, so every call after the first in a process returns early.
     */
    private static final AtomicBoolean cleaned = new AtomicBoolean(false);

    private static final String[] sharedPrefsNames = new String[]{
            "leroadtechaincfg",
            "retechain_po_rt",
            "leroadcfg"
    };

    private static final String[] databaseNames = new String[]{
            "bb_in_techain.db",
            "btechainh.db",
            "techain_d.db"
    };

    /**
     * 执行清理，同一进程内仅执行一次。
     *
     * @param context Application 或 其他 Context（会转为 ApplicationContext）
     */
    public static void cleanIfNeeded(Context context) {
        // A null context returns before the flag is touched, so a later call with a real context
        // can still clean.
        if (context == null) {
            return;
        }

        // The flag is set before any cleaning starts, so a run that throws midway is not retried
        // in this process, and concurrent callers cannot both clean.
        if (!cleaned.compareAndSet(false, true)) {
            Log.d(TAG, "cleanIfNeeded skipped: already cleaned in this process");
            return;
        }

        // Falls back to the given context when no application context is available.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        final long start = System.currentTimeMillis();
        try {
            cleanFilesDir(context);
            cleanSharedPrefs(context);
            deleteDatabases(context);
            final long cost = System.currentTimeMillis() - start;
            Log.d(TAG, "cleanIfNeeded done, cost=" + cost + "ms");
        } catch (Throwable e) {
            Log.e(TAG, "cleanIfNeeded failed", e);
        }
    }

    private static void cleanFilesDir(Context context) {
        File techainTmp = new File(context.getFilesDir(), "techain_tmp");
        boolean deleted = deleteRecursively(techainTmp);
        Log.d(TAG, "cleanFilesDir " + techainTmp.getAbsolutePath() + " -> " + deleted);
    }

    private static void cleanSharedPrefs(Context context) {
        for (String name : sharedPrefsNames) {
            try {
                                // Clears the store through the API with commit, which writes
                                // synchronously, before its backing file is removed.
                                context.getSharedPreferences(name, Context.MODE_PRIVATE)
                        .edit()
                        .clear()
                        .commit();
            } catch (Throwable e) {
                Log.w(TAG, "clear SP via API failed: " + name, e);
            }

            // The backing file is looked up as shared_prefs/<name>.xml under the parent of the
            // files directory; a missing file counts as deleted.
            File spFile = new File(context.getFilesDir().getParentFile(), "shared_prefs/" + name + ".xml");
            boolean fileDeleted = true;
            if (spFile.exists()) {
                fileDeleted = spFile.delete();
            }
            Log.d(TAG, "cleanSP " + name + " fileDeleted=" + fileDeleted);
        }
    }

    private static void deleteDatabases(Context context) {
        for (String dbName : databaseNames) {
            try {
                // deleteDatabase returns false when the database did not exist, so false here is
                // only logged.
                boolean ok = context.deleteDatabase(dbName);
                Log.d(TAG, "deleteDatabase " + dbName + " -> " + ok);
            } catch (Throwable e) {
                Log.w(TAG, "deleteDatabase failed: " + dbName, e);
            }
        }
    }

    /**
     * Returns true for null or absent files. Results of deleting the children are ignored, and the
     * return value comes from deleting the top file itself, which fails if any child survived. A
     * null listing skips the children.
     */
    private static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
