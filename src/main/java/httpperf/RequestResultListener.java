package httpperf;

public interface RequestResultListener {
    void onRequestFinished(boolean success, RequestDetail detail);
}
