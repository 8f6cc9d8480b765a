package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's shared image loader: ImageLoader.getInstance().load(url).into(view) loads a remote
 * image into a view through Glide, bound to the view's lifecycle.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(ImageView view) {
            Glide.with(view).load(url).into(view);
        }
    }
}
