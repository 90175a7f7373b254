/*
 * Loads the native libraries the game runs on and declares the static entry points through which
 * Java code calls into native code. A static initializer runs loadLib when the class is first
 * used, so the fmod, fmodstudio and openal libraries and the game library are in the process
 * before any native method here can be invoked. The game library's name and its private
 * subdirectory come from string resources looked up by name through GameApp. A copy of the library
 * found in the app's private directory is loaded in preference to the one packaged with the APK.
 * Every other member is a native declaration with no Java body, which the runtime binds to a
 * symbol in a loaded native library when first called.
 */
package com.dorrolin.shihun.game;

import android.content.res.AssetManager;

import com.dorrolin.shihun.update.UpdateEngineActivity;

import java.io.File;

public class GameJNILib {
    /**
     * Set only after all four loads finish, so a second loadLib call after the static initializer
     * skips the loads; if any load throws, it stays false and the next call starts over.
     */
    private static boolean libLoaded = false;

    static {
        // Touching any static member of this class runs this block first, so native methods cannot
        // be reached before the libraries are loaded.
        loadLib();
    }

    public static void loadLib(){
        if (!libLoaded) {
            // These three are loaded before the game library, so they are already in the process
            // when it loads; System.loadLibrary throws UnsatisfiedLinkError if a library is
            // absent.
            System.loadLibrary("fmod");
            System.loadLibrary("fmodstudio");
            System.loadLibrary("openal");

            // The resource id is resolved at run time from its name through getUpdateResourceId
            // rather than a compiled R constant; the string holds the bare library name.
            String gamelibname = GameApp.getApp().getString(
                    GameApp.getApp().getUpdateResourceId("R.string.gameso_name"));
            // For example, a gamelibname of "game" gives "libgame.so", the file name
            // System.loadLibrary would itself look for.
            String gameloadlibname = "lib" + gamelibname + ".so";
            String privateDir = GameApp.getApp().getString(
                    GameApp.getApp().getUpdateResourceId("R.string.gameso_private_path"));
            // The three parts are concatenated with no separator added, so getAppPrivateDir and
            // privateDir must already carry the slashes; a directory "/data/x/" plus "lib/" gives
            // "/data/x/lib/libgame.so".
            String strPrivatePath = UpdateEngineActivity.getAppPrivateDir() + privateDir + gameloadlibname;
            File temp = new File(strPrivatePath);

            // Prefer an updated library in the private directory, fall back to the bundled one
            if (temp.exists()) {
                // System.load takes an absolute file path, whereas System.loadLibrary below takes
                // the bare name and searches the APK's native library directory.
                System.load(strPrivatePath);
            } else {
                System.loadLibrary(gamelibname);
            }
            // Reached only if every load above returned without throwing.
            libLoaded = true;
        }
    }

    // native method
    public   static  native boolean initGame(AssetManager assetMgr, int width, int height);

    /**
     * Declared with no Java caller in this class; any call goes straight to the native symbol.
     */
    public   static  native void Destory();

    /**
     * Called by GameThread.guardedRun on each loop pass once GameApp.s_GameJniInited is true,
     * always from the game thread.
     */
    public   static  native void tick();

    public   static  native void renderframe();

    /**
     * GameThread.initGame calls this and setWritablePath before GameJNILib.initGame, so native
     * code has its asset and writable paths before it initializes.
     */
    public   static  native void setAssetsPath(String path,String apkPath);

    /**
     * GameThread.onSurfaceChanged calls this only after native initialisation; an earlier size is
     * held in GameThread and passed to initGame instead.
     */
    public   static  native void resetWindowSize(int width, int height);

    /**
     * GameThread passes pointer ids already shifted up by one, so id 0 never reaches this method;
     * coordinates arrive truncated to int.
     */
    public   static  native void touchBegin(int id, int x, int y, int touchnum);

    /**
     * Also used by GameThread.handleActionCancel for cancelled pointers, which it sends with
     * touchnum 0.
     */
    public   static  native void touchEnd(int id, int x, int y, int touchnum);

    /**
     * Called once per pointer of a move event, each call carrying the same touchnum.
     */
    public   static  native void touchMove(int id, int x, int y, int touchnum);

    /**
     * GameThread forwards key presses only after initGame has returned true.
     */
    public   static  native void  nativeKeyDown(int nkeyCode);

    public   static  native void  nativeKeyUp(int nkeyCode);

    /**
     * GameThread forwards text insertion and backward deletion without checking whether initGame
     * succeeded, unlike touch and key input.
     */
    public   static native void nativeInsertText(String pText) ;

    public   static native void nativeDeleteBackward();

    public   static native void nativeSetEditTextDialogResult(String str,String subName);

    public   static native void OnShowNotice(String title,String body) ;

    public   static native void OpenMic(boolean isOpen);

    public   static native void OpenSpeak(boolean isOpen);

    /**
     * Receives the two stick axes and two trigger values in the order
     * GameThread.handleMotionController supplies them: left x and y, right x and y, left trigger,
     * right trigger.
     */
    public   static native void nativehandleMotionController(float x1, float y1, float x2, float y2, float lt, float rt);

    ///直接调用java的引擎更新
    public   static native void OnClientDownloadFileR(int status,String path);

    /**
     * Takes the same URL and fileCode arguments as OnDownloadURLFailed below.
     */
    public   static native void OnDownloadURLSuc(String URL, int fileCode);

    public   static native void OnDownloadURLFailed(String URL, int fileCode);

    public   static native void RenderOneFrame();

    public   static native void onOnlyDownloadAudio(int uuid,String path);

