package app.storage;

import java.io.File;

import com.baidu.homework.common.utils.StringUtils;

public abstract class SystemConfigReader {
    /**
     * The JVM property is read first; if it is empty, the result comes from the file read below.
     */
    public static String readSystemConfig(String key) {
        String result = "";

        try {
            // Reads the JVM property, or "" if it is not set. A thrown error leaves
            // result as "".
            result = System.getProperty(key, "");
        } catch (Throwable ignored) {
        }

        // 값이 비어 있으면 .SystemConfig 아래의 파일에서 읽는다
        if (StringUtils.isEmpty(result)) {
            // For key "abc" this builds ".SystemConfig/abc" on Android, where File.separator is
            // "/".
            String filePath = ".SystemConfig" + File.separator + key;
            result = SystemConfigFile.read(filePath);
        }

        return result;
    }
}
