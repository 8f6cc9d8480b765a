/*
 * Turns chapter metadata with "HH:MM:SS" start and end strings into two sorted lists of
 * millisecond ranges, and answers lookups against such lists. flatten fixes one timeline length
 * from the last chapter's end and the player duration, and stretches every time by one factor when
 * the player runs longer. It then drops ranges that do not fit that length. checkOverlap and
 * findByTime scan the resulting lists.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata;

import android.util.Pair;

import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.SubCates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CateDataUtil {

    /**
     * Returns null for a null or empty list, otherwise a pair of (chapters, categories), both
     * sorted by FlatCateData's order. Each meta's sub-category list must be non-null, since
     * isEmpty is called on it.
     */
    public static Pair<List<FlatCateData>, List<FlatCateData>> flatten(List<CateMeta> metas, long duration) {
        if (metas == null || metas.isEmpty()) {
            return null;
        }
        List<FlatCateData> cateDatas = new ArrayList<>();
        List<FlatCateData> categories = new ArrayList<>();
        // Example: a last end of "00:01:40" gives 100000, and a player duration of 120000 then
        // gives percentage 1.2 and a timeline of 120000, so a start of "00:00:10" becomes 12000.
        // When the duration is not longer, the factor stays 1 and the server's end bounds every
        // range.
        long lastEndMills = getLastEndTime(metas);
        float percentage = 1f;
        if (lastEndMills > 0) {
            if (duration > lastEndMills) {
                //服务端时间小于播放器时间
                if (duration > lastEndMills) { //服务端时间小于播放器时间
                    percentage = duration * 1f / lastEndMills;
                    lastEndMills = duration;
                }
            }
        } else {
            // A last end of zero or -1 (unparsable) falls back to the player duration with no
            // scaling.
            lastEndMills = duration;
        }

        for (int i = 0; i < metas.size(); i++) {
            CateMeta meta = metas.get(i);
            FlatCateData cateData = new FlatCateData();
            SecondTimeRange timeRange = new SecondTimeRange();

            cateData.setStartTime(lastEndMills);

            cateData.setTitle(meta.getTitle());
            int start = (int) (parseTime(meta.getStart()) * percentage); //毫秒
            int end = (int) (parseTime(meta.getEnd()) * percentage);   //毫秒

            if (isValidRange(start, end, lastEndMills)) {
                timeRange.setStart(start);
                timeRange.setEnd(end);
                cateData.setTimeRange(timeRange);
                cateDatas.add(cateData);
            }

            List<SubCates> subCates = meta.getSubCates();
            if (!subCates.isEmpty()) {
                for (int j = 0; j < subCates.size(); j++) {
                    FlatCateData subData = new FlatCateData();
                    subData.setStartTime(lastEndMills);
                    SecondTimeRange subRange = new SecondTimeRange();
                    subData.setTitle(meta.getTitle());
                    SubCates subCate = subCates.get(j);
                    subData.setSubTitle(subCate.getTitle());
                    int subStart = (int) (parseTime(subCate.getStart())  * percentage);
                    int subEnd = (int) (parseTime(subCate.getEnd()) * percentage);
                    subRange.setStart(subStart);
                    if (isValidRange(subStart, subEnd, lastEndMills)) {
                        subRange.setEnd(subEnd);
                        subData.setTimeRange(subRange);
                        categories.add(subData);
                    }
                }
            } else if (isValidRange(start, end, lastEndMills)) {
                categories.add(cateData);
            }
        }
        Collections.sort(cateDatas);
        Collections.sort(categories);
        return new Pair<>(cateDatas, categories);
    }

    /**
     * Only the last meta's end is read; the loop visits the others without using them.
     */
    private static long getLastEndTime(List<CateMeta> metas) {
        long lastEnd = 0;
        for (int i = 0; i < metas.size(); i++) {
            if (i == metas.size() - 1) {
                lastEnd = parseTime(metas.get(i).getEnd());
            }
        }
        return lastEnd;
    }

    /**
     * 判断片段是否有重叠部分
     *
     * @param momentStartTime 片段的开始时间
     * @param momentEndTime   片段的结束时间
     * @return 两端都落在同一区间内返回 -1，仅结束时间落在区间内返回该区间开始时间，否则返回 0
     */
    public static long checkOverlap(List<FlatCateData> moments, final long momentStartTime, final long momentEndTime) {
        if (moments == null || moments.isEmpty()) {
            return 0;
        }
        for (FlatCateData cateData : moments) {
            long currSegStartTime = cateData.getTimeRange().getStart();
            long currSegEndTime = cateData.getTimeRange().getEnd();
            if (currSegStartTime >= currSegEndTime) {
                return 0;
            }
            if (momentEndTime >= currSegStartTime && momentEndTime < currSegEndTime) {
                if (momentStartTime >= currSegStartTime && momentStartTime < currSegEndTime) {
                    return -1;//存在重叠
                }
                return currSegStartTime;
            }
        }
        return 0;
    }

    /**
     * Returns the first entry whose half-open range holds the moment; when none does, the last
     * entry visited is returned, and null only for a null or empty list.
     */
    public static FlatCateData findByTime(List<FlatCateData> cates, int momentMills) {
        FlatCateData cate = null;
        if (cates != null && !cates.isEmpty()) {
            for (int i = 0; i < cates.size(); i++) {
                cate = cates.get(i);
                if (contains(cate.getTimeRange(), momentMills)) {
                    return cate;
                }
            }
        }
        return cate;
    }

    private static boolean contains(SecondTimeRange range, int momentMills) {
        return momentMills >= range.getStart() && momentMills < range.getEnd();
    }
    //ms
    private static long parseTime(String time) {
        String[] split = time.split(":");
        if (split.length == 3) {
            return (Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2])) * 1000;
        } else {
            return -1;
        }
    }

    //验证 区间【start,end) 合法性
    private static boolean isValidRange(long start, long end, long duration) {
        return start >= 0
                && end >= 0
                && start != end
                && start <= end
                && start < duration
                && end <= duration;
    }
}