    public   static native void onDownloadAudio(int uuid,String path);

    public   static native void onUploadAudio(int uuid,String file,String url);

    public   static  native void onFinishPlay(int uuid,String path);

    public   static  native void onStartRecord(int uuid) ;

    public   static  native void onStopRecord(int uuid);

    public   static  native void onRecognizeResult(int uuid, String result, String parm);

    public   static native void joinSessionCallBack(int game);

    public   static  native void leaveSessionCallBack(int game);

    public   static  native void onSpeedManagerInit(int testid);

    public   static  native void onSpeedManagerGetString(int testid,String result);

    public   static  native void onSpeedManagerGetMessage(String result);

    public   static  native void onSpeedManagerGetLong(int testid,int value);

    public   static native void onPause();

    public   static native void onResume();

    public   static native void onBackPressed();

    public   static native void SetDownLoadServerUrl(String server);

    public   static native void onStopPlay(int uuid);

    public   static native void setEffectsVolume(float volume);

    /**
     * Read counterpart of setEffectsVolume above, returning the value as a float.
     */
    public   static native float getEffectsVolume();

    public   static native void setSystemVolum(float volume);

    /**
     * Read counterpart of setSystemVolum above, returning the value as a float.
     */
    public   static native float getSystemVolum();

    public   static native void onMixerSuspend();

    public   static native void onMixerResume();

    public   static native void OnAppEnterBackground();
    public   static native void onAppEnterForeground();
    public   static native void onBatteryPowerChange(int power);

    public   static native void onSetBatteryLevel(int level);

    public   static native void onSetBatteryState(int state);

    public   static native void onSetBatteryTemperature(int temperature);

    public   static native void onSetBatteryVolt(int volt);

    public   static native void onSetGameServerIp();

    /**
     * Returns a boolean to the Java caller rather than reporting through a callback, as do
     * GetIsTestNeiWang and CheckExitgame below.
     */
    public   static native boolean IsSimulator();

    public   static native boolean GetIsTestNeiWang();

    public static native void setWritablePath(String path);

    public static native boolean CheckExitgame();

    public static native void SendShareResult(boolean  Suc);

    public static native void OnNodeDetectSucceed(boolean Suc);

    public   static native void OnPaySuc(String strinfo,int nStatus);

    public   static native void OnTakePhotoFinish(String path);

    public   static native void ScreeShootCallBack(String path);

    public static native void onBindUserResult(boolean Suc, String UserData);

    public static  native  void enableEnterButton();

    public static native void SendShowLikeResult(boolean Suc);

    public static native void SendBindTempAccountResult(boolean Suc);

    public static native void SendShopGradeResult(boolean Suc);

    public static native void OnQueryResultQQRelation(int nBack);

    public static native void OnCreateQQGroupSuccess(String GroupId);

    public static native void OnGetQQGroupList(String data);

    public static native  void  OnGetJsonDataCallBack(String tag,String data);

    public static native void OnShareResult(int Suc,int shareplatformtype,String fileName,String ansname);

    public static native void OnHttpRequest(String URL,int code,String cookie);

    public static native void CreatePhotoImagesetMain(String filePath, String strinfo,String id);

    public static native void OnSelectQQOrWeixin();

    public static native void OnGroupOperateResult(int nCode);

    public static native void OnQueryResult(int code);

    public static native void OnNearByUser( String data);

    public static native void OnNearByResult( String data);

    public static native void OnQQIDChangeResult(String qqId);

    public static native void SetHomeOrientation(int home);

    public static native void OnPayParam(String strInfo,String goodmsg);

    public static native void SetPayParam(String strInfo);

    public static native void SetPhoneinformation(int gl_version,int api_version,String GPUVendor);

    public static native void SetIsKingCard(boolean visible);

    public static native void SetIsKingWiFi(boolean visible);

    public static native void SetMSDKLoginAccessToken(String value);

    public static native void SetMSDKPfKey(String value);

    public static native void SetMSDKOpenID(String value);

    public static native void SetMSDKPayParam(String value);

    public static native void SetMSDKLoginType(int value);

    public static native void SetLoginChannelID(String value);

    public static native void SetMyMSDKSelfInfo(String uin,String name,String imageUrl,String sex,String exp,String lv);

    public static native void SetUpdateNoticeUrl(String url);

    public static native void OnWakeUpHandle(int wakeuplogmask,int wakeupguidetype,String android_param,String mobile_line,String mobile_param,String message1) ;

    public static native void SetWakeupType(int type);

    public static native void SetWakeupFlag(int flag);

    public static native void OnQiniuUploadResult(String localPath,boolean ret) ;

    public static native void OnQiniuDownloadSeccess(String mImageUrl, int mTextureID);

    public static  native void OnQiniuDownloadFail(String mImageUrl, int mTextureID);

    public static native void AddMSDKFriends(String openid,String Figureurl,String nickname,String plat,String region,String sex);

    public static native void OnSameGameInfo(String GameString);

    //获取同类游戏信息
    public static native void GetSameGameInfo();

    //登陆店点图推送
    public static native void CheckDanDiantuisong();

    public static native void onMSDKLoginSucess(int platform);

    public static native void onMSDKLogin(String openid,String access_token_or_skey);

    public static native void RefreshLoginToken(String openid,String access_token_or_skey);

    public static native void SetMainTainUrl(String url);

    /**
     * Takes a Java long, the only 64-bit integer parameter declared in this class.
     */
    public static native void SetMemory(long memory);

    public static native void SetSupportGLES3(boolean support);

    public static native void SetSupportThreadRendering(boolean support);

    public static native void setUCVipState(int state);
};
