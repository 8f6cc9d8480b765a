package cg;

/**
 * Clicks of the operation (promotion) dialog: its content, or its close button.
 */
public interface OperationCallback {
    void onContentClick();

    void onCloseClick();
}
