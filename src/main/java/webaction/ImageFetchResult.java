package webaction;

/**
 * What a page's image request (camera, crop camera) produced: the local path of the image, or ""
 * when there is none.
 */
public class ImageFetchResult {
    private String resultPath = "";

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath == null ? "" : resultPath;
    }
}
