/*
 * Runs the game loop on its own thread: each pass runs one queued Runnable if any, otherwise
 * initializes native code once a non-zero surface size is known, polls a pending download status
 * and ticks the native engine. Input handlers are static and forward to GameJNILib, most only
 * after native initGame has reported success through bInitGameOver. Surface size may arrive
 * through onSurfaceChanged before native code is ready, so the loop rather than the size callback
 * performs initialisation. The network-acceleration directory is recreated before native
 * initialisation and the voice directory after it.
 */
package com.dorrolin.shihun.game;

import android.content.res.AssetManager;

import com.dorrolin.shihun.update.UpdateEngineActivity;

import java.io.File;
import java.util.ArrayList;

public class GameThread extends Thread {
    private boolean mGameInited;
    /**
     * Shared between queueEvent callers on other threads and the loop in guardedRun, so every
     * access synchronizes on the list itself.
     */
    private ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
    /**
     * mWidth and mHeight stay 0 until onSurfaceChanged; zero in either keeps guardedRun from
     * calling initGame.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Checked only when the queue is empty, so events already queued still run before the loop
     * breaks.
     */
    private boolean mShouldExit;
    private static GameThread instance;
    private AssetManager mAssetMgr;

    public static boolean gameThreadEnabled=true;

    private static String mFoldPath;

    GameThread(AssetManager assetMgr){
        mAssetMgr=assetMgr;
    }

    public static void createInstance(AssetManager assetMgr){
        // Replaces any earlier instance without stopping it; getInstance returns null until this
        // has been called.
        instance = new GameThread(assetMgr);
    }

    public  static GameThread getInstance() { return instance; }

    /**
     * Holds the result of native initGame; while false, touch, key and controller input is dropped
     * rather than queued.
     */
    private static Boolean bInitGameOver=false;
    /**
     * Non-zero marks a pending status check that updateDownloadURLStatus repeats on each loop pass
     * until it succeeds.
     */
    private static int mDownLoadURLStatus = 0;

    /**
     * If Before Initgames has started this , some jni method has error.
     * @param assetMgr
     * @param width
     * @param height
     */
    public static void initGame(AssetManager assetMgr, int width, int height) {
        GameJNILib.setAssetsPath(GameApp.getAssetsOutDir(),GameApp.getApkAssetsOutDir());
        GameJNILib.setWritablePath(UpdateEngineActivity.getAssetsOutDir());

        ///进来决定如果需要清除就把文件进行清除
        UpdateEngineActivity.GetStatus();
        createNewNetAcceleratePath();
        // A false result is stored, yet initialisation is still marked done below, so the loop
        // will not retry and will tick while input stays disabled.
        bInitGameOver= GameJNILib.initGame(assetMgr, width, height);
        GameApp.getApp().onGameLaunched();
        // Setting this flag keeps guardedRun from calling initGame again and lets tick and
        // resetWindowSize run.
        GameApp.s_GameJniInited = true;
        mFoldPath=getStoragePath();
        cleanCacheData(mFoldPath);

    }

    public static void createNewNetAcceleratePath(){
        String foldPath=getNetAccelerate();
        File dstFile = new File(foldPath);
        if (dstFile.exists()) {
            UpdateEngineActivity.RemoveDir(foldPath);
        }
        // mkdirs after removal leaves an empty directory on every start; with an assets dir of
        // "/x" the result is "/x/net" holding only the flag file.
        dstFile.mkdirs();

        //创建标记文件
        String flagfile=foldPath+"/netaccelerateflag126";
        File openfile = new File(flagfile);
        try {
            // A failure to create the flag file is swallowed, so the directory can exist without
            // it.
            openfile.createNewFile();
        } catch (Throwable ignored) {
        }
    }

    public static String getStoragePath(){
        // Falls back to the app cache directory when no assets output directory is set, giving
        // cacheDir plus "/voice".
        if(UpdateEngineActivity.getAssetsOutDir()==null){
            return  GameApp.getApp().getCacheDir()+"/voice";
        }else {
            return UpdateEngineActivity.getAssetsOutDir()+"/voice";
        }
    }
    public static String getNetAccelerate(){
        if(UpdateEngineActivity.getAssetsOutDir()==null){
            return  GameApp.getApp().getCacheDir()+"/net";
        }else {
            return UpdateEngineActivity.getAssetsOutDir()+"/net";
        }
    }

