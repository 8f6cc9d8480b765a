/*
 * Lets an Activity pick images, upload each one and get the resulting URLs back in pick order
 * through a callback. Configure it with attach and the fluent setters, call openPicker, then pass
 * the Activity's results to onActivityResult; request code 1008 with RESULT_OK calls startUpload,
 * which resets state, shows a spinner and hands the batch to one background task. Each image is
 * compressed and posted in turn. Success, failed compression and network errors (through
 * UploadFailureHandler and RetryRunnable) each call onUploadFinished once, which counts down
 * pendingCount; at zero it sorts the results, fills urls, calls the callback and hides the
 * spinner.
 */
package app.upload2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.callback.Callback2;
import app.gallery.ImagePickerBuilder;
import app.picker.PickerHelper;
import theme.ColorRes;
import app.ui.ToastUtil;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Qingsongxue_app_uploadsceneimage;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.elnerix.exercise.common.utils.BitmapUtils;
import com.syronix.design.spin.LoadingSpinView;
import toast.ToastUtils;
import v2.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageUploader implements ActivityResultListener {

    protected Activity activity;

    protected Callback2 callback;

    /**
     * Filled only when a batch finishes, from results in index order; cleared at each new batch,
     * and this same list is what the callback receives.
     */
    protected List<String> urls = new ArrayList<>();

    protected String scene;

    /**
     * One entry per successful upload, with the image's pick index and returned URL; entries
     * arrive in completion order, so they are sorted before use.
     */
    protected List<UploadResult> results = new ArrayList<>();

    /**
     * Screen size read when the uploader is built; compressImage passes twice these values to the
     * compressor.
     */
    protected final int imageWidth = DensityUtil.getScreenWidth();

    protected final int imageHeight = DensityUtil.getScreenHeight();

    /**
     * Uploads still open in the current batch; -1 when idle or after a batch is abandoned, and
     * later decrements from -1 never reach zero.
     */
    protected int pendingCount = -1;

    /**
     * Limit given to the picker; a value below 1 makes openPicker show a toast and open nothing.
     */
    protected int maxCount = 6;

    protected boolean compressEnabled = true;

    /**
     * Passed on to compressImageToFile as its size argument.
     */
    protected int maxSize = 500;

    protected int outputSize = imageHeight;

    public ImageUploader attach(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ImageUploader openPicker() {
        if (maxCount < 1) {
            ToastUtils.showText("至少选择一项");
            return this;
        }
        // Request code 1008 must match the check in onActivityResult, or picked images are never
        // uploaded.
        new ImagePickerBuilder(activity).setMaxCount(maxCount).setRequestCode(1008).setShowCamera(false).setCrop(false).setThemeColor(ColorRes.common_button_blue_normal).setShowOriginal(true).setMode(0).start();
        return this;
    }

    public ImageUploader setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public ImageUploader setCallback(Callback2 callback) {
        this.callback = callback;
        return this;
    }

    public ImageUploader setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImageUploader setOutputSize(int outputSize) {
        this.outputSize = outputSize;
        return this;
    }

    public ImageUploader setScene(String scene) {
        this.scene = scene;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or foreign results are ignored.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            List<Uri> uris = PickerHelper.getUris(data);
            List<String> paths = PickerHelper.getPaths(data);
            startUpload(uris, paths);
        }
    }

    protected void startUpload(List uris, List paths) {
        Activity activity = this.activity;
        if (activity == null) {
            return;
        }

        LoadingSpinView loadingSpinView = LoadingSpinView.showLoadingRectangle(activity);
        // If no spinner can be shown, the batch is dropped before any state is reset.
        if (loadingSpinView == null) {
            return;
        }

        loadingSpinView.showLoading();
        this.urls.clear();
        this.results.clear();
        // Each image, whether uploaded or not, later lowers this by one, so three picks count 3,
        // 2, 1, 0 and only the last one delivers.
        this.pendingCount = uris.size();
        this.uploadInBackground(uris, paths, activity, loadingSpinView);
    }

    protected void uploadInBackground(List uris, List paths, Activity activity, LoadingSpinView view) {
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                // Images go one at a time inside this single task; uris and paths are read at the
                // same index, so paths needs at least as many entries as uris.
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = (Uri) uris.get(i);
                    String path = (String) paths.get(i);
                    File file = compressImage(activity, uri, path);
                    // An image that failed to compress still goes through uploadFile with null, so
                    // the countdown still drops.
                    if (file == null) {
                        uploadFile(null, i, activity, view, uris);
                        continue;
                    }
                    uploadFile(file, i, activity, view, uris);
                }
            }
        });
    }

    protected void uploadFile(File file, int index, Activity activity, LoadingSpinView view, List uris) {
        // A null file means compression failed: the error toast shows the 1-based position and the
        // image is counted as finished through the view, with no request sent.
        if (file == null) {
            ToastUtil.instance(this.activity, "第" + (index + 1) + "张图片上传失败,请重新选择图片");
            view.post(new Runnable() {
                @Override
                public void run() {
                    ImageUploader.this.onUploadFinished(view, uris);
                }
            });
            return;
        }

        // Text after the last dot, e.g. photo.jpg gives jpg; a name with no dot yields the whole
        // name, and a name ending in a dot yields an empty string, which falls back to png.
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        if (extension == null || extension.isEmpty()) {
            extension = "png";
        }
        // Sends the file under the image field with scene and extension; success goes to the
        // listener below, errors go to UploadFailureHandler for this index.
        Net.post(activity, Qingsongxue_app_uploadsceneimage.Input.buildInput(file, scene, extension), "image", file,
                new Net.NetResponseListener<Qingsongxue_app_uploadsceneimage>() {
                    @Override
                    public void onResponse(Qingsongxue_app_uploadsceneimage response) {
                        // A finishing Activity abandons the batch: setting pendingCount to -1
                        // keeps any later completion from reaching zero, so no callback, toast or
                        // dismiss follows.
                        if (ImageUploader.this.activity.isFinishing()) {
                            pendingCount = -1;
                            return;
                        }
                        // A null response adds no URL but still counts as finished.
                        if (response != null) {
                            results.add(new UploadResult(index, response.dwUrl));
                        }
                        onUploadFinished(view, uris);
                    }
                }, new UploadFailureHandler(this, index, view, uris));
    }

    final void onUploadFinished(LoadingSpinView view, List uris) {
        // Without a view or list, nothing is counted.
        if (view == null || uris == null) {
            return;
        }

        // Only the last finished upload delivers the results.
        if (--pendingCount == 0) {
            if (callback != null) {
                // Sorting by pick index makes urls follow pick order whatever order the uploads
                // finished in.
                Collections.sort(results, new Comparator<UploadResult>() {
                    public int compareByIndex(UploadResult o1, UploadResult o2) {
                        return o1.getIndex() - o2.getIndex();
                    }

                    @Override
                    public int compare(UploadResult o1, UploadResult o2) {
                        return compareByIndex(o1, o2);
                    }
                });
                for (UploadResult result : results) {
                    urls.add(result.getUrl());
                }
                callback.callback(urls);
            }

            // The success toast needs a URL for every picked image; e.g. 3 picks with one failure
            // give 2 URLs and no toast. With no callback, urls stays empty, so a non-empty batch
            // shows no toast.
            if (urls.size() == uris.size()) {
                ToastUtil.instance(activity, "图片上传成功");
            }

            view.dismissLoading();
            // Back to idle until the next startUpload.
            pendingCount = -1;
        }
    }

    /**
     * Returns null after any Exception or OutOfMemoryError, and uploadFile treats that as a failed
     * image.
     */
    protected File compressImage(Activity activity, Uri uri, String path) {
        File file = null;
        try {
            file = BitmapUtils.compressImageToFile(activity, uri, path, imageWidth * 2, imageHeight * 2, 100, maxSize, false);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return file;
    }
}
