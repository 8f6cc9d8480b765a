package com.baidu.homework.common.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import image.ImageTransformer;

/**
 * An ImageView that loads its picture from a URL through Glide. The three scale types apply while
 * the placeholder shows, when the load failed, and once the picture is in.
 */
public class RecyclingImageView extends AppCompatImageView {
    private ScaleType placeholderScaleType;
    private ScaleType errorScaleType;
    private ScaleType loadedScaleType;
    private boolean highQuality;
    private String boundUrl;

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads at full quality (ARGB_8888) instead of Glide's default format. */
    public RecyclingImageView highQuality() {
        highQuality = true;
        return this;
    }

    public void setScaleTypes(ScaleType placeholder, ScaleType error, ScaleType loaded) {
        this.placeholderScaleType = placeholder;
        this.errorScaleType = error;
        this.loadedScaleType = loaded;
    }

    public void bind(String url) {
        bind(url, 0, 0, null);
    }

    public void bind(String url, int placeholderRes, int errorRes) {
        bind(url, placeholderRes, errorRes, null);
    }

    public void bind(String url, int placeholderRes, int errorRes, final ImageTransformer transformer) {
        boundUrl = url;
        Context context = getContext();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (placeholderScaleType != null) {
            setScaleType(placeholderScaleType);
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).clear(this);
            if (errorRes != 0) {
                if (errorScaleType != null) {
                    setScaleType(errorScaleType);
                }
                setImageResource(errorRes);
            } else if (placeholderRes != 0) {
                setImageResource(placeholderRes);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        if (highQuality) {
            request = request.format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
        }
        if (transformer != null) {
            request = request.transform(new TransformerAdapter(context.getApplicationContext(), transformer));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (errorScaleType != null) {
                    setScaleType(errorScaleType);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadedScaleType != null) {
                    setScaleType(loadedScaleType);
                }
                return false;
            }
        }).into(this);
    }

    /** Runs an app ImageTransformer as a Glide transformation. */
    static final class TransformerAdapter extends BitmapTransformation {
        private final Context context;
        private final ImageTransformer transformer;

        TransformerAdapter(Context context, ImageTransformer transformer) {
            this.context = context;
            this.transformer = transformer;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap out = transformer.transform(context, toTransform);
            return out == null ? toTransform : out;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("RecyclingImageView:" + transformer.getClass().getName()).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TransformerAdapter && ((TransformerAdapter) o).transformer.getClass() == transformer.getClass();
        }

        @Override
        public int hashCode() {
            return transformer.getClass().hashCode();
        }
    }
}