    private static void cleanCacheData(String foldPath){
        File dstFile = new File(foldPath);
        if (dstFile.exists()) {
            UpdateEngineActivity.RemoveDir(foldPath);
        }
        dstFile.mkdirs();

        //创建标记文件
        String openfile=foldPath+"/open";
        File openfile1 = new File(openfile);
        try {
            openfile1.createNewFile();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void run() {
        // Naming happens inside run, so it takes effect only once the thread has started.
        setName("GameThread");

        try {
            guardedRun();
        } catch (InterruptedException e) {
            // fall thru and exit normally
        }
    }

    public static void handleActionDown(int pID, float pX, float pY ,int touchnum) {
        // Ids are shifted up by one so 0 stays free, e.g. Android pointer 0 reaches native code as
        // 1; coordinates are truncated to int.
        if(bInitGameOver)
        GameJNILib.touchBegin(pID+1, (int) pX, (int) pY,touchnum);////不让id为0 保留告诉c++是按下还是抬起操作
    }

    public static void handleActionUp(int pID, float pX, float pY,int touchnum) {
        if(bInitGameOver)
        GameJNILib.touchEnd(pID+1, (int) pX, (int) pY, touchnum);////不让id为0
    }

    // 重置操作
    public static void handleActionCancel(final int[] pIDs, final float[] pXs, final float[] pYs) {
        if(!bInitGameOver){
            return;
        }

        // Looping to the shortest of the three arrays keeps mismatched lengths from throwing;
        // extra entries in the longer arrays are ignored.
        final int length = Math.min(Math.min(pIDs.length, pXs.length), pYs.length);
        for(int i = 0; i < length; i++){
            final int id = pIDs[i];
            final float pX = pXs[i];
            final float pY = pYs[i];

            final int idConverted = id + 1;
            GameJNILib.touchEnd(idConverted, (int) pX, (int) pY,0);////不让id为0
        }

    }

    public static void handleActionMove(final int[] pIDs, final float[] pXs, final float[] pYs,int touchnum) {
        if(!bInitGameOver){
            return;
        }

        final int length = Math.min(Math.min(pIDs.length, pXs.length), pYs.length);
        for(int i = 0; i < length; i++){
            final int id = pIDs[i];
            final float pX = pXs[i];
            final float pY = pYs[i];

            final int idConverted = id + 1;
            GameJNILib.touchMove(idConverted, (int) pX, (int) pY, touchnum);////不让id为0
        }
    }

    public static  void   handleKeyDown(int pKeyCode) {
        if(bInitGameOver)
        GameJNILib.nativeKeyDown(pKeyCode);
    }

    public static  void   handleKeyup(int pKeyCode) {
        if(bInitGameOver)
        GameJNILib.nativeKeyUp(pKeyCode);
    }

    public static  void   handleMotionController(float ls_x,float ls_y,float rs_x,float rs_y,float lt_triger , float rt_triger)
    {
        if(bInitGameOver)
            GameJNILib.nativehandleMotionController(ls_x, ls_y, rs_x, rs_y, lt_triger, rt_triger);
    }

    public static void handleInsertText(String pText) {
        // Forwarded without the bInitGameOver check that the touch and key handlers apply.
        GameJNILib.nativeInsertText(pText);
    }

    public static void  handleDeleteBackward(){
        GameJNILib.nativeDeleteBackward();
    }

    public static int getmDownLoadURLStatus() {
        return mDownLoadURLStatus;
    }

    public static void setmDownLoadURLStatus(int mDownLoadURLStatus) {
        GameThread.mDownLoadURLStatus = mDownLoadURLStatus;
    }

    public static void  updateDownloadURLStatus(){
        // Zero means nothing is pending, so GetStatus is not called at all.
        if(mDownLoadURLStatus==0)
            return;
        Boolean iscanreturn=UpdateEngineActivity.GetStatus();
        if(iscanreturn){
            // The status is cleared only once GetStatus returns true, so a false result keeps the
            // check running on later passes.
            UpdateEngineActivity.loadStatus();
            mDownLoadURLStatus = 0;
        }
    }

    public void onSurfaceChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
        // Before native initialisation the size is only stored; guardedRun then hands it to
        // initGame.
        if(GameApp.s_GameJniInited)
            GameJNILib.resetWindowSize(w,h);
    }

    public void queueEvent(Runnable r) {

            synchronized (mEventQueue) {
                mEventQueue.add(r);
            }

    }


    private void guardedRun() throws InterruptedException {
        while (true) {
            // 释放所有Render要处理的命令到GameThread，以命令形式都放到GameThread，包括了INIT
            // 这样就为了在某个时候重新加载资源，或者多窗口等特殊功能需求
            // 这里性能也没多大消耗，因为平均一个命令也只需要释放一次
            Runnable r = null;
            synchronized (mEventQueue) {
                if (!mEventQueue.isEmpty()) {
                    // Taking from the head runs events in the order queued; the lock is released
                    // before the event runs so queueEvent callers are not held up by a long event.
                    r = mEventQueue.remove(0);
                }
            }

            if (r != null) {
                r.run();
                // continue skips the exit check, initialisation and tick, so the whole queue
                // drains before the next tick or before the loop can exit.
                continue;
            }

            if (mShouldExit) {
                break;
            }

            // 在引擎初始化时，因为 onSurfaceChanged 先于 GL_Game_init, 需要注意时序，所以在这里执行GL_Game_Init.
            if (!GameApp.s_GameJniInited && mWidth != 0 && mHeight != 0) {
                // Waits for a non-zero size because onSurfaceChanged can arrive after this loop
                // starts, and initGame needs the surface dimensions.
                initGame(mAssetMgr, mWidth, mHeight);
            }

            updateDownloadURLStatus();

            if (GameApp.s_GameJniInited) {
                // Nothing in this loop sleeps or waits, so the pace of passes is set by how long
                // tick and the queued events take.
                GameJNILib.tick();
                GameApp.isTouch=true;
            }
        }
    }


}
