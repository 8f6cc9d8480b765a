package app.index;

import java.util.List;

import frames.FrameIndex;

/* Index with a single entry whose frames are returned for every time. */
final class FixedFrameIndex implements FrameIndex {

    private final List frames;

    public FixedFrameIndex(List frames) {
        this.frames = frames;
    }

    /**
     * Every time maps to the same frame list, so the index lookup reports -1, the count is 1 and
     * the only frame time is 0.
     */
    @Override
    public int findFrameIndex(long timeUs) {
        return -1;
    }

    @Override
    public int getFrameCount() {
        return 1;
    }

    @Override
    public long getFrameTime(int frameIndex) {
        return 0L;
    }

    @Override
    public List getFrames(long timeUs) {
        return this.frames;
    }
}
