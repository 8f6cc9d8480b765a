package webaction;

import java.io.File;

/**
 * A page's camera request: where the photo goes. {@link #prepare()} picks a new output file
 * before the camera is opened.
 */
public class CameraParams {
    private final File outputDir;
    private File outputFile;

    public CameraParams(File outputDir) {
        this.outputDir = outputDir;
    }

    public void prepare() {
        if (outputDir != null) {
            outputDir.mkdirs();
            outputFile = new File(outputDir, "camera_" + System.currentTimeMillis() + ".jpg");
        }
    }

    public File getOutputFile() {
        return outputFile;
    }
}
