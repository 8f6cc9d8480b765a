package com.baidu.homework.share;

/**
 * Defaults: text is empty rather than null, shareType is -1, and sceneType is 0.
 */
public class DefaultShareParams implements ShareParams {
    private String imageUrl;
    private int sceneType;
    private int shareType;
    private String text;

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    @Override
    public int getShareType() {
        return this.shareType;
    }

    @Override
    public String getText() {
        return this.text;
    }

    public void setSceneType(int i) {
        this.sceneType = i;
    }

    public void setShareType(int i) {
        this.shareType = i;
    }

    public void setText(String str) {
        this.text = str;
    }

    public DefaultShareParams() {
        this.text = "";
        // A shareType of -1 stands until setShareType is called.
        this.shareType = -1;
    }
}
