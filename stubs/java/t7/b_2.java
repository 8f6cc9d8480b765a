// Stand-in for the DouYin open SDK's Share.Request, which is not served (the app never names it;
// it sits next to the response t7.c_2). Media are content:// URIs DouYin may read.
package t7;

import android.os.Bundle;

import java.util.ArrayList;

public class b_2 extends k7.a_2 {
    public static final int TYPE_SHARE = 3;
    public static final String KEY_IMAGES = "_aweme_open_sdk_params_image_paths";
    public static final String KEY_VIDEOS = "_aweme_open_sdk_params_video_paths";
    public static final String KEY_HASHTAGS = "_aweme_open_sdk_params_hashtags";
    public static final String KEY_TITLE = "_aweme_open_sdk_params_title";
    public static final String KEY_DESCRIPTION = "_aweme_open_sdk_params_description";
    public static final String KEY_MICRO_APP_ID = "_aweme_open_sdk_params_micro_app_id";

    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> videoPaths = new ArrayList<>();
    public ArrayList<String> hashTagList = new ArrayList<>();
    public String title;
    public String description;
    public String microAppId;

    @Override
    public int getType() {
        return TYPE_SHARE;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putStringArrayList(KEY_IMAGES, imagePaths);
        bundle.putStringArrayList(KEY_VIDEOS, videoPaths);
        bundle.putStringArrayList(KEY_HASHTAGS, hashTagList);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putString(KEY_MICRO_APP_ID, microAppId);
    }
}
