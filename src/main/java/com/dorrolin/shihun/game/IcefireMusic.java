package com.dorrolin.shihun.game;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 启动背景音乐（MediaPlayer封装），随Activity的暂停/恢复而暂停/恢复。
 */
public class IcefireMusic {
    private final Context mContext;
    private MediaPlayer mBackgroundMediaPlayer = null;
    private boolean mPaused = false;

    public IcefireMusic(final Context context) {
        mContext = context;
    }

    public void pauseBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mPaused = true;
        }
    }

    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mPaused) {
            mBackgroundMediaPlayer.start();
            mPaused = false;
        }
    }
}
