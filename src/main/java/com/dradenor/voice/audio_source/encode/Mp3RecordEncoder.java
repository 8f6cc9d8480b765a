/*
 * Encodes queued sample blocks to MP3 with a LAME encoder and routes each encoded chunk to the
 * listener (status 1) and the output file. startEncode must run first to set up the encoder and
 * reset the live-chunk count. processData then runs once per block, and endEncode flushes the
 * encoder's tail and closes it. The deal type chooses between sending every chunk at once and,
 * while the request context is switching, holding chunks in a memory list and replaying them once
 * switching ends.
 */
package com.dradenor.voice.audio_source.encode;

import com.brivolix.lame.LameCoderFactory;
import com.brivolix.lame.LameEncoder;
import com.dradenor.voice.audio_source.recorder.DataEncodeThread;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadDataWrapper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import report.ErrorReporter;

public class Mp3RecordEncoder implements IRecordEncoder {

    private static final String TAG = "Mp3RecordEncoder";

    /**
     * Fixed encoder settings passed by startEncode: one input channel, a bit rate of 64 and
     * quality 7.
     */
    private static final int DEFAULT_LAME_MP3_QUALITY = 7;
    private static final int DEFAULT_LAME_IN_CHANNEL = 1;
    private static final int DEFAULT_LAME_MP3_BIT_RATE = 64;
    private int mAddLen;
    /**
     * Supplies errorInfoMap, where encode and flush failure codes are stored, and reqContext,
     * whose lock and switch flag drive the write-read mode.
     */
    private RequestConfig mConfig;
    //合成MP3已经编码的个数
    private int mProcessDataCount = 0;
    //做合成的时候缓存的合成数据
    private List<UploadDataWrapper> mListDataCahce = new LinkedList<UploadDataWrapper>();
    /**
     * processData reads this once per call, so each chunk is handled under a single mode. A value
     * other than the two constants below makes processData send and write nothing while still
     * returning the encoded size.
     */
    private volatile int mDealType = DEAL_TYPE_NORMAL;

    //正常情况下
    public static final int DEAL_TYPE_NORMAL = 0;
    //切换web读和写状态下
    public static final int DEAL_TYPE_WRITE_READ_ING = 1;

    /**
     * Limit on held chunks: adding the 101st clears the whole list, so every held chunk is
     * dropped.
     */
    private static final int MEMORY_CACHE_LIST_SIZE = 100;


    private LameEncoder mLameCoder = LameCoderFactory.create();

    public Mp3RecordEncoder(RequestConfig config) {
        this.mConfig = config;
    }


    @Override
    public int processData(DataEncodeThread.DataTask task, byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream fileOutputStream) {
        short[] rawData = task.getData();
        int readSize = task.getReadSize();
        // The same samples go in as both channel arguments. A result of zero or less is recorded
        // under KEY_LAME_ENCODE_CODE and 0 is returned, so nothing is sent or written for this
        // block.
        int encodedSize = mLameCoder.encode(rawData, rawData, readSize, mp3Buffer);
        byte[] newData = null;
        if (encodedSize > 0) {
            // The copy gives the listener its own array, because mp3Buffer is reused for the next
            // block.
            newData = Arrays.copyOf(mp3Buffer, encodedSize);
        } else {
            synchronized (this) {
                mConfig.errorInfoMap.put(Constant.KEY_LAME_ENCODE_CODE, "" + encodedSize);
            }
            return 0;
        }

        int dealType = mDealType;
        if (dealType == DEAL_TYPE_NORMAL) {
            // In normal mode the listener gets the chunk before it is written to the file.
            // mProcessDataCount counts it so that endEncode knows live audio was sent. A write
            // failure is reported, but the encoded size is still returned.
            onRecordStatusListener.onRecording(1, newData);
            ++mProcessDataCount;
            try {
                fileOutputStream.write(mp3Buffer, 0, encodedSize);
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        } else if (dealType == DEAL_TYPE_WRITE_READ_ING) {
            try {
                // The file write holds the request context's readWriteLock, so it does not
                // interleave with other code holding that lock.
                synchronized (mConfig.reqContext.readWriteLock) {
                    fileOutputStream.write(mp3Buffer, 0, encodedSize);
                }
                //如果没有切换，立即上传数据
                if (!mConfig.reqContext.isSwitchStatus) {
                    //如果列表有值，列表中的数据追加进去
                    if (mListDataCahce.size() > 0) {
                        //先上传真实数据
                        while (mListDataCahce.size() > 0) {
                            // Once switching has ended, held chunks are sent oldest first, ahead
                            // of the current one. For example, with A and B held and C arriving
                            // unswitched, the listener gets A, B, C. Only the current chunk adds
                            // to mProcessDataCount.
                            UploadDataWrapper tmpWrapper = mListDataCahce.remove(0);
                            onRecordStatusListener.onRecording(1, tmpWrapper.getBytes());
                        }
                    }
                    //刚被切换的时候这个不要放进去，因为list里面的是实打实的数据
                    onRecordStatusListener.onRecording(1, newData);
                    ++mProcessDataCount;
                } else {
                    // While switching, the chunk is still written to the file, but it is only held
                    // in memory, marked as non-text, instead of going to the listener.
                    UploadDataWrapper wrapper = new UploadDataWrapper();
                    wrapper.setBytes(newData);
                    wrapper.setTextMsg(false);
                    mListDataCahce.add(wrapper);
                    //超出最大缓存，清空列表
                    if (mListDataCahce.size() > MEMORY_CACHE_LIST_SIZE) {
                        mListDataCahce.clear();
                        return encodedSize;
                    }
                }
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }

        return encodedSize;
    }


    @Override
    public void endEncode(byte[] mp3Buffer, OnRecordStatusListener onRecordStatusListener, FileOutputStream
            fileOutputStream) {
        // Flush bytes are sent and written only when the flush yields data and at least one chunk
        // was sent live since startEncode. Otherwise the flush result is recorded under
        // KEY_LAME_FLUSH_CODE.
        final int flushResult = mLameCoder.flush(mp3Buffer);
        if (flushResult > 0 && mProcessDataCount > 0) {
            try {
                if (onRecordStatusListener != null) {
                    onRecordStatusListener.onRecording(1, Arrays.copyOf(mp3Buffer, flushResult));
                }
                if (fileOutputStream != null) {
                    fileOutputStream.write(mp3Buffer, 0, flushResult);
                }
            } catch (IOException e) {
                ErrorReporter.report(e);
            } finally {
                // The stream is closed here only on the branch that wrote flush bytes; on the
                // other branch it stays open for the caller.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        } else {
            synchronized (this) {
                mConfig.errorInfoMap.put(Constant.KEY_LAME_FLUSH_CODE, "" + flushResult);
            }
        }
        // The encoder is closed on every path, so startEncode must run again before any further
        // encoding.
        mLameCoder.close();
    }

    @Override
    public void startEncode(int sampleRate) {
        // The sample rate serves as both input and output rate. Resetting the count means that
        // after a restart, endEncode emits flush data only once fresh chunks have been sent live.
        mLameCoder.init(sampleRate, DEFAULT_LAME_IN_CHANNEL, sampleRate, DEFAULT_LAME_MP3_BIT_RATE, DEFAULT_LAME_MP3_QUALITY);
        mProcessDataCount=0;
    }

    @Override
    public void setDealType(int type) {
        mDealType = type;
    }
}
