package com.dorrolin.shihun.game;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;

/**
 * 重播CG：播放资源目录(artres)下的 cg.mp4，没有则播放 res/raw/cg；
 * 播完、出错或点击屏幕即结束。没有视频文件时直接结束。
 */
public class PlayVideoActivity extends Activity {
    private static final String CG_FILE_NAME = "cg.mp4";
    private static final String CG_RAW_NAME = "cg";

    private VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Uri videoUri = null;
        File cgFile = new File(GameApp.getAssetsOutDir(), CG_FILE_NAME);
        if (cgFile.exists()) {
            videoUri = Uri.fromFile(cgFile);
        } else {
            int rawId = getResources().getIdentifier(CG_RAW_NAME, "raw", getPackageName());
            if (rawId != 0) {
                videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + rawId);
            }
        }
        if (videoUri == null) {
            finish();
            return;
        }

        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(mVideoView, lp);
        setContentView(layout);

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                return true;
            }
        });
        mVideoView.setVideoURI(videoUri);
        mVideoView.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
