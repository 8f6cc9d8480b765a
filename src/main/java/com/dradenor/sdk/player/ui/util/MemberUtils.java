/*
 * Reads two membership fields from a MultipleVideoBean, and each check treats a null bean as
 * false.
 */
package com.dradenor.sdk.player.ui.util;

import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

/**
 * 会员工具类
 */
public final class MemberUtils {
    /**
     * A shared instance exists, but both checks are static and need no object.
     */
    public static final MemberUtils instance = new MemberUtils();

    private MemberUtils() {
    }

    /**
     * 检查SVIP状态是否为1
     * 
     * @param bean 视频数据
     * @return true表示SVIP状态为1，否则false
     */
    public static final boolean isVip(MultipleVideoBean bean) {
        if (bean == null) return false;
        // Only a status of exactly 1 counts; 0, 2 or any other value gives false.
        return bean.getSvipStatus() == 1;
    }

    /**
     * 检查SVIP气泡文案和链接是否都不为空
     * 
     * @param bean 视频数据
     * @return true表示两者都不为空，否则false
     */
    public static final boolean hasVideoTitleAndCover(MultipleVideoBean bean) {
        if (bean == null) {
            return false;
        }
        String title = bean.getSvipBubble();
        // The bubble text is checked first, and the link is read only when that text is non-empty.
        // Both must have a length above zero.
        if (title == null || title.length() == 0) {
            return false;
        } else {
            String cover = bean.getSvipUrl();
            return (cover == null || cover.length() == 0) ? false : true;
        }
    }
}
