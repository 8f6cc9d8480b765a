package app.gallery;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens an image picker for result. The pick is made by the system's document/gallery picker
 * (ACTION_GET_CONTENT on image/*); the result comes back to the activity's onActivityResult under
 * the request code, and app.picker.PickerHelper reads the chosen images out of it.
 */
public class ImagePickerBuilder {
    public static final String EXTRA_MAX_COUNT = "picker_max_count";
    public static final String EXTRA_SHOW_CAMERA = "picker_show_camera";
    public static final String EXTRA_CROP = "picker_crop";
    public static final String EXTRA_THEME_COLOR = "picker_theme_color";
    public static final String EXTRA_SHOW_ORIGINAL = "picker_show_original";
    public static final String EXTRA_MODE = "picker_mode";

    private final Activity activity;
    private int maxCount = 1;
    private int requestCode;
    private boolean showCamera;
    private boolean crop;
    private int themeColor;
    private boolean showOriginal;
    private int mode;

    public ImagePickerBuilder(Activity activity) {
        this.activity = activity;
    }

    public ImagePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePickerBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePickerBuilder setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePickerBuilder setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public ImagePickerBuilder setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public ImagePickerBuilder setShowOriginal(boolean showOriginal) {
        this.showOriginal = showOriginal;
        return this;
    }

    /** 0 = images only. */
    public ImagePickerBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_CROP, crop);
        intent.putExtra(EXTRA_THEME_COLOR, themeColor);
        intent.putExtra(EXTRA_SHOW_ORIGINAL, showOriginal);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /** Starts the picker; nothing happens without an activity or when no picker is installed. */
    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivityForResult(buildIntent(), requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("ImagePickerBuilder", "no image picker: " + e.getMessage());
        }
    }
}
