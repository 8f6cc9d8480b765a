/*
 * Chooses and fills image files in the app's temporary directory for sharing. prepareShareImage
 * writes only when the given file is missing, taking either a named raw resource or the app icon
 * as the source. The other helpers build target paths, numbering them so existing files are not
 * overwritten.
 */
package app.share;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.GzipUtils;
import com.baidu.homework.share.DrawableRes;

import java.io.File;

public abstract class ShareFiles {
    private static final int RES_ICON = 0;
    private static final int RES_CUSTOM = 1;

    /**
     * Returns true at once for an existing file, and false when the file is missing and storage is
     * unavailable. The resource is written to a newly chosen path, not to the passed file.
     */
    public static boolean prepareShareImage(Activity activity, File file, String imageUrl, int imageResId) {
        boolean storageAvailable = isStorageAvailable(activity);
        if (file == null || !file.exists()) {
            if (storageAvailable) {
                if (imageResId <= 0) {
                    // A non-http image name refers to a raw resource
                    if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                        // getIdentifier returns 0 for an unknown name, which falls through to the
                        // icon branch below.
                        imageResId = activity.getResources().getIdentifier(imageUrl, "raw", activity.getPackageName());
                    } else {
                        imageResId = 0;
                    }
                }
                File target;
                if (imageResId > 0) {
                    target = getShareFile(RES_CUSTOM);
                } else {
                    target = getShareFile(RES_ICON);
                    imageResId = DrawableRes.icon;
                }
                return GzipUtils.writeResourceToFile(activity, imageResId, target);
            }
            return false;
        }
        return true;
    }

    /**
     * Only picks a free name and does not create the file: if share.jpg and share(1).jpg exist,
     * share(2).jpg is returned.
     */
    public static File createTempShareFile(String shareFileName, String shareFileExt) {
        int index = 1;
        if (TextUtils.isEmpty(shareFileName)) {
            shareFileName = "share";
        }

        if (TextUtils.isEmpty(shareFileExt)) {
            shareFileExt = "temp";
        }

        File file = new File(FileUtils.getDirPath(FileUtils.Dir.TMP), shareFileName + "." + shareFileExt);
        while (file.exists()) {
            file = new File(FileUtils.getDirPath(FileUtils.Dir.TMP), shareFileName + "(" + index + ")" + "." + shareFileExt);
            index ++;
        }

        return file;
    }

    public static File getShareFile(int defaultType) {
        switch (defaultType) {
            case RES_ICON:
                // The icon always goes to the same fixed path, so repeated calls overwrite one
                // file.
                return new File(FileUtils.getDirPath(FileUtils.Dir.TMP), "logo.jpg");
            case RES_CUSTOM:
                return createTempShareFile("share", "jpg");
            default:
                return createTempShareFile("temp", "jpg");
        }
    }

    /**
     * Falls back to the icon path when the file is null, missing or empty; that icon file itself
     * may not exist yet.
     */
    public static File getValidShareFile(File file) {
        return file != null && file.exists() && file.length() > 0 ? file : getShareFile(RES_ICON);
    }

    public static boolean isStorageAvailable(Activity activity) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState ())
                && activity.getExternalFilesDir (null) != null;
    }
}
