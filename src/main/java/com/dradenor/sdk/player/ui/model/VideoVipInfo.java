package com.dradenor.sdk.player.ui.model;

import java.io.Serializable;

/**
 * One member privilege that a VIP/SVIP mask lists: its icon URL and title. The masks read a list
 * of them from the video's icon-list JSON (Gson).
 */
public class VideoVipInfo implements Serializable {
    public String icon = "";
    public String title = "";
}
