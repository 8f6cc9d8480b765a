/*
 * Helpers for the ModelResRoot record stored as JSON under enum preference keys: reading and
 * writing it, checking that its recorded files still exist, and matching it against an expected
 * MD5. dealMod turns an ID into a stable bucket from 0 to 99 for gray rollout. Other methods flag
 * native engine use and delete a file two levels above a given path.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.io.File;

import app.json.GsonFactory;

import report.ErrorReporter;

public class ModelUtils {

    //读取已保存的模型信息, 并校验模型文件是否完整
    public static <T extends Enum<T>> ModelResRoot checkModel(T preference) {
        // Returns the stored root only when it has a non-empty md5Cur and passes the file check in
        // the overload below; otherwise null.
        try {
            ModelResRoot root = getModel(preference);

            if (root != null && !TextUtils.isEmpty(root.md5Cur)) {
                return checkModel(root);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public static <T extends Enum<T>> ModelResRoot getModel(T preference) {
        try {
            String json = PreferenceUtils.getString(preference);
            Gson gson = GsonFactory.getGson();
            return gson.fromJson(json, ModelResRoot.class);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Returns resRoot unchanged when it lists at least two files and each exists with a positive
     * length, and null otherwise.
     */
    public static <T extends Enum<T>> ModelResRoot checkModel(ModelResRoot resRoot) {
        try {
            if (resRoot != null && resRoot.filePaths != null) {
                int size = resRoot.filePaths.size();
                if (size < 2) {
                    return null;
                }

                for (int i = 0; i < size; i++) {
                    File file = new File(resRoot.filePaths.get(i));
                    if (!file.exists() || file.length() <= 0) {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // An exception during the check is reported and resRoot is still returned as valid.
            ErrorReporter.report(e);
        }
        return resRoot;
    }

    /**
     * Unlike getModel(preference), an exception here yields a new empty root instead of null.
     */
    public static <T extends Enum<T>> ModelResRoot getModel(Gson gson, T preference) {
        try {
            String json = PreferenceUtils.getString(preference);
            return gson.fromJson(json, ModelResRoot.class);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return new ModelResRoot();
    }

    /**
     * Returns resRoot after saving it, or null if serializing or storing throws.
     */
    public static <T extends Enum<T>> ModelResRoot setModel(Gson gson, T preference, ModelResRoot resRoot) {
        try {
            PreferenceUtils.putString(preference, gson.toJson(resRoot));
            return resRoot;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    /**
     * Parses a hexadecimal string, so "00ff" gives 255; invalid input is reported and gives 0.
     */
    public static int deal16To10(String s16) {
        try {
            return Integer.parseInt(s16, 16);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return 0;
    }

    /**
     * 获取灰度发布的值key值
     */
    public static int dealMod(String cuid) {
        if (StringUtils.isEmpty(cuid)) {
            return 0;
        }
        // The ID is hashed first, so the bucket depends on its MD5 hex string rather than on the
        // raw characters.
        cuid = StringUtils.md5(cuid);
        if (StringUtils.isEmpty(cuid) || cuid.length() <= 5) {
            return 0;
        }
        // The last four hex digits give 0 to 65535, and the remainder keeps the bucket in 0 to 99;
        // a digest ending in "00ff" gives 255 and bucket 55.
        cuid = cuid.substring(cuid.length() - 4);
        int value = deal16To10(cuid);
        return value % 100;
    }

    /**
     * 判断是否是native引擎使用发
     */
    public static boolean isNativeEvaluatorUser() {
        return PreferenceUtils.getBoolean(ModelPreference.VOICE_NATIVE_USED);
    }

    /**
     * 标记为引擎使用发
     */
    public static void markNativeEvaluatorUsed() {
        PreferenceUtils.putBoolean(ModelPreference.VOICE_NATIVE_USED, true);

    }

    /**
     * Looks for iniName in the grandparent directory of path, returning true once that file
     * existed and delete was called.
     */
    public static boolean deleteModel(String iniName, String path) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(iniName)) {
            File file = new File(path);
            if (file.exists()) {
                File enParent = file.getParentFile();
                if (enParent != null && enParent.exists()) {
                    File gpFile = enParent.getParentFile();
                    if (gpFile != null && gpFile.exists()) {
                        file = new File(gpFile, iniName);
                        if (file.exists()) {
                            file.delete();
                            isSuccess = true;
                        }
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * Returns the stored root only when its md5Cur equals md5 and its files pass checkModel;
     * otherwise null.
     */
    public static <T extends Enum<T>> ModelResRoot equalsModel(T preference, String md5) {
        ModelResRoot modelResRoot = ModelUtils.getModel(preference);
        if (modelResRoot != null && !TextUtils.isEmpty(modelResRoot.md5Cur)) {
            if (modelResRoot.md5Cur.equals(md5)) {
                return ModelUtils.checkModel(modelResRoot);
            }
        }
        return null;
    }
}
