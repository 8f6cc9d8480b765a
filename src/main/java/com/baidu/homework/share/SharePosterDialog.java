package com.baidu.homework.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 分享海报弹窗：展示海报布局，分享动作交给创建它的 ShareUtils
 */
public class SharePosterDialog extends Dialog {
    private final ShareUtils shareUtils;

    public SharePosterDialog(Context context, ShareUtils shareUtils) {
        super(context);
        this.shareUtils = shareUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = View.inflate(getContext(), LayoutRes.common_share_poster_view, null);
        setContentView(content);
        setCanceledOnTouchOutside(true);
    }
}
