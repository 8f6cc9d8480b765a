// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// One image of a note: a local path or a URL.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsImageResourceBean {
    private final String url;

    private XhsImageResourceBean(String url) {
        this.url = url;
    }

    public static XhsImageResourceBean fromUrl(String url) {
        return new XhsImageResourceBean(url);
    }

    public String getUrl() {
        return url;
    }
}
