/*
 * Error listener for a single image's upload. It shows a toast with the image's 1-based position,
 * then posts a RetryRunnable through the spinner view so onUploadFinished still counts that image
 * and the batch can complete.
 */
package app.upload2;

import app.ui.ToastUtil;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.syronix.design.spin.LoadingSpinView;

import java.util.List;

class UploadFailureHandler extends Net.ErrorListener {

    final ImageUploader uploader;

    final int index;
    final LoadingSpinView view;
    /**
     * Holds the list ImageUploader passed as uris; onUploadFinished uses it for its null and size
     * checks.
     */
    final List urls;

    UploadFailureHandler(final ImageUploader imageUploader, final int index,
                         final LoadingSpinView view, final List urls) {
        this.uploader = imageUploader;
        this.index = index;
        this.view = view;
        this.urls = urls;
    }

    @Override
    public void onErrorResponse(NetException netException) {
        ToastUtil.instance(this.uploader.activity, "第" + (index + 1) + "张图片上传失败,请重新选择图片");
        view.post(new RetryRunnable(this));
    }
}
