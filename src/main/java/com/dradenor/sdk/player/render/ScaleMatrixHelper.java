/*
 * Computes a Matrix that places a video frame inside a view for a numbered scale mode.
 * applyScaleMode maps the mode to a method on the shared instance. Each method resets the given
 * matrix, fills it and returns it, or returns null for a null matrix. The factors are relative to
 * the view size: identity leaves the frame stretched over the whole view, and scaling an axis by
 * video size over view size gives native pixels. Scaling is done about the view centre, which
 * keeps the picture centred.
 */
package com.dradenor.sdk.player.render;

import android.graphics.Matrix;

public final class ScaleMatrixHelper {

    public static final ScaleMatrixHelper INSTANCE = new ScaleMatrixHelper();

    private ScaleMatrixHelper() {

    }

    /**
     * Modes: 1 is 16:9, 2 is 4:3, 3 is native size, 4 is stretch, 5 is crop to fill and 7 is fit
     * width. Modes 0 and 6, and any other value, fall back to fitInside.
     */
    public static final Matrix applyScaleMode(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight, int scale) {
        switch (scale) {
            case 1: {
                return INSTANCE.fitAspect16To9(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 2: {
                return INSTANCE.fitAspect4To3(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 3: {
                return INSTANCE.originalSize(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 4: {
                return INSTANCE.stretchToFill(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 5: {
                return INSTANCE.centerCrop(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 7: {
                return INSTANCE.fitWidth(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
            case 0:
            case 6:
            default: {
                return INSTANCE.fitInside(matrix, viewWidth, viewHeight, vdoWidth, vdoHeight);
            }
        }
    }

    /**
     * The width stays at the view width, and the height is scaled to keep the video aspect. For
     * example, a 1920x1080 video in a 1080x1920 view gives heightScale 0.5625/1.7778 ≈ 0.316, a
     * band 607.5 pixels tall. When the view is wider than the video, the factor exceeds 1 and the
     * top and bottom are cut off.
     */
    public final Matrix fitWidth(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        final float widthScale;
        final float heightScale;
        widthScale = 1f;
        final float videoRatio = vdoWidth / vdoHeight;
        final float viewRatio = viewWidth / viewHeight;
        heightScale = viewRatio / videoRatio;
        matrix.setScale(widthScale, heightScale, viewWidth / 2, viewHeight / 2);
        return matrix;
    }

    public final Matrix centerCrop(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }

        matrix.reset();
        final float widthScale;
        final float heightScale;
        // 视屏宽高比
        final float videoRatio = vdoWidth / vdoHeight;
        // 预览的宽高比
        final float viewRatio = viewWidth / viewHeight;
        // The axis on which the view is relatively longer stays at 1 and the other is enlarged, so
        // the frame covers the view and overflows on one axis. For example, a 4:3 video in a
        // 1920x1080 view gives heightScale 1.7778/1.3333 ≈ 1.333, a height of 1440 with 180 pixels
        // cropped at top and bottom.
        if (viewRatio > videoRatio) {
            widthScale = 1f;
            heightScale = viewRatio / videoRatio;
        } else {
            heightScale = 1f;
            widthScale = videoRatio / viewRatio;
        }
        matrix.setScale(widthScale, heightScale, viewWidth / 2, viewHeight / 2);
        return matrix;
    }

    public final Matrix fitInside(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        // Points are mapped by the pre-scale first, which takes the view-sized frame down to video
        // size at the origin, then by the pre-translate, which centres it, then by the post-scale
        // about the centre. The branches differ only in scale, and for positive sizes each one
        // equals min(viewWidth / vdoWidth, viewHeight / vdoHeight), so the whole video fits and
        // keeps its aspect.
        matrix.reset();
        // 视频宽高都不小于容器，或都小于容器时，按较小的比例等比缩放
        if ((vdoWidth >= viewWidth && vdoHeight >= viewHeight) || (vdoWidth < viewWidth && vdoHeight < viewHeight)) {
            // For example, a 1280x720 video in a 1920x1080 view has both sides smaller, so scale =
            // min(1.5, 1.5) = 1.5 and the video exactly fills the view.
            final float scale = Math.min(viewWidth / vdoWidth, viewHeight / vdoHeight);
            final float dx = (viewWidth - vdoWidth) / 2;
            final float dy = (viewHeight - vdoHeight) / 2;
            matrix.preTranslate(dx, dy);
            matrix.preScale(vdoWidth / viewWidth, vdoHeight / viewHeight);
            matrix.postScale(scale, scale, viewWidth * 0.5f, viewHeight * 0.5f);
        }
        // 宽度传入的比例这样缩小，视频的高度将小于屏幕高度
        else if (vdoWidth >= viewWidth && vdoHeight < viewHeight) {
            // 视频宽度等于scale视频宽度，同时视频高度可以按照相应的比例进行缩小
            final float scale = viewWidth / vdoWidth;
            final float dx = (viewWidth - vdoWidth) / 2;
            final float dy = (viewHeight - vdoHeight) / 2;
            matrix.preTranslate(dx, dy);
            matrix.preScale(vdoWidth / viewWidth, vdoHeight / viewHeight);
            matrix.postScale(scale, scale, viewWidth * 0.5f, viewHeight * 0.5f);
        }
        // 视频高度比屏幕大，要保证放置后，屏幕不能无法填充时，
        else if (vdoWidth < viewWidth && vdoHeight >= viewHeight) {
            // Here viewHeight / vdoHeight ≤ 1 while viewWidth / vdoWidth > 1, so this is the
            // smaller factor and the height fits exactly.
            final float scale = viewHeight / vdoHeight;
            final float dx = (viewWidth - vdoWidth) / 2;
            final float dy = (viewHeight - vdoHeight) / 2;
            matrix.preTranslate(dx, dy);
            matrix.preScale(vdoWidth / viewWidth, vdoHeight / viewHeight);
            matrix.postScale(scale, scale, viewWidth * 0.5f, viewHeight * 0.5f);
        }
        return matrix;
    }


    public final Matrix originalSize(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        // Each axis is scaled by video size over view size about the centre, giving the native size.
        matrix.setScale(vdoWidth / viewWidth, vdoHeight / viewHeight, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }

    public final Matrix stretchToFill(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        // Each axis is left at 1, so the video fills the whole view.
        matrix.postScale(1f, 1f, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }

    public final Matrix fitAspect4To3(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        float scaleY;
        float scaleX;
        // The video size is not used: the result is the largest 4:3 box inside the view. In a view
        // taller than 4:3, the width stays full and the height becomes viewWidth * 3 / 4; for
        // example, a 1080x1920 view gives scaleY 810/1920 ≈ 0.42. Otherwise the height stays full
        // and the width becomes viewHeight * 4 / 3.
        if (viewHeight > (viewWidth / 4) * 3) {
            scaleY = (viewWidth / 1.3333334f) / viewHeight;
            scaleX = 1f;
        } else {
            scaleY = 1f;
            scaleX = (viewHeight / viewWidth) * 1.3333334f;
        }
        matrix.postScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }

    public final Matrix fitAspect16To9(Matrix matrix, float viewWidth, float viewHeight, float vdoWidth, float vdoHeight) {
        if (matrix == null) {
            return null;
        }
        matrix.reset();
        float scaleY;
        float scaleX;
        // Same rule for 16:9. A 1920x1200 view is taller than 1080, so scaleY = 1080/1200 = 0.9. A
        // 2400x1080 view keeps full height and gets scaleX 0.45 * 1.7778 = 0.8, a width of 1920.
        if (viewHeight > (viewWidth / 16) * 9) {
            scaleY = (viewWidth / 1.7777778f) / viewHeight;
            scaleX = 1f;
        } else {
            scaleY = 1f;
            scaleX = (viewHeight / viewWidth) * 1.7777778f;
        }
        matrix.postScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }
}
