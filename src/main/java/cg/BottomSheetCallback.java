package cg;

/**
 * Told when the user closes a BottomSheetView with its close button.
 */
public interface BottomSheetCallback {
    void onClose();
}
