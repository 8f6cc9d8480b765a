package crop;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util3.ActivityRequest;

/**
 * Takes a photo for a page's crop-camera request: opens the system camera for a result and hands
 * the activity result to the callback. Without a camera app (or outside a FragmentActivity) the
 * result is a cancel.
 */
public final class CameraCropper {
    public static final int REQUEST_CODE = 0x3A01;
    private static final String TAG = "CameraCropper";
    private static final CameraCropper INSTANCE = new CameraCropper();

    private CameraCropper() {
    }

    public static CameraCropper getInstance() {
        return INSTANCE;
    }

    public void startCrop(Activity activity, CropResultCallback callback) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!(activity instanceof FragmentActivity) || capture.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onCropResult(new ActivityRequest(activity, REQUEST_CODE, Activity.RESULT_CANCELED, null));
            }
            return;
        }
        ResultFragment fragment = new ResultFragment();
        fragment.capture = capture;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        if (callback != null) {
            callback.onCropStart(REQUEST_CODE);
        }
    }

    /** Headless fragment that starts the camera and reports its result once. */
    public static class ResultFragment extends Fragment {
        Intent capture;
        CropResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (capture == null) {
                finish();
                return;
            }
            //noinspection deprecation
            startActivityForResult(capture, REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            CropResultCallback cb = callback;
            Activity activity = getActivity();
            finish();
            if (cb != null && activity != null) {
                cb.onCropResult(new ActivityRequest(activity, requestCode, resultCode, data));
            }
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
