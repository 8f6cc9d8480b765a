/*
 * Deletes one file through XhsShareSdkTools.deleteFile, passing false as the second argument, on a
 * new thread when started with start().
 */
package app.util.async;

import com.xingin.xhssharesdk.XhsShareSdkTools;

import java.io.File;

public final class FileDeleteThread extends Thread {

    public final File file;

    public FileDeleteThread(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        super.run();
        XhsShareSdkTools.deleteFile(file, false);
    }
}
