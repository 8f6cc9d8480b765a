package image;

/**
 * Transformer handed to an image view's bind call; the view runs it on every loaded bitmap.
 */
public interface ImageLoadCallback extends ImageTransformer {
}
