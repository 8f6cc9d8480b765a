/*
 * Read-only view of share content: image URL, share type and text.
 */
package com.baidu.homework.share;

public interface ShareParams {
    String getImageUrl();

    int getShareType();

    String getText();
}
