// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// Checks for the XHS app (package com.xingin.xhs) the way the SDK does: -1 when it is not
// installed, -2 when its version is too old to take notes (below MIN_VERSION_CODE), 0 otherwise.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class XhsShareSdkTools {
    public static final String XHS_PACKAGE = "com.xingin.xhs";
    /** Oldest XHS version code that accepts notes from the SDK. */
    public static final long MIN_VERSION_CODE = 7360000L;

    private XhsShareSdkTools() {
    }

    public static final class SupportResult {
        private final int checkResultCode;

        SupportResult(int checkResultCode) {
            this.checkResultCode = checkResultCode;
        }

        public int getCheckResultCode() {
            return checkResultCode;
        }
    }

    public static SupportResult isSupportShareNote(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            long version = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
            // A version code of 0 means the package gave none; it is taken as current.
            if (version != 0 && version < MIN_VERSION_CODE) {
                return new SupportResult(-2);
            }
            return new SupportResult(0);
        } catch (PackageManager.NameNotFoundException e) {
            return new SupportResult(-1);
        }
    }

    public static boolean isXhsInstalled(Context context) {
        return isSupportShareNote(context).getCheckResultCode() != -1;
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Deletes a file or, with recursive, a folder and everything below it. */
    public static boolean deleteFile(File file, boolean recursive) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory() && recursive) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child, true);
                }
            }
        }
        return file.delete();
    }
}
