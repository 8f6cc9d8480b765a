/*
 * Groups attribute IDs, all under type byte 0x04, into one int array per view, and gives each
 * attribute an index field holding its position in that array. A reader pairs an array with an
 * index field to reach one ID. Arrays and indices are both non-final statics, so the two must be
 * kept in step.
 */
package app.resource;

public abstract class StyleableRes {

    public static int[] QsxlViewfinderView = {
            0x7f0404a8, 0x7f0404a9, 0x7f0404aa, 0x7f0404ab
    };
    public static int QsxlViewfinderView_vf_point_color = 0;
    public static int QsxlViewfinderView_vf_text = 1;
    public static int QsxlViewfinderView_vf_text_color = 2;
    public static int QsxlViewfinderView_vf_text_size = 3;

    public static int[] SoundWaveView = {
            0x7f04012f, 0x7f0401da, 0x7f0402d9, 0x7f0402db, 0x7f0402df, 0x7f0402e0, 0x7f0402ea, 0x7f0402eb,
            0x7f0404af, 0x7f0404b0, 0x7f0404b1, 0x7f0404b2, 0x7f0404b3
    };
    public static int SoundWaveView_danceDuration = 0;
    public static int SoundWaveView_idleDuration = 1;
    public static int SoundWaveView_maxDanceDelay = 2;
    public static int SoundWaveView_maxIdleHeight = 3;
    public static int SoundWaveView_maxVolume = 4;
    public static int SoundWaveView_maxVolumeBarHeight = 5;
    public static int SoundWaveView_minVolume = 6;
    public static int SoundWaveView_minVolumeBarHeight = 7;
    /**
     * Indices follow array order, so SoundWaveView[8] is 0x7f0404af. The 13 entries span indices 0
     * to 12, and an index of 13 or more throws ArrayIndexOutOfBoundsException.
     */
    public static int SoundWaveView_volumeBarColor = 8;
    public static int SoundWaveView_volumeBarHalfWidth = 9;
    public static int SoundWaveView_volumeBarMargin = 10;
    public static int SoundWaveView_volumeCount = 11;
    public static int SoundWaveView_volumeIdleCount = 12;
}
