// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// The video of a note: a local path or a URL.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsVideoResourceBean {
    private final String url;

    private XhsVideoResourceBean(String url) {
        this.url = url;
    }

    public static XhsVideoResourceBean fromUrl(String url) {
        return new XhsVideoResourceBean(url);
    }

    public String getUrl() {
        return url;
    }
}
