package app.upload2;

/**
 * The URL one uploaded image got, with the image's place in the user's selection.
 */
class UploadResult {
    private final int index;
    private final String url;

    UploadResult(int index, String url) {
        this.index = index;
        this.url = url;
    }

    int getIndex() {
        return index;
    }

    String getUrl() {
        return url;
    }
}
