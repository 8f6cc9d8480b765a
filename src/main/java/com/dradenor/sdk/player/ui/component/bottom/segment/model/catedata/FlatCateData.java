/*
 * Holds one flattened chapter or sub-chapter: titles, a millisecond range and the timeline length,
 * ordered so that sorted lists run along the timeline.
 */
package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata;

public class FlatCateData implements Comparable<FlatCateData> {
    private String title;

    private String subTitle;

    private SecondTimeRange timeRange = new SecondTimeRange();

    /**
     * flatten sets it to the possibly stretched timeline length, not the raw server value.
     */
    private long startTime; //片段所属视频的总时长

    /**
     * Orders by start plus end, that is by midpoint: [0,10000) keys 10000 and [2000,6000) keys
     * 8000, so the latter sorts first.
     */
    @Override
    public int compareTo(FlatCateData o) {
        long thisEnd = timeRange.getStart() + timeRange.getEnd();
        long thatEnd = o.getTimeRange().getStart() + o.getTimeRange().getEnd();
        return thisEnd < thatEnd ? -1 : (thisEnd > thatEnd ? 1 : 0);
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public SecondTimeRange getTimeRange() {
        return timeRange;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTimeRange(SecondTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
