/*
 * Mutable ShareParams holder that also carries a scene type, filled through setters after
 * construction.
 */
package com.baidu.homework.share;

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

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Starts text as "" so getText is non-null until setText(null), and shareType as -1; sceneType
     * keeps the int default 0.
     */
    public DefaultShareParams() {
        this.text = "";
        this.shareType = -1;
    }
}
