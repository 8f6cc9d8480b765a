package openimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.open.aweme.core.OpenImageService;

/**
 * Loads the DouYin SDK's images with Glide.
 */
public class DouYinImageService implements OpenImageService {
    @Override
    public void loadImage(Context context, String url, ImageView target) {
        if (context == null || target == null) {
            return;
        }
        Glide.with(context).load(url).into(target);
    }
}
