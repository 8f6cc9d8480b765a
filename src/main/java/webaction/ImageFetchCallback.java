package webaction;

/** Answers a page's image request. */
public interface ImageFetchCallback {
    void fetchImgCallback(boolean success, ImageFetchResult result);
}
