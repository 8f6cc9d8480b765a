package app.storage;

import java.io.File;

import com.baidu.homework.common.utils.StringUtils;

public abstract class SystemConfigReader {
    /**
     * The property lookup always yields "", so the result always comes from the file read below.
     */
    public static String readSystemConfig(String key) {
        String result = "";

        try {
            // clearSystemProperty removes the JVM property and returns "". A thrown error leaves
            // result as "".
            result = SystemPropertyUtils.clearSystemProperty(key);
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
