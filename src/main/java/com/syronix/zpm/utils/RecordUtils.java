/*
 * Keeps every module's Record in one map keyed by module name. The map is loaded lazily from the
 * RouterPrefs key sp_recordList on first use and written back whole after each update. All public
 * methods are synchronized on the class, so reads and updates never interleave. Lists come back as
 * Record.clone copies, while getRecord hands out the stored object itself.
 */
package com.syronix.zpm.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syronix.zpm.bean.Record;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class RecordUtils {

    private static Map<String, Record> records;

    private static void loadRecords() {
        Type type = new TypeToken<Map<String, Record>>() {}.getType();
        // A missing or empty stored value gives an empty map, so later lookups never see a null
        // map.
        records = (Map<String, Record>) RouterPrefs.getObject("sp_recordList", type);
        if (records == null) {
            records = new HashMap<String, Record>();
        }
    }

    private static void ensureLoaded() {
        if (records == null) {
            loadRecords();
        }
    }

    private static void saveRecords() {
        try {
            RouterPrefs.putObject("sp_recordList", records);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static synchronized void updateRecord(Record record) {
        ensureLoaded();
        Record old = records.get(record.name);

        // An older version never replaces a newer one; an equal or higher version does.
        if (old != null && old.upversion > record.upversion) {
            return;
        }
        records.put(record.name, record);
        saveRecords();
    }

    public static synchronized void updateRecords(List<Record> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        ensureLoaded();

        for (Record record : list) {
            Record old = records.get(record.name);
            if (old != null) {//Record存在
                File cacheFile = CacheFileUtil.findCachedFile(old.url, old.name);
                // An existing record is replaced only by a higher version or when its cached file
                // is gone; for example, stored version 5 with its file present keeps out another
                // version 5. The map is saved even when nothing changed.
                if (!(old.upversion < record.upversion || cacheFile == null)) {
                    continue;
                }
            }
            records.put(record.name, record);
        }

        saveRecords();
    }

    public static synchronized Record getRecord(String name) {
        ensureLoaded();
        return records.get(name);
    }

    public static synchronized boolean isTaskDownloading(String name, long version) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        Record record = getRecord(name);
        if (record != null && record.upversion == version) {
            return record.isTaskDownloading();
        }

        return false;
    }

    /**
     * Sets the flag on the stored object only when the version matches, and does not save, so the
     * flag lasts only in memory.
     */
    public static synchronized void markTaskDownloading(String name, long version) {
        Record record = getRecord(name);
        if (record != null && record.upversion == version) {
            record.markTaskDownloading();
        }
    }

    public static synchronized List<Record> getRecordsByStatus(int status) {
        ensureLoaded();
        List<Record> result = new ArrayList<>();
        Set<Map.Entry<String, Record>> entrys = records.entrySet();
        for (Map.Entry<String, Record> entry : entrys) {
            Record r = entry.getValue();
            if (r.status == status) {
                result.add(Record.clone(r));
            }
        }

        return result;
    }

    public static synchronized List<Record> getAllRecords() {
        ensureLoaded();
        List<Record> result = new ArrayList<>();

        Set<Map.Entry<String, Record>> entrys = records.entrySet();
        for (Map.Entry<String, Record> entry : entrys) {
            result.add(Record.clone(entry.getValue()));
        }

        return result;
    }
}
