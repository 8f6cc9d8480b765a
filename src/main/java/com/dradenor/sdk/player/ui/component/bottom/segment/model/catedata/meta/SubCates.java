package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * A sub-chapter of a CateMeta entry; start and end are "hh:mm:ss" texts.
 */
public class SubCates implements Serializable, INoProguard {
    private String start;
    private String end;
    private String title;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }
}
