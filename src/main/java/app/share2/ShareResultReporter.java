/*
 * Turns ShareUtils share events into a numeric share type and a success flag, and passes them to
 * an optional ShareResultCallback. shareListener maps eight platforms to codes 0 to 7. It reports
 * result 1 from onSuccess and 0 from onStart and onError. onComplete is routed to onShareFinished,
 * which subclasses can override, and onCancel reports nothing.
 */
package app.share2;

import android.util.Log;

import com.baidu.homework.share.ShareUtils;

import org.json.JSONObject;

public class ShareResultReporter {

	public interface ShareResultCallback {
		void shareResultCallback(boolean result, int shareType);
	}

    /**
     * May be null, in which case notifyResult only logs.
     */
    private ShareResultCallback callback;

    public ShareResultReporter (ShareResultCallback callback) {
        this.callback = callback;
    }


    /**
     * Builds an object whose "result" is 1 for true and 0 for false, next to "shareType", then
     * logs and returns it. For example, (true, 2) gives result 1 and shareType 2. A failure while
     * filling it is printed, and the possibly partial object is still returned.
     */
    public static JSONObject buildResultJson (boolean result, int shareType) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result ? 1 : 0 );
            json.put("shareType", shareType);
            Log.e("logger", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Takes the type before the result, the reverse of the callback's order. Only a result of
     * exactly 1 becomes true; 0 or any other number reports false.
     */
    protected void notifyResult (int shareType, int result) {
        //shareType
        // 0 qq, 1 qqzone, 2 wx, 3 pyq, 4 wb, 5 copy
        Log.e("logger", String.format("result = %d, type = %d", result, shareType));
        if (callback != null) {
            callback.shareResultCallback(1 == result, shareType);
        }
    }

    public void onShareFinished(ShareUtils.SharePlatform platform) {
    }

    public ShareUtils.ShareCallback shareListener = new ShareUtils.ShareCallback() {

        @Override
        public void onStart(ShareUtils.SharePlatform platform) {
            // Besides codes 0 to 5, XHS reports 6 and DOU_YIN reports 7. Platforms outside these
            // eight cases fall through the switch and cause no notification.
            switch(platform){
                case QQ_FRIEND:
                    // A started share reports 0, so a callback can first see false for a platform
                    // and later see true from onSuccess.
                    notifyResult(0, 0);
                    break;
                case QQ_CIRCLE:
                    notifyResult(1, 0);
                    break;
                case WEIXIN_FRIEND:
                    notifyResult(2, 0);
                    break;
                case WEIXIN_CIRCLE:
                    notifyResult(3, 0);
                    break;
                case WEIBO:
                    notifyResult(4, 0);
                    break;
                case COPY:
                    notifyResult(5, 0);
                    break;
                case XHS:
                    notifyResult(6, 0);
                    break;
                case DOU_YIN:
                    notifyResult(7, 0);
                    break;
            }

        }

        @Override
        public void onSuccess(ShareUtils.SharePlatform platform) {
            switch(platform){
                case QQ_FRIEND:
                    notifyResult(0, 1);
                    break;
                case QQ_CIRCLE:
                    notifyResult(1, 1);
                    break;
                case WEIXIN_FRIEND:
                    notifyResult(2, 1);
                    break;
                case WEIXIN_CIRCLE:
                    notifyResult(3, 1);
                    break;
                case WEIBO:
                    notifyResult(4, 1);
                    break;
                case COPY:
                    notifyResult(5, 1);
                    break;
                case XHS:
                    notifyResult(6, 1);
                    break;
                case DOU_YIN:
                    notifyResult(7, 1);
                    break;
            }
        }

        @Override
        public void onComplete(ShareUtils.SharePlatform platform) {
            onShareFinished(platform);
        }

        @Override
        public void onError(ShareUtils.SharePlatform platform, int code, String msg) {
            // Errors report 0 with the same codes; code and msg are not passed on.
            switch(platform){
                case QQ_FRIEND:
                    notifyResult(0, 0);
                    break;
                case QQ_CIRCLE:
                    notifyResult(1, 0);
                    break;
                case WEIXIN_FRIEND:
                    notifyResult(2, 0);
                    break;
                case WEIXIN_CIRCLE:
                    notifyResult(3, 0);
                    break;
                case WEIBO:
                    notifyResult(4, 0);
                    break;
                case COPY:
                    notifyResult(5, 0);
                    break;
                case XHS:
                    notifyResult(6, 0);
                    break;
                case DOU_YIN:
                    notifyResult(7, 0);
                    break;
            }
        }

        @Override
        public void onCancel() {

        }
    };
}
