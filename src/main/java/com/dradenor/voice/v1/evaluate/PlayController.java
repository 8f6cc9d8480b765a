/*
 * Plays one audio source at a time, either a local file or a network URL, through a single reused
 * MediaPlayer, and keeps an optional SeekBar and listener in step with it. playUrl resets the
 * player and starts asynchronous preparation; onPrepared then either seeks to a saved or
 * dragged-to position and lets onSeekComplete start playback, or starts at once. While audio
 * plays, a Handler message loop calls updateProcess at a set interval. Positions are saved per
 * URI, and all progress values use a 0 to 1000 scale.
 */
package com.dradenor.voice.v1.evaluate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import report.ErrorReporter;

/**
 * PlayController.java
 * <p>
 * 音频播放控制类
 */
public class PlayController {

    /**
     * 最大进度
     */
    private static final int MAX_PROGRESS = 1000;

    /**
     * 定时回调进度
     */
    private static final int UPDATE_PROGRESS = 1;

    /**
     * 默认进度更新间隔
     */
    private static final int DEF_PROCESS_UPDATE_INTERVAL = 500;

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 音频播放器
     */
    MediaPlayer mPlayer;

    /**
     * 播放路径
     */
    String mPlayUri;

    /**
     * 暂停标识
     */
    boolean mPaused;

    /**
     * 拖拽标识
     */
    boolean mDragging;

    /**
     * 准备标识
     */
    boolean mPrepared;

    /**
     * 当前缓冲进度
     */
    int mCurrentBufferPercentage;

    /**
     * 播放进度
     */
    Map<String, Integer> mPlayPositions = new HashMap<String, Integer>();

    //当前播放状态监听器
    OnPlayStatusChangeListener mListener;

    //播放时长
    int mDuration;

    //播放进度条
    SeekBar mSeekBar;

    //处理进度
    int mProcessUpdateInterVal = DEF_PROCESS_UPDATE_INTERVAL;

    //期望的位置
    int mDesireProgress = -1;

