/*
 * Declares an MP3 player contract: init with an activity and optional listener, set the data
 * source, then stop.
 */
package app.asr;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.voice_tools.mp3.Mp3PlayerImpl;

/**
 * Mp3 播放器接口
 */
public interface Mp3Player {
    default void initMp3Player2(FragmentActivity activity) {
        initMp3Player2(activity, null);
    }
    
    void initMp3Player2(FragmentActivity activity, Mp3PlayerImpl.PlayerListener listener);
    
    void setDataSource(String dataSource);
    
    void stop();
}
