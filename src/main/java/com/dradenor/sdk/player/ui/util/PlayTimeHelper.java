/*
 * Keeps resume positions as one JSON array of {videoId, lastPos} objects stored under a single
 * preference key. Saving parses the array, looks up the video's slot, replaces that slot or
 * appends a new record, and writes the whole array back. Reading parses the same string and
 * returns the stored position or 0. Stored text that cannot be parsed is treated as an empty
 * array, so the next save overwrites it. Every call re-reads the preference; nothing is cached.
 */
package com.dradenor.sdk.player.ui.util;

import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.sdk.player.ui.preference.PlayerPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTimeHelper {
    /**
     * 保存视频播放位置
     * 
     * @param videoId 视频ID
     * @param lastPos 播放位置
     */
    public static void savePlayPosition(String videoId, long lastPos) {
        String playRecord = loadPlayRecords();
        JSONArray jsonArray = null;
        
        if (!TextUtils.isEmpty(playRecord)) {
            try {
                jsonArray = new JSONArray(playRecord);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }
        } else {
            jsonArray = new JSONArray();
        }

        try {
            // The index comes from a separate parse of the preference. It matches jsonArray only
            // as long as the preference is not changed between the two reads.
            int index = indexOfPlayRecord(videoId);
            if (index != -1) {
                // put(index, …) replaces the record in place. For example, saving 30000 for a
                // video already at index 2 rewrites only element 2.
                jsonArray.put(index, buildPlayRecord(videoId, lastPos));
            } else {
                jsonArray.put(buildPlayRecord(videoId, lastPos));
            }
            PreferenceUtils.putString(PlayerPreference.KEY_PLAY_VIDEO_INFO, jsonArray.toString());
        } catch (JSONException e) {
            // If the indexed write throws, the record is appended instead, and the array is still
            // saved.
            jsonArray.put(buildPlayRecord(videoId, lastPos));
            PreferenceUtils.putString(PlayerPreference.KEY_PLAY_VIDEO_INFO, jsonArray.toString());
        }
    }

    /**
     * Builds a two-field record; on JSONException it returns null instead of throwing.
     */
    private static JSONObject buildPlayRecord(String videoId, long lastPos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", videoId);
            jsonObject.put("lastPos", lastPos);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject findPlayRecord(String videoId) {
        // A null or empty id is never looked up and gives null, so getPlayPosition returns 0 for
        // it.
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }

        String record = loadPlayRecords();
        JSONArray jsonArray = null;
        
        if (!TextUtils.isEmpty(record)) {
            try {
                jsonArray = new JSONArray(record);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }
        } else {
            jsonArray = new JSONArray();
        }

        try {
            // The scan stops at the first matching id. getJSONObject and getString also throw on
            // an element that is not an object or has no videoId, so a malformed record ends the
            // scan with null even when a later record matches.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String jsonVideoId = jsonObject.getString("videoId");
                // 记录缺少 lastPos 时抛出异常并结束查找
                jsonObject.getLong("lastPos");
                if (videoId.equals(jsonVideoId)) {
                    return jsonObject;
                }
            }
        } catch (JSONException e) {
        }
        
        return null;
    }

    private static int indexOfPlayRecord(String videoId) {
        // A null or empty id gives -1, which makes the save append a record.
        if (TextUtils.isEmpty(videoId)) {
            return -1;
        }

        String record = loadPlayRecords();
        JSONArray jsonArray = null;
        
        if (!TextUtils.isEmpty(record)) {
            try {
                jsonArray = new JSONArray(record);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }
        } else {
            jsonArray = new JSONArray();
        }

        try {
            // Same scan as findPlayRecord, but it returns the position. A malformed earlier record
            // gives -1, and the save then appends a new record.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String jsonVideoId = jsonObject.getString("videoId");
                // 记录缺少 lastPos 时抛出异常并结束查找
                jsonObject.getLong("lastPos");
                if (videoId.equals(jsonVideoId)) {
                    return i;
                }
            }
        } catch (JSONException e) {
        }
        
        return -1;
    }

    /**
     * 获取视频播放位置
     * 
     * @param videoId 视频ID
     * @return 播放位置，如果没有记录返回0
     */
    public static long getPlayPosition(String videoId) {
        JSONObject playerInfo = findPlayRecord(videoId);
        long lastPos = 0;
        // A missing record leaves 0, so callers cannot tell an unplayed video from one saved at
        // position 0.
        if (playerInfo != null) {
            try {
                lastPos = playerInfo.getLong("lastPos");
            } catch (JSONException e) {
            }
        }
        return lastPos;
    }

    private static String loadPlayRecords() {
        // Callers treat a null or empty result as having no records.
        return PreferenceUtils.getString(PlayerPreference.KEY_PLAY_VIDEO_INFO);
    }
}
