package app.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Reads one system config file; written from its caller (SystemConfigReader), which treats "" as
 * "no value". A missing or unreadable file therefore gives "".
 */
final class SystemConfigFile {
    private SystemConfigFile() {
    }

    static String read(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
