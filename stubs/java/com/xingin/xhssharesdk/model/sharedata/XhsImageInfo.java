// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// The images of an image note, in order.
package com.xingin.xhssharesdk.model.sharedata;

import java.util.ArrayList;
import java.util.List;

public class XhsImageInfo {
    private final List<XhsImageResourceBean> images;

    public XhsImageInfo(List<XhsImageResourceBean> images) {
        this.images = images == null ? new ArrayList<>() : new ArrayList<>(images);
    }

    public List<XhsImageResourceBean> getImages() {
        return images;
    }
}
