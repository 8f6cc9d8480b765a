package com.syronix.nativeso;

import java.io.File;

/**
 * Stand-in for the on-device speech engine's model (native libzybspeech, not available here).
 * It only remembers the model file and type; the app's model download is what puts the file
 * there. {@link #a()} releases it.
 */
public class Model {
    final String path;
    final int type;
    private volatile boolean released;

    public Model(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /** Whether the model file the app downloaded is present. */
    public boolean exists() {
        return path != null && new File(path).isFile();
    }

    boolean isReleased() {
        return released;
    }

    /** Releases the model. */
    public void a() {
        released = true;
    }
}
