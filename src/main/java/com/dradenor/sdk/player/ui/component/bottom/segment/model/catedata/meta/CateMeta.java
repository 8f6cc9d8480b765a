/*
 * Serializable chapter record as sent by the server, with start and end kept as "HH:MM:SS" strings
 * that CateDataUtil parses, plus a list of sub-chapters.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta;

import androidx.annotation.NonNull;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.List;

public class CateMeta implements Serializable, INoProguard, Cloneable {

    private String end;   //"00:00:05"

    private String start; //"00:00:01"

    /**
     * CateDataUtil.flatten calls isEmpty on this list, so it must be set, empty when there are no
     * sub-chapters.
     */
    private List<SubCates> subCates;

    private String title;

    /**
     * Object.clone copies fields shallowly, so the clone shares the same subCates list.
     */
    @NonNull
    @Override
    public CateMeta clone() throws CloneNotSupportedException {
        return (CateMeta) super.clone();
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public List<SubCates> getSubCates() {
        return subCates;
    }

    public String getTitle() {
        return title;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setSubCates(List<SubCates> subCates) {
        this.subCates = subCates;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