    /**
     * 消息处理
     */
    Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds this controller.
        // Each UPDATE_PROGRESS message refreshes progress and queues the next one only while the
        // player is playing and no drag is in progress, so the loop ends by itself once playback
        // stops.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                updateProcess();
                if (!mDragging) {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), mProcessUpdateInterVal);
                    }
                }
            }
        }
    };

    /**
     * seek拖拽时间监听器
     */
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        // A user drag seeks at once when the player is prepared, or is kept in mDesireProgress to
        // be applied after preparation; a progress change made by code, as updateProcess does,
        // clears any pending drag target.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (fromuser && mPlayer != null) {
                if (mPrepared) {
                    mPlayer.seekTo(progressToDuration(progress));
                } else {
                    mDesireProgress = progress;
                }
                return;
            }

            mDesireProgress = -1;

        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The loop stops while the user drags and restarts on release with an immediate
            // refresh.
            mDragging = true;
            mHandler.removeMessages(UPDATE_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            updateProcess();
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    };
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        // Records the duration that updateProcess and onCompletion later compare against. If pause
        // or stop ran during preparation, playback stays held. When this URI has a saved position,
        // the player seeks there, preferring a pending drag target, and onSeekComplete starts
        // playback.
        @Override
        public void onPrepared(MediaPlayer player) {
            mPrepared = true;
            mDuration = player.getDuration();
            if (mPaused) {
                return;
            }
            if (mPlayPositions.containsKey(mPlayUri)) {
                int position = mDesireProgress >= 0 ? progressToDuration(mDesireProgress) : mPlayPositions.get(mPlayUri);
                mPlayer.seekTo(position);
                mHandler.removeMessages(UPDATE_PROGRESS);
                mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            } else {
                resume();
            }

        }
    };
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
        }
    };
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // Clearing mPrepared makes progressToDuration return 0 and stops playOrStart and
            // updateProcess from treating the player as ready; returning false lets MediaPlayer go
            // on to call the completion listener.
            mPrepared = false;
            return false;
        }
    };
    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Every finished seek starts playback, so a seek from onPrepared or from a user drag
            // also resumes a player that was paused.
            resume();
        }
    };

    //播放完成监听器
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clears the saved position so the next play of this URI starts from the beginning;
            // the bar is filled to 1000 and the listener told position equals duration only if the
            // duration still matches the one recorded when the player was prepared.
            mHandler.removeMessages(UPDATE_PROGRESS);
            clearPosition(mPlayUri);
            int duration = mp.getDuration();
            if (duration == mDuration) {
                if (mSeekBar != null) {
                    mSeekBar.setProgress(MAX_PROGRESS);
                }
                if (mListener != null && mPlayer != null) {
                    int position = mPlayer.getDuration();
                    mListener.onProgressChange(position, position);
                }
            }
        }
    };


    /**
     * 构造方法
     *
     * @param context
     */
    public PlayController(Context context) {
        this.mContext = context;
    }

    /**
     * 准备播放
     */
    private void beforePrepare() {

        mCurrentBufferPercentage = 0;

        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mPlayer == null) {

            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mPlayer.setOnPreparedListener(mOnPreparedListener);
            mPlayer.setScreenOnWhilePlaying(false);
            mPlayer.setOnErrorListener(mOnErrorListener);
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

        }

        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        // reset returns the player to the idle state, which setDataSource requires before a new
        // source can be set.
        mPlayer.reset();
    }


    /**
     * 清除播放记录
     *
     * @param uri
     */
    public void clearPosition(String uri) {

        if (!StringUtils.isNetUrl(uri) && uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }

        mPlayPositions.remove(uri);

        if (TextUtils.equals(uri, mPlayUri)) {
            mPlayUri = "";
        }

    }

    /**
     * 是否播放中
     *
     * @return
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (!TextUtils.isEmpty(mPlayUri)) {
            // The current position is kept under this URI so that a later playUrl of the same URI
            // seeks back to it in onPrepared.
            mPlayPositions.put(mPlayUri, mPlayer.getCurrentPosition());
        }
        mPaused = true;
        try {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 播放或者开始
     *
     * @param url
     */
    public void playOrStart(String url) {

        // A paused player that is still prepared on the same URI is simply restarted together with
        // the progress loop; any other case goes through a full playUrl.
        if (mPaused && mPrepared && TextUtils.equals(url, mPlayUri)) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            mPlayer.start();
            return;
        }

        playUrl(url);
    }

    /**
     * 播放音频文件
     *
     * @param url
     */
    public void playUrl(String url) {

        if (!StringUtils.isNetUrl(url)) {
            if (!new File(url).exists()) {
                return;
            }
            url = "file://" + url;
        }

        try {

            mPlayUri = url;

            mPaused = false;
            mPrepared = false;
            beforePrepare();
            Uri uri = Uri.parse(url);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cache-Control", "no-cache");
            mPlayer.setDataSource(mContext, uri, headers);
            mDesireProgress = -1;
            mPlayer.prepareAsync();

        } catch (IOException e) {
            ErrorReporter.report(e);
            return;
        } catch (IllegalStateException e) {
            ErrorReporter.report(e);
            mPlayer.reset();
            return;
        } catch (Exception e) {
            ErrorReporter.report(e);
            mPlayer.reset();
            return;
        }

    }

    /**
     * 进度转为媒体时长
     *
     * @param progress
     */
    int progressToDuration(int progress) {
        if (!mPrepared) {
            return 0;
        }

        // Maps the 0 to 1000 scale to milliseconds using long arithmetic so large durations cannot
        // overflow: with a 240000 ms duration, progress 250 gives 60000.
        return (int) ((long) mPlayer.getDuration() * progress / MAX_PROGRESS);
    }

    /**
     * 释放资源
     */
    public void release() {
        mHandler.removeMessages(UPDATE_PROGRESS);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        if (mPlayPositions != null) {
            // After the player is released, the last saved position of each network URI is sent as
            // a RECITE_STOP_PLAY_URL stat event; local files are not logged.
            Set<String> uris = mPlayPositions.keySet();
            if (uris != null) {
                for (String uri : uris) {
                    if (StringUtils.isNetUrl(uri)) {
                        StatistUtils.onNlogStatEvent("RECITE_STOP_PLAY_URL", "url", uri, "position", String.valueOf(mPlayPositions.get(uri)));
                    }
                }
            }
        }
    }


    /**
     * 恢复播放
     */
    public void resume() {
        if (mPlayer != null) {
            // A pending drag target is applied before starting, and the progress loop is restarted
            // so only one UPDATE_PROGRESS message is queued.
            if (mDesireProgress >= 0) {
                mPlayer.seekTo(progressToDuration(mDesireProgress));
            }
            mPlayer.start();
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    /**
     * 设置播放状态监听器
     *
     * @param listener
     */
    public void setPlayStatusChangeListener(OnPlayStatusChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置进度更新时间间隔
     *
     * @param interval
     */
    public void setProcessUpdateInterval(int interval) {
        this.mProcessUpdateInterVal = Math.max(interval, 0);
    }

    /**
     * 设置拖拽进度条
     *
     * @param seekBar
     */
    public void setSeekBar(SeekBar seekBar) {
        if (seekBar != null) {
            // The bar uses the same 0 to 1000 scale as progressToDuration; passing null only
            // clears the stored reference.
            seekBar.setMax(MAX_PROGRESS);
            seekBar.setOnSeekBarChangeListener(mSeekListener);
        }
        this.mSeekBar = seekBar;
    }

    /**
     * 停止播放
     */
    public void stop() {
        mDesireProgress = -1;
        mHandler.removeMessages(UPDATE_PROGRESS);
        mPaused = true;
        try {
            if (!TextUtils.isEmpty(mPlayUri)) {
                // Saving 0 makes the next play of this URI seek back to the start; mPrepared is
                // cleared only if the player was actually playing.
                mPlayPositions.put(mPlayUri, 0);
            }
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stop();
                mPrepared = false;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * 更新进度
     */
    int updateProcess() {

        if (mPlayer != null && !mDragging && mPlayer.isPlaying() && mPrepared) {
            int position = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            // A duration that differs from the one recorded at preparation is treated as a changed
            // source, so the player is reset and its saved position dropped.
            if (duration != mDuration) {
                mPlayer.reset();
                clearPosition(mPlayUri);
                return position;
            }
            // UI updates are skipped at or past the end and for durations of 12 hours or more. For
            // example, position 30000 of 120000 puts the bar at 250, and 40 percent buffered
            // becomes a secondary progress of 400.
            if (position < duration && duration < 12 * 60 * 60 * 1000) {
                if (mSeekBar != null) {
                    if (duration > 0) {
                        // use long to avoid overflow
                        mSeekBar.setProgress((int) ((float) ((long) position * MAX_PROGRESS) / duration));
                    }
                    int percent = mCurrentBufferPercentage;
                    mSeekBar.setSecondaryProgress(percent * 10);
                }
                if (mListener != null) {
                    mListener.onProgressChange(duration, position);
                }
            }
            return position;
        }
        return 0;

    }

    /**
     * 播放状态改变监听器
     */
    public interface OnPlayStatusChangeListener {
        //播放进度变化
        void onProgressChange(int maxPosition, int position);
    }

}
