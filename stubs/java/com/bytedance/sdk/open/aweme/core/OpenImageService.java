// Stand-in for the DouYin open SDK (com.bytedance.sdk.open.aweme), which is not served.
// The host app's image loader, which the SDK uses for its own screens.
package com.bytedance.sdk.open.aweme.core;

import android.content.Context;
import android.widget.ImageView;

public interface OpenImageService {
    void loadImage(Context context, String url, ImageView target);
}
