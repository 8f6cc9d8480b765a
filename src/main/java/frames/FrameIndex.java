package frames;

import java.util.List;

/** Index of an animation's frames by time (app.index.FixedFrameIndex is the one-frame case). */
public interface FrameIndex {
    /** The frame shown at timeUs, or -1 when none is. */
    int findFrameIndex(long timeUs);

    int getFrameCount();

    /** The start time of frame frameIndex, in microseconds. */
    long getFrameTime(int frameIndex);

    /** The frames to draw at timeUs. */
    List getFrames(long timeUs);
}
