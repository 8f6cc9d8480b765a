package com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata;

import java.io.Serializable;

/**
 * A chapter's time span on the seek bar, in milliseconds.
 */
public class SecondTimeRange implements Serializable {
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
