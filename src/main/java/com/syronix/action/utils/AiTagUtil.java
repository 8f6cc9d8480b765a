package com.syronix.action.utils;

import android.content.Context;

import com.elnerix.exercise.activity.web.actions.WebUrlSaveImageAction;

import java.io.File;

import app.share.ExifWriter;

/**
 * Tags a saved image with the software name and adds it to the gallery; written from its caller
 * (app.util2.ImageSaver). Both steps use the in-tree helpers of the web save-image action.
 */
public final class AiTagUtil {
    private AiTagUtil() {
    }

    /** Writes the software name into the image's EXIF user comment. */
    public static void write(File file, String softwareName) {
        ExifWriter.saveUserComment(file, softwareName);
    }

    /** Inserts the image into the media store; the action's own insert does the work. */
    public static void insertImageWithExif(Context context, String imagePath, String title, String mimeType, String description) {
        new WebUrlSaveImageAction().insertImageWithExif(context, imagePath, title, mimeType, description);
    }
}
