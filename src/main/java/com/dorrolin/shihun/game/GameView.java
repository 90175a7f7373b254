package com.dorrolin.shihun.game;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * 游戏视图：拿到尺寸后启动GameThread并告诉它窗口大小，把触摸事件投递到游戏线程。
 */
public class GameView extends SurfaceView {
    public LordRender mlordrender = null;
    private IcefireEditText mIcefireEditText = null;
    private float mViewScale = 1.0f;
    private int mViewWidth = 0;
    private int mViewHeight = 0;

    public GameView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        if (GameThread.getInstance() == null) {
            GameThread.createInstance(context.getAssets());
        }
    }

    public void setLordRenderer(LordRender render) {
        mlordrender = render;
        if (mViewWidth != 0 && mViewHeight != 0) {
            sendWindowSize();
        }
    }

    public void setIcefireEditText(IcefireEditText editText) {
        mIcefireEditText = editText;
    }

    // 帧缓冲缩放(0.1f ~ 1.0f)：引擎按缩放后的尺寸渲染
    public void setViewScale(float scale) {
        mViewScale = scale;
        if (mViewWidth != 0 && mViewHeight != 0) {
            getHolder().setFixedSize((int) (mViewWidth * mViewScale), (int) (mViewHeight * mViewScale));
            sendWindowSize();
        }
    }

    public void gameThreadQueueEvent(Runnable r) {
        GameThread.getInstance().queueEvent(r);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        mViewWidth = w;
        mViewHeight = h;
        if (mViewScale != 1.0f) {
            getHolder().setFixedSize((int) (w * mViewScale), (int) (h * mViewScale));
        }
        sendWindowSize();

        GameThread thread = GameThread.getInstance();
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }
    }

    private void sendWindowSize() {
        final int width = (int) (mViewWidth * mViewScale);
        final int height = (int) (mViewHeight * mViewScale);
        if (mlordrender != null) {
            mlordrender.mWidth = width;
            mlordrender.mHeight = height;
        }
        gameThreadQueueEvent(new Runnable() {
            @Override
            public void run() {
                GameThread.getInstance().onSurfaceChanged(width, height);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int pointerNumber = event.getPointerCount();
        final int[] ids = new int[pointerNumber];
        final float[] xs = new float[pointerNumber];
        final float[] ys = new float[pointerNumber];

        for (int i = 0; i < pointerNumber; i++) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i) * mViewScale;
            ys[i] = event.getY(i) * mViewScale;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN: {
                final int index = event.getActionIndex();
                final int idDown = ids[index];
                final float xDown = xs[index];
                final float yDown = ys[index];
                gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameThread.handleActionDown(idDown, xDown, yDown, pointerNumber);
                    }
                });
                break;
            }
            case MotionEvent.ACTION_MOVE:
                gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameThread.handleActionMove(ids, xs, ys, pointerNumber);
                    }
                });
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                final int index = event.getActionIndex();
                final int idUp = ids[index];
                final float xUp = xs[index];
                final float yUp = ys[index];
                gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameThread.handleActionUp(idUp, xUp, yUp, pointerNumber);
                    }
                });
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameThread.handleActionCancel(ids, xs, ys);
                    }
                });
                break;
            default:
                break;
        }
        return true;
    }
}
