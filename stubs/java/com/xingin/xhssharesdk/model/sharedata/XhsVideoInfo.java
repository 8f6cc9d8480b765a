// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// The video of a video note, with an optional cover image.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoInfo {
    private final XhsVideoResourceBean video;
    private final XhsImageResourceBean cover;

    public XhsVideoInfo(XhsVideoResourceBean video) {
        this(video, null);
    }

    public XhsVideoInfo(XhsVideoResourceBean video, XhsImageResourceBean cover) {
        this.video = video;
        this.cover = cover;
    }

    public XhsVideoResourceBean getVideo() {
        return video;
    }

    public XhsImageResourceBean getCover() {
        return cover;
    }
}
