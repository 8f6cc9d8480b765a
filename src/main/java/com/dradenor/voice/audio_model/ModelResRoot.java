package com.dradenor.voice.audio_model;

import java.util.ArrayList;
import java.util.List;

/**
 * A downloaded model set: its folder, the files in it and the md5 of the set they came from.
 * Stored as JSON under a ModelPreference key.
 */
public class ModelResRoot {
    public String dirPath;
    public List<String> filePaths = new ArrayList<>();
    public String md5Cur;
}
