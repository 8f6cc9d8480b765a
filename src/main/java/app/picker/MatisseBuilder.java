package app.picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import app.image.ImageLoader;
import app.ui2.ProviderInfo;
import selection.SelectionOptions;

import java.util.Set;

/**
 * Fluent builder. Each setter writes straight into the object from SelectionOptions.getInstance()
 * and returns this. The launched Intent carries no extras.
 */
public final class MatisseBuilder {
    private final PickerHost activityHost;
    private final SelectionOptions selectionSpec;

    /**
     * Mime types, exclusivity and orientation are set here, and what an earlier pick chose goes
     * back to the defaults: one item, no per-type limits, no capture, not countable, no edit. The
     * image engine, color and grid size keep whatever the options object already held.
     */
    MatisseBuilder(PickerHost activity, Set mimeTypes, boolean mediaTypeExclusive) {
        activityHost = activity;
        selectionSpec = SelectionOptions.getInstance();
        selectionSpec.mimeTypeSet = mimeTypes;
        selectionSpec.mediaTypeExclusive = mediaTypeExclusive;
        selectionSpec.orientation = -1;
        selectionSpec.showSingleMediaType = false;
        selectionSpec.maxSelectable = 1;
        selectionSpec.maxImageSelectable = 0;
        selectionSpec.maxVideoSelectable = 0;
        selectionSpec.capture = false;
        selectionSpec.captureStrategy = null;
        selectionSpec.countable = false;
        selectionSpec.edit = false;
    }

    public MatisseBuilder setCapture(boolean capture) {
        selectionSpec.capture = capture;
        return this;
    }

    public MatisseBuilder setCaptureStrategy(ProviderInfo captureStrategy) {
        selectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public MatisseBuilder setColorId(int colorId) {
        selectionSpec.colorId = colorId;
        return this;
    }

    public MatisseBuilder setCountable(boolean countable) {
        selectionSpec.countable = countable;
        return this;
    }

    public MatisseBuilder setEdit(boolean edit) {
        selectionSpec.edit = edit;
        return this;
    }

    public void startForResult(int requestCode) {
        final Activity activity = activityHost.getActivity();
        // Without an activity, this call launches nothing and raises no error.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = activityHost.getFragment();
        // When a fragment is present, launching through it makes the result return to that
        // fragment's onActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public MatisseBuilder setGridExpectedSize(int gridExpectedSize) {
        selectionSpec.gridExpectedSize = gridExpectedSize;
        return this;
    }

    public MatisseBuilder setImageEngine(ImageLoader imageEngine) {
        selectionSpec.imageEngine = imageEngine;
        return this;
    }

    public MatisseBuilder setMaxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        // The overall limit and the per-type limits exclude each other. The constructor clears
        // the per-type limits, so a value left by an earlier pick does not make this throw.
        if (selectionSpec.maxImageSelectable > 0 || selectionSpec.maxVideoSelectable > 0) {
            throw new IllegalStateException("already set maxImageSelectable and maxVideoSelectable");
        }
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public MatisseBuilder setOrientation(int orientation) {
        selectionSpec.orientation = orientation;
        return this;
    }

    public MatisseBuilder setShowSingleMediaType(boolean showSingleMediaType) {
        selectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }
}
