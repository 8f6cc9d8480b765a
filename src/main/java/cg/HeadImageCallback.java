package cg;

/**
 * Clicks of the head-image dialog: the image itself, or its cancel button.
 */
public interface HeadImageCallback {
    void onImageClick();

    void onCancelClick();
}
