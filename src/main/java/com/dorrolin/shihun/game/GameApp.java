/*
 * Runs the game inside an Android activity. It starts the update flow, builds the game view with a
 * launch overlay, and passes lifecycle, input, battery and device queries to the native game
 * layer. After initializeApplication waits for the splash time, GameAppHandler opens
 * UpdateEngineActivity for a result; result code 99999999 calls initializeGame, which creates the
 * GameView, loads the native library, replays any pending wakeup data and asks for storage
 * permissions. Most calls into GameJNILib are wrapped in a Runnable and queued with
 * mView.gameThreadQueueEvent so they run on the game thread, and many are skipped until
 * UpdateEngineActivity.HasCopiedSo is set and mView exists. The current instance and its views are
 * kept in static fields so static entry points can reach them, and m_isStart together with the
 * saved-state bundle makes any second creation in the same process schedule a relaunch and exit.
 */
package com.dorrolin.shihun.game;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.halo.GameController.ControllerHelper;
import com.dorrolin.shihun.update.UpdateEngineActivity;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.util.EncodingUtils;

public abstract class GameApp extends Activity implements IcefireHelper.IcefireHelperListener
{
    /**
     * Native hook that receives the crash directory from NativeCrashManager.getCrashesDir();
     * initializeGame calls it right after GameJNILib.loadLib(), since a native method needs its
     * implementing library loaded before it can be called.
     */
    private native void setUpBreakpad(String path);

    /**
     * Returns the launch music created in onCreate; it is null until onCreate has passed its
     * restart check.
     */
    public static IcefireMusic getLaunchBGMp3(){
        return m_launchBGMp3;
    }
    /**
     * Subclass hook for platform SDK setup; onCreate calls it once, after GameAppHandler is
     * created and before the battery receiver is registered.
     */
    protected abstract GameAppInitType initializeSDK();
    private static final String TAG = "GameApp:";		//定义TAG字段

    private static final String LOADTYPE_BXZW = "bxzw";
    private static final String LOADTYPE_GET = "get";

    public static boolean isTouch = false;
    public static InputMethodManager imm;
    /**
     * Set by the constructor, so it always refers to the most recently constructed instance;
     * getApp() and every static helper go through it.
     */
    private static GameApp m_gameApp = null;
    private static String packageName;
    private static GameAppHandler handler;
    /**
     * Gates battery forwarding in the battery receiver and the window-size reset in onResume; it
     * must be true before those native calls are made.
     */
    public static boolean s_GameJniInited = false;
    /**
     * Guard for StartLocation: once true, later calls send no message.
     */
    public static boolean m_islocation = false;
    public static boolean isTasteClient = false;

    //IOS/Android 推送唤醒逻辑
    public static boolean m_wakeupDelay = false;
    /**
     * When m_wakeupDelay is true, initializeGame forwards these values to the native layer once
     * and then resets each of them to 0 or "", so they hold pending wakeup data only until the
     * game view exists.
     */
    public static int m_wakeupType		   = 0;
    public static int m_wakeupFlag          = 0;
    public static int m_wakeupPlatform      = 0;
    public static String m_wakeupOpenId 	   = "";
    public static String m_wakeupMessageExt = "";
    public static String m_wakeupPlatformData = "";
    public static String m_wakeupGameData   = "";

    public LocalBroadcastManager lbm;
    public BroadcastReceiver mReceiver;
    /**
     * Created only when the update flow returns its success code, so no orientation reports are
     * made while the update activity is showing.
     */
    private OrientationEventListener mOrientationListener;
    private PowerManager powerManager = null;
    /**
     * Screen-dim wake lock set to non-reference-counted in onCreate, so one release in onPause
     * undoes both the acquire in onCreate and the one in onResume.
     */
    private PowerManager.WakeLock wakeLock = null;
    public boolean canExit = false;


    /**
     * Stores an opaque string in the static extdata; getPlayerData returns the same reference, or
     * null before the first call.
     */
    public static void setPlayerData(String data){
        extdata = data;
    }

    public static String getPlayerData(){
        return extdata;
    }

    public static GameApp getApp() {
        return m_gameApp;
    }

    /**
     * Publishes the instance through m_gameApp and SystemUIUtil as soon as it is constructed. The
     * "0" channel is only a default: onCreate replaces it with the channel_id string resource.
     */
    public  GameApp(){
        m_gameApp = this;
        SystemUIUtil.setActivity(m_gameApp);
        m_channelID = "0";
    }


    /**
     * Channel identifier read from resources in onCreate; it can be overridden by setChannelID and
     * is read back by getChannelId.
     */
    private String m_channelID; // 渠道id


    public void setChannelID(String channelID){
        m_channelID = channelID;
    }

    /**
     * Supplies the class that getUpdateResourceId searches through Utils.getResourceId to turn
     * names such as "R.string.splash_time" into resource IDs.
     */
    protected abstract Class<?> getUpdateResourceClass();

    /**
     * Can be called from any thread: it posts HIDE_LAUNCH_VIEW to m_handler, which removes the
     * launch overlay on the thread that created the handler.
     */
    public void onGameLaunched(){
        Message msg = new Message();
        msg.what = GameApp.HIDE_LAUNCH_VIEW;
        m_handler.sendMessage(msg);
    }

    /**
     * Set to true once UpdateEngineActivity returns the success result code in onActivityResult.
     */
    public boolean m_hasUpdateEnded = false;
    public boolean m_hasDownLoadApkSuc = false;
    /**
     * The game's render view, created in initializeGame; it stays null until the update flow ends,
     * which is why callers check it before queueing events.
     */
    public static GameView mView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before any content view is set; content is set only
        // later, in initializeGame.
        super.onCreate(savedInstanceState);

        //退出程序已经重置activity不再加载游戏,直接退出
        if(savedInstanceState != null || m_isStart){
            // Reached when the system recreates the activity from saved state (onSaveInstanceState
            // always writes a bundle) or when m_isStart is already true in this process. Instead
            // of running a second game instance, it schedules its own intent and kills the
            // process.
            Log.e(TAG, "onCreate Restart!!-------------111111111111111111111111111111111------------");
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, getIntent(),
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 50 ms later, after System.exit below has ended this process, so the
            // activity restarts in a fresh process with all static fields reset.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis()+50, mPendingIntent);
            getApp().finish();
            System.exit(0);
            return;
        }

        // Static, so it stays true for the life of the process; any later onCreate in the same
        // process takes the restart path above.
        m_isStart = true;//锁住游戏进不去

        // Kept in a static field so GetAppContext() can serve code with no activity reference.
        m_appContext = getApplicationContext();
        NativeCrashManager.UpLoadSDCrash();

        FlurryManager.init(this.getApplicationContext());
        //FAstar启动埋点
        FlurryManager.checkFirstInstall();
        FlurryManager.LogEventOnce("EVENT_APPONCREATE");
        ArcVoiceManager.setActivity(this);
        Log.i(TAG, "onCreate called");



        lbm = LocalBroadcastManager.getInstance(this.getApplicationContext());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getExtras().getString("Result");
            }
        };
        // Applies fullscreen and immersive flags before any content is shown; onWindowFocusChanged
        // and onResume apply them again.
        SetFullScreen();
        //得到渠道id
        m_channelID = "";
        // After the reset to "", this always loads the channel from the channel_id resource,
        // resolved by name through getUpdateResourceId.
        if(m_channelID == null || m_channelID.equals("")){
            //若未发现该值，则从string.xml中读取
            m_channelID = getString(getUpdateResourceId("R.string.channel_id"));
        }

        // screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Holds the screen on in two ways: FLAG_KEEP_SCREEN_ON on the window and a SCREEN_DIM wake
        // lock that onResume and onPause acquire and release.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "my tag");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // init music
        m_launchBGMp3 = new IcefireMusic(this);

        // Lets JniProxy reach this activity; onActivityResult assigns it again after the update
        // activity returns.
        JniProxy.currentActivity = this;

        // Created on the main thread, so the message sent from initializeApplication's background
        // thread is handled on the main looper.
        handler = new GameAppHandler();

        if (initializeSDK() == GameAppInitType.INIT_DIRECTLY) {
        }

        qiniumanager.initQiniu();
        // Registers the battery receiver once and captures the current battery state for the
        // getBattery* methods.
        monitorBatteryState();

        JniProxy.getPlatformID();

        Properties prop = new Properties();

        // Writes a one-entry properties file named umengsetting into the update engine's assets
        // output directory through the update Utils.saveConfig.
        prop.put("umeng_write", "yes");
        com.dorrolin.shihun.update.Utils.saveConfig(UpdateEngineActivity.getAssetsOutDir() + "/umengsetting", prop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONACTIVITYRESULT");
        super.onActivityResult(requestCode, resultCode, data);
        // 更新流程结束后初始化游戏
        if (resultCode == 99999999) {
            // Only result code 99999999 from UpdateEngineActivity starts the game; any other
            // result code changes nothing here.
            Log.d("gameapp", "initialize game!");
            m_hasUpdateEnded = true;
            FlurryManager.LogEventOnce("EVENT_UPDATEENGINEACTIVITYEND");
            // Builds the view, native library and overlays; the orientation listener below needs
            // mView, which this call creates.
            initializeGame();
            JniProxy.currentActivity = this;
            // Sends the native layer a "home orientation" of 0 or 1, only when the reading is
            // within 10 degrees of one of the two landscape angles and the value differs from the
            // last one sent. Example: 90 sends 0, 95 then sends nothing, 270 sends 1, and 45 or
            // 180 send nothing.
            mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                // Starts at -1 so the first reading in either landscape band is always sent.
                private int m_orientation = -1;

                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Readings within 10 degrees of 0 are dropped before the band checks; the
                    // bands below already exclude them, so this is an early exit.
                    if (orientation > 350 || orientation < 10) {
                        return;
                    }
                    // 只在接近两个横屏方向时通知游戏
                    if (orientation > 80 && orientation < 100) {
                        // Nothing is sent until the native library has been copied and the view
                        // exists; m_orientation changes only when a call is actually queued.
                        if (UpdateEngineActivity.HasCopiedSo && m_orientation != 0 && mView != null) {
                            m_orientation = 0;
                            mView.gameThreadQueueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    GameJNILib.SetHomeOrientation(0);
                                }
                            });
                        }
                    } else if (orientation > 260 && orientation < 280) {
                        if (UpdateEngineActivity.HasCopiedSo && m_orientation != 1 && mView != null) {
                            m_orientation = 1;
                            mView.gameThreadQueueEvent(new Runnable() {
                                @Override
                                public void run() {
                                    GameJNILib.SetHomeOrientation(1);
                                }
                            });
                        }
                    }
                }
            };
            // Enabled only when the device has a sensor that can report orientation; otherwise it
            // is left disabled.
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be cleared while another window such as a dialog or keyboard holds
        // focus, so they are applied again each time focus returns.
        if (hasFocus) {
            SetFullScreen();
        }
    }

    private static Context m_appContext = null;
    private IntentFilter batteryLevelFilter;
    private BroadcastReceiver batteryLevelRcvr;

    /**
     * The only message code that m_handler acts on; other codes pass straight to the base handler.
     */
    private static final int HIDE_LAUNCH_VIEW = 0;
    public static RelativeLayout m_launchLayout = null;
    public static ImageView m_launchView = null;
    public static ImageView m_launchView_eye = null;
    public static ImageView m_launchView_mouth = null;
    public static ImageView m_launchView_loading = null;
    /**
     * Process-wide start flag read by onCreate; it is a static Boolean, so it survives activity
     * recreation but not process death.
     */
    public static Boolean	m_isStart = false;
    private static IcefireMusic m_launchBGMp3 = null;
    private static final int M_LAODING_COUNT = 10;
    private static final int M_EYE_COUNT = 19;
    private static final int	M_MOUTH_COUNT = 20;
    private static final int LOADING_FRAME_TIME = 40;
    private static final int EYE_FRAME_TIME = 33;
    private static final int	MOUTH_FRAME_TIME = 20;
    /**
     * Created with the activity on the main thread. It hides the launch layout and then drops its
     * children, which releases the launch images and the loading animation.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(GameApp.HIDE_LAUNCH_VIEW == msg.what){
                m_launchLayout.setVisibility(View.GONE);
                m_launchLayout.removeAllViews();
            }

            super.handleMessage(msg);
        }
    };
    private static final int START_LOCATION         = 1;
    private static Handler m_locationhandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == GameApp.START_LOCATION)
            {
            }
            super.handleMessage(msg);
        }
    };

    /**
     * IcefireHandler message codes used here: 1 shows a title and message dialog, 2 an edit box, 3
     * the exit alert (the last two are written as literals).
     */
    private static final int HANDLER_SHOW_DIALOG = 1;
    /**
     * Assigned only in initializeGame, so showDialog, showEditTextDialog and showExitAlert must
     * not be called before the game is initialized.
     */
    public static IcefireHandler mHandler;
    /**
     * CPU description built by getCpuInfo from /proc/cpuinfo; it stays null until initializeGame
     * runs.
     */
    public static String m_CpuInfo;
    /**
     * M_maxmemory holds the first figure parsed from /proc/meminfo; MEM_UNUSED holds available
     * memory in kilobytes (availMem / 1024).
     */
    public static int M_maxmemory = 0;
    public static int MEM_UNUSED = 0;

    /**
     * First step of startup: a background thread sleeps for the splash_time resource (in
     * milliseconds), then messages GameAppHandler, which opens UpdateEngineActivity; its result
     * comes back through onActivityResult.
     */
    public void initializeApplication(){
        FlurryManager.LogEventOnce("EVENT_GAMEAPP_INITIALIZEAPPLICATION_NEW_THREADSTART");
        new Thread(new Runnable(){
            @Override
            public void run() {
                // The resource must parse as an integer; otherwise NumberFormatException ends this
                // thread and the update activity is never opened.
                int time = Integer.parseInt(getApp().getString(getUpdateResourceId("R.string.splash_time")));
                long l = time;
                try {
                    Thread.sleep(l);
                    Message msg = new Message();
                    msg.what = GameApp.START_LOCATION;
                    // GameAppHandler ignores msg.what, so START_LOCATION here only serves as a
                    // wake-up signal and does not trigger location.
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * Handles any message by opening UpdateEngineActivity for a result through runOnUiThread.
     */
    private class GameAppHandler extends Handler{
        public void handleMessage(Message msg){
            getApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FlurryManager.LogEventOnce("EVENT_UPDATEENGINEACTIVITY_START");
                    Intent intent = new Intent(getApp(), UpdateEngineActivity.class);
                    if (null != intent) {
                        // The launch uses request code 0; onActivityResult checks only the result
                        // code, not the request code.
                        getApp().startActivityForResult(intent, 0);
                    }
                    // Turns off the transition animation so the splash hands over to the update
                    // screen without a visible switch.
                    overridePendingTransition(0,0);
                }
            });

        }
    }

    /**
     * Runs once, after the update succeeds. It samples memory and CPU, stacks the launch overlay
     * over a new GameView, forwards pending wakeup data, wires input helpers, loads the native
     * library, installs crash capture and finally asks for storage permission if needed.
     */
    private void initializeGame(){

        FlurryManager.LogEventOnce("EVENT_INITIALIZEGAMESTART");

        // Must exist before any dialog or edit-box request arrives from native code, since those
        // requests are sent to mHandler.
        mHandler = new IcefireHandler(this);
        getSDCardPath();
        new IcefirePhoneStateListener();

        TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024 gives kilobytes; for example, 2147483648 bytes
        // gives 2097152.
        MEM_UNUSED = (int) (mi.availMem / 1024);
        M_maxmemory = getTotalMemory();
        // Keeps only the model string; index 1 of getCpuInfo's result holds the second-line value.
        m_CpuInfo = getCpuInfo()[0];

        // Create application view
        mView = new GameView(getApplication());

        // Launch image
        m_launchView = new ImageView(this);
        // Full-screen splash image at the bottom of the overlay, drawn under the eye, mouth and
        // loading views added after it.
        m_launchView.setImageResource(R.drawable.gamelaunch);

        //eye ball
        m_launchView_eye = new ImageView(this);

        // The eye and mouth views get no image here; they are added to the overlay as full-size
        // layers.
        m_launchView_mouth = new ImageView(this);

        // loading
        m_launchView_loading = new ImageView(this);
        // The drawable is an animation list cast to AnimationDrawable below, so this resource must
        // stay a frame animation or the cast fails.
        m_launchView_loading.setImageResource(R.anim.loading1);

        // Overlay that covers the game view until HIDE_LAUNCH_VIEW removes it.
        m_launchLayout = new RelativeLayout(this);
        m_launchLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_launchLayout.setGravity(Gravity.CENTER);
        m_launchLayout.addView(m_launchView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        m_launchLayout.addView(m_launchView_eye, lp);

        m_launchLayout.addView(m_launchView_mouth, lp);
        // Places the loading spinner at the bottom-right; the margins are set only for landscape
        // screens below.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        //获取分辨率
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel size of the current display, used only to place the loading spinner.
        int nResoWidth = dm.widthPixels;
        int nResoHeight = dm.heightPixels;

        //横屏游戏
        if( nResoWidth > nResoHeight){
            // Keeps the division below from dividing by zero.
            if(nResoHeight == 0)
            {
                nResoHeight = 720;
            }
            float fResoRate = 1.0f*nResoWidth/nResoHeight;

            // The spinner's bottom and right gap is 2% of the screen height, cut to an integer;
            // for example, 1080 gives 21.
            int nHorizontalRightDis = (int)(nResoHeight*0.02f);	// loadingIcon的右下角距离
            // Screens at least 1.78 times as wide as they are tall are treated as a wide frame of
            // about 16:9 centered on the screen. Example: 1920x1080 gives 1.777..., which takes
            // the else branch.
            if(fResoRate>=1.78)		//如果是全面屏：18.0 : 9
            {
                int nAdapterResoWidth = (int)(nResoHeight*1.78f);	// 适配后的分辨率宽度
                // Example for 2340x1080: the fitted width is (int)(1080*1.78) = 1922, so the
                // margin is (int)((2340-1922)*0.5 + 21 + 0.5) = (int)230.5 = 230, which puts the
                // spinner 21 pixels inside the centered frame.
                nAdapterResoWidth = (int)((float)(nResoWidth-nAdapterResoWidth)*0.5f + nHorizontalRightDis+0.5f); // 适配后loading图标的右边距
                lp1.rightMargin = nAdapterResoWidth;
                lp1.bottomMargin = nHorizontalRightDis;
            }
            else
            {
                // Standard-ratio screens use the same 2% gap on both sides.
                lp1.rightMargin = nHorizontalRightDis;
                lp1.bottomMargin = nHorizontalRightDis;
            }
        }
        m_launchLayout.addView(m_launchView_loading, lp1);
        // Starting the animation is posted instead of done at once, so it runs on a later
        // main-thread pass, after the view has been added to the window by the calls below.
        m_launchView_loading.post(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable)m_launchView_loading.getDrawable()).start();
            }
        });
        // The GameView becomes the content and the launch layout is added on top of it, so the
        // overlay hides rendering until onGameLaunched removes it.
        setContentView(mView);
        addContentView(m_launchLayout,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The renderer is attached after the view is in the window; input handlers later reach it
        // through mView.mlordrender and check it for null first.
        mView.setLordRenderer(new LordRender(getApplication()));


        // Replays wakeup data that arrived before the game view existed; each value goes to the
        // game thread as a queued event.
        if( m_wakeupDelay )
        {
            if( m_wakeupType != 0)
            {
                // Copies the value into a final local so the queued Runnable keeps it after the
                // static field is reset below.
                final int nWakeupType = m_wakeupType;
                mView.gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameJNILib.SetWakeupType(nWakeupType);
                    }
                });
            }

            if( m_wakeupFlag != 0 )
            {
                final int nWakeupFlag = m_wakeupFlag;
                mView.gameThreadQueueEvent(new Runnable() {
                    @Override
                    public void run() {
                        GameJNILib.SetWakeupFlag(nWakeupFlag);
                    }
                });
            }

            // All six values are captured before the reset, because the Runnables run later on the
            // game thread and would otherwise read the cleared fields.
            final int platform = m_wakeupPlatform;
            final int flag = m_wakeupFlag;
            final String openId = m_wakeupOpenId;
            final String messageExt = m_wakeupMessageExt;
            final String platformdata = m_wakeupPlatformData;
            final String gamedata     = m_wakeupGameData;
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.OnWakeUpHandle(platform, flag, openId, messageExt, platformdata, gamedata);
                }
            });
            // Clears the pending data and the delay flag so a later initializeGame does not
            // deliver the same wakeup twice.
            m_wakeupType = 0;
            m_wakeupFlag = 0;
            m_wakeupPlatform = 0;
            m_wakeupOpenId = "";
            m_wakeupMessageExt = "";
            m_wakeupPlatformData = "";
            m_wakeupGameData = "";
            m_wakeupDelay = false;
        }

        // Builds the text input view and gives it to the GameView, which uses it for in-game text
        // entry.
        ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IcefireEditText edittext= new IcefireEditText(this);
        edittext.setLayoutParams(edittext_layout_params);
        mView.setIcefireEditText(edittext);

        // Registers this activity as IcefireHelper's listener, so showDialog, showEditTextDialog
        // and runOnGLThread below receive its requests.
        IcefireHelper.init(this, this);
        ControllerHelper.init_controller(this);
        GameJNILib.loadLib();
        setUpBreakpad(NativeCrashManager.getCrashesDir());
        FlurryManager.LogEventOnce("EVENT_GAMEAPP_INITGAME_END");
        // Asks for storage access only on Android 6.0 and later, where runtime permissions exist,
        // and only when write access is not granted yet.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            //如果是第一次向用户申请权限回掉返回为-1则需要提前弹出提示框
            if (getApp().checkCallingOrSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // Shows an explanation first; the system permission request starts only when the
                // user confirms.
                ShowRequestPermissions(permissions);
            }
        }

    }
    /**
     * Shows a dialog that cannot be cancelled and explains the storage permissions. Confirming
     * asks for both permissions with request code 0, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void ShowRequestPermissions(final String[] permissions)
    {
        final AlertDialog m_dialog = new AlertDialog
                .Builder(GameApp.this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage(R.string.strinfo_permission_intro)
                .setTitle("權限申請")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Checked again on click, because the permission may have been granted
                        // while the dialog was open.
                        if (getApp().checkCallingOrSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getApp(), permissions, 0);
                        }
                    }
                })
                .setCancelable(false)
                .create();
        m_dialog.show();
        // getButton only returns buttons after show(), which is why styling comes after
        // m_dialog.show(); a missing button only skips the styling.
        try {
            m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
            m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(15);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Handles only request code 0, the code used by ShowRequestPermissions and by this
        // method's own retry.
        if (requestCode == 0) {
            final String[] Permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Counts the storage permissions for which the system would show a rationale. That
            // count is nonzero after a plain denial, and zero when both are granted or when the
            // user chose not to be asked again.
            int nCount = 0;
            // 用户拒绝过这个权限了,应该提示用户,为什么需要这个权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE))
                nCount++;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                nCount++;
            // After a plain denial the user must choose: grant, which sends the request again with
            // code 0 and comes back here, or refuse, which ends the app.
            if (nCount > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                final AlertDialog m_dialog = new AlertDialog
                        .Builder(GameApp.this, android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setView(R.layout.alert_custom)
                        .setTitle("權限申請清單")
                        .setPositiveButton("授權", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Uses the same request code, so a second denial shows this dialog
                                // again.
                                ActivityCompat.requestPermissions(m_gameApp, Permissions, 0);
                            }
                        })
                        .setNegativeButton("拒絕", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //SDK退出事件
                                SsjjFNSDK.getInstance().exit(null);
                                // Refusing calls the SDK exit with a null argument, finishes the
                                // activity and ends the process.
                                GameApp.getApp().finish();
                                System.exit(0);
                            }
                        })
                        .setCancelable(false)
                        .create();
                m_dialog.show();
                try
                {
                    final WindowManager.LayoutParams params = m_dialog.getWindow().getAttributes();
                    final DisplayMetrics dm = getResources().getDisplayMetrics();
                    if (null != params)
                    {
                        // Makes the dialog half the screen width; for example, 2340 pixels gives
                        // 1170.
                        params.width = (int)((double)dm.widthPixels * 0.5);
                        m_dialog.getWindow().setAttributes(params);
                    }
                    m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
                    m_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(15);
                    m_dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(15);
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Hides the status and navigation bars with sticky immersive mode, so bars revealed by a swipe
     * hide again by themselves. The LAYOUT_* flags keep the content laid out as if the bars were
     * hidden, so the game surface does not resize when they appear.
     */
    public void SetFullScreen()
    {
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    public static void LoginWithQQOrWX( int ntype ){
    }

    /**
     * Only factors from 0.1 to 1.0 inclusive reach the view; for example, 0.5 is applied and 1.2
     * is ignored. The change runs on the UI thread, so native code can call this from any thread.
     */
    public static void SetFramebufferScale( final float factor ) {
        // 传输给lord层 的 factor 范围(0.1f ~ 1.0f)
        if( (factor < 0.1f) || (factor > 1.0f)){}
        else
            getApp().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.setViewScale(factor);
                }
            });
    }
    public static void SetScreenRecordBar( boolean bShow ){
                JniProxy.getPlatformID();
    }

    /**
     * Returns the language code of the default locale, such as "en" or "zh", with no region part.
     */
    public static String getCurrentLanguage(){
        String languageName =  Locale.getDefault().getLanguage();
        return languageName;
    }

    /**
     * Tells FlurryManager the process is being killed, then exits, with no further activity
     * lifecycle callbacks.
     */
    public static void terminateProcess(){
        FlurryManager.onKillProcess(getApp().getApplicationContext());
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid()); //获取PID
    }

    /**
     * Notifies the native layer of the return to foreground whenever the view exists; the event
     * runs on the game thread.
     */
    @Override
    protected void onStart() {
        if (mView != null) {
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.onAppEnterForeground();
                }
            });
        }
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONSTART", true);
        super.onStart();
        Log.e(TAG, "onStart called");
    }

    @Override
    protected void onStop() {
        // The background notification is sent only once the native library has been copied and the
        // view exists.
        if ( UpdateEngineActivity.HasCopiedSo && mView != null ){
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.OnAppEnterBackground();
                }
            });
        }
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONSTOP", true);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONRESTART", true);
        super.onRestart();
        Log.i(TAG, "onRestarted called");
    }

    @Override
    protected void onResume() {
        FlurryManager.OnResume(getApplicationContext());
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONRESUME", true);

        // Resumes launch music paused in onPause; m_launchBGMp3 is created in onCreate, so this
        // relies on onCreate having run fully.
        m_launchBGMp3.resumeBackgroundMusic();

        super.onResume();
        Log.i(TAG, "onResume called");

        if ( UpdateEngineActivity.HasCopiedSo && mView != null ){
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.onResume();
                    // Restores the native window size only after JNI setup and once the renderer
                    // has a nonzero width; until then there is no size to restore.
                    if (GameApp.mView != null && GameApp.mView.mlordrender != null && GameApp.mView.mlordrender.mWidth != 0 && GameApp.s_GameJniInited){
                        GameJNILib.resetWindowSize(GameApp.mView.mlordrender.mWidth, GameApp.mView.mlordrender.mHeight);
                    }
                }
            });
        }

        // Lets JniProxy show its pause screen on every resume.
        JniProxy.showPauseScreen();
        // With reference counting off, acquiring again while already held has no extra effect.
        wakeLock.acquire();
        ArcVoiceManager.onResume();

        if(isFirstMSDKLogin){
            isFirstMSDKLogin = false;
        }

        SetFullScreen();
    }

    @Override
    protected void onPause() {
        FlurryManager.OnPause(getApplicationContext());
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONPAUSE", true);

        m_launchBGMp3.pauseBackgroundMusic();

        super.onPause();
        Log.i(TAG, "onPause called");

        if ( UpdateEngineActivity.HasCopiedSo && mView != null ){
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.onPause();
                }
            });
        }
        // A single release is enough because the lock is not reference-counted.
        wakeLock.release();
        Log.w("onPause", "");
        ArcVoiceManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Logs and ends the analytics session, logs out of the platform and ends the process.
        // Lifecycle code placed after System.exit(0) here does not run.
        FlurryManager.LogEvent("EVENT_GAMEAPP_ONDESTROY", true);
        FlurryManager.onDestory();
        JniProxy.getPlatformID();
        JniProxy.logoutPlatform();
        getApp().finish();
        System.exit(0);
        super.onDestroy();
        Log.i(TAG, "onDestroy called");
        FlurryManager.EndSession(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Ensures a non-null bundle on any recreation, which makes onCreate take the relaunch path
        // instead of starting a second game.
        outState.putBoolean("isCreated", true);
        super.onSaveInstanceState(outState);
        Log.i(TAG, "OnSaveInstanceState called");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "OnRestoreInstanceState called");
    }

    /**
     * Looks up the installed package only to log its APK path; an unknown package name throws
     * RuntimeException with the message "Unable to locate assets, aborting...".
     */
    protected void setPackageName(String packageName) {
        PackageManager packageManager = this.getApplication().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        final String apkFilePath = applicationInfo.sourceDir;
        Log.w("apk path", apkFilePath);
    }

    /**
     * IcefireHelperListener callback: sends the title and message to mHandler as code 1, so the
     * dialog is built on the handler's thread, whatever thread called this.
     */
    @Override
    public void showDialog(String pTitle, String pMessage) {
        Message msg = new Message();
        msg.what = HANDLER_SHOW_DIALOG;
        msg.obj = new IcefireHandler.DialogMessage(pTitle, pMessage);
        mHandler.sendMessage(msg);
    }

    /**
     * Sends code 2 with the edit box settings to mHandler; pMaxLength and the input mode and flags
     * travel inside the EditBoxMessage unchanged.
     */
    @Override
    public void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType,
                                   int pMaxLength) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = new IcefireHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
        mHandler.sendMessage(msg);
    }

    /**
     * Static form of the edit box request with empty text and all settings 0.
     */
    public static void showEditTextDialog() {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = new IcefireHandler.EditBoxMessage("", "", 0, 0, 0, 0);
        mHandler.sendMessage(msg);
    }

    /**
     * Code 3 asks IcefireHandler for the exit alert; the empty EditBoxMessage only fills the
     * message object.
     */
    public static void showExitAlert(){
        Message msg = new Message();
        msg.what = 3;
        msg.obj = new IcefireHandler.EditBoxMessage("", "", 0, 0, 0, 0);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs the Runnable on the game thread through the view's event queue; mView must already
     * exist.
     */
    @Override
    public void runOnGLThread(final Runnable pRunnable) {
        mView.gameThreadQueueEvent(pRunnable);
    }

    // Copies assets out to the ExternalStorage directory structure specified
    private void CopyAssets(String assetDir, String dir) {
        // Recursive copy from the APK assets to the directory dir, whose path must end in "/". An
        // empty assetDir means the asset root. A failed listing returns silently, and a failed
        // file is logged and skipped.
        String[] files;
        try {
            files = this.getResources().getAssets().list(assetDir);
        } catch (IOException e1) {
            return;
        }
        // Creates the destination tree if needed; the mkdirs result is not checked, so a failure
        // shows up later as FileNotFoundException for each file.
        File mWorkingPath = new File(dir);
        // if this directory does not exists, make one.
        if (!mWorkingPath.exists()) {
            if (!mWorkingPath.mkdirs()) {
            }
        }

        for (int i = 0; i < files.length; i++) {
            try {
                String fileName = files[i];

                // Any name without a dot is treated as a folder and copied recursively into a
                // matching subfolder, so asset files need an extension.
                if (!fileName.contains("." )) {
                    if (0 == assetDir.length()) {
                        CopyAssets(fileName, dir + fileName + "/");
                    } else {
                        CopyAssets(assetDir + "/" + fileName, dir + fileName + "/");
                    }
                    continue;
                }
                String outfileName = fileName;
                // Everything after the first dot is cut and ".pfs" added; for example,
                // "res.part1.pfs" and "res.part2.pfs" both become "res.pfs".
                if (fileName.contains(".pfs")) {
                    outfileName = fileName.substring(0, fileName.indexOf("."))+".pfs";
                }
                File outFile = new File(mWorkingPath, outfileName);

                InputStream in = null;
                if (0 != assetDir.length())
                    in = getAssets().open(assetDir + "/" + fileName);
                else
                    in = getAssets().open(fileName);

                Log.d("activity", "copy file " + fileName);

                // Append mode means pieces that map to the same .pfs name are joined into one
                // output file, in the order list() returned them. It also means any file left from
                // an earlier copy grows instead of being replaced.
                OutputStream out = new FileOutputStream(outFile,true);

                // Transfer 1024 of bytes from the temp File to the stream.
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB blocks; read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Constant name returned to callers that ask for it; it is not the Android package name.
     */
    public static String getIceFirePackageName(){
        return "icefire";
    }

    //////////////////////////////////////////////////////////////////////////
    // update ；更新相关
    //////////////////////////////////////////////////////////////////////////
    public static String getApkAssetsOutDir(){
        return UpdateEngineActivity.getApkDir();
    }
    public static String getAssetsOutDir(){
        // Unpacked art resources live in the "artres" folder under the update engine's assets
        // output directory.
        return UpdateEngineActivity.getAssetsOutDir()+"/artres"; // 资源路径
    }


    /**
     * Deletes the unpacked art resources and ends the process, so the next launch starts with no
     * artres folder.
     */
    public static void deleteArtresAndExit(){

        String assetsOutDir = getAssetsOutDir();

        // Remove artres
        UpdateEngineActivity.RemoveDir(assetsOutDir);

        //Exit application
        getApp().finish();
        System.exit(0);
    }

    /**
     * Deletes depth-first, removing a folder's contents before the folder itself, because
     * File.delete fails on a folder that is not empty. A missing path does nothing.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                for (File f : file.listFiles()) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu1);
        return true;
    }


    //get sdcard path
    public void getSDCardPath(){
        File sdcardDir = Environment.getExternalStorageDirectory();
        String sdcardPath = sdcardDir.getAbsolutePath();
    }

    /**
     * Reads the first two lines of /proc/cpuinfo. Index 0 joins every word after the label and
     * colon on line one, and index 1 takes the third word of line two. If reading fails, both stay
     * "".
     */
    public String[] getCpuInfo()
    {
        String path = "/proc/cpuinfo";
        String[] cpuInfo = {"", ""};  //1-cpu型号  //2-cpu频率
        String[] arrayOfString;
        try {
            FileReader fr = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);

            // Example: "Processor : AArch64 rev 4" splits into five words; words 2 to 4 give
            // "AArch64 rev 4 ", with a trailing space.
            arrayOfString = bufferedReader.readLine().split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }

            arrayOfString = bufferedReader.readLine().split("\\s+");
            cpuInfo[1] += arrayOfString[2];

            bufferedReader.close();
        }
        catch (IOException e)
        {

        }
        return cpuInfo;
    }

    /**
     * Reads only the first line of /proc/meminfo and returns 0 if the file cannot be read.
     */
    private int getTotalMemory(){
        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;
        int initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();

            arrayOfString = str2.split("//s+");
            for (String num : arrayOfString) {
                Log.i(str2, num + "/t");
            }

            // Removing every non-digit from the first piece gives the number; for example,
            // "MemTotal:  3921456 kB" gives 3921456, in kilobytes.
            initial_memory = Integer.valueOf(arrayOfString[0].replaceAll("\\D","")).intValue();
            //total Memory
            localBufferedReader.close();

        } catch (IOException e) {
            //get memory info error

        }
        return initial_memory;
    }


    //对按键的监听
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to onBackPressed. The listed game and controller keys are queued to the
        // renderer on the game thread and marked handled, so the system never sees them; other
        // keys go to the default handling.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                handled = true;
                break;
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_S:
            case KeyEvent.KEYCODE_W:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
                // Copies the key code into a final local so the Runnable can capture it.
                final int keycode = keyCode;
                handled = true;
                if (mView != null){
                    mView.gameThreadQueueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.mlordrender != null)
                                mView.mlordrender.handleKeyDown(keycode);
                        }
                    });
                }
        }
        // Returning true for handled keys stops default behavior, for example menu or mute.
        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards key releases for a shorter list than onKeyDown: Back, the number keys 1 to 4 and
     * Space are not passed on release and go to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_A:
            case KeyEvent.KEYCODE_D:
            case KeyEvent.KEYCODE_S:
            case KeyEvent.KEYCODE_W:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
                final int keycode = keyCode;
                handled = true;
                if (mView != null){
                    mView.gameThreadQueueEvent(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.mlordrender != null)
                                mView.mlordrender.handleKeyup(keycode);
                        }
                    });
                }
        }
        return handled || super.onKeyUp(keyCode, event);
    }

    public boolean onGenericMotionEvent(MotionEvent e) {
        // Reads both sticks (X/Y left, Z/RZ right) and both triggers now, on the UI thread,
        // because the MotionEvent may be recycled after this method returns; only the copied
        // values go to the game thread.
        final float LS_X = e.getAxisValue(MotionEvent.AXIS_X);
        final float LS_Y = e.getAxisValue(MotionEvent.AXIS_Y);
        final float RS_X = e.getAxisValue(MotionEvent.AXIS_Z);
        final float RS_Y = e.getAxisValue(MotionEvent.AXIS_RZ);
        final float LTRIGGER = e.getAxisValue(MotionEvent.AXIS_LTRIGGER);
        final float RTRIGGER = e.getAxisValue(MotionEvent.AXIS_RTRIGGER);

        if (mView != null){
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mView.mlordrender != null)
                        mView.mlordrender.handleMotionController(LS_X, LS_Y, RS_X, RS_Y, LTRIGGER, RTRIGGER);
                }
            });
        }
        // Always reports the event as consumed, so the system never handles generic motion events
        // itself.
        return true;
    }

    /**
     * Returns available memory in whole megabytes, never less than 1 when the query works; an
     * exception returns 0. Example: 734003200 bytes / 1048576 gives 700.
     */
    public int getCurFreeMemSize(){
        int nResult = 0;		//unit: MByte
        try{
            ActivityManager actMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            actMgr.getMemoryInfo(mi);

            long regFreeSize = mi.availMem/1048576L;
            nResult = (int)regFreeSize;
            if( nResult < 1 )
            {
                nResult = 1;
            }
            Log.i("getCurFreeMemSize", nResult+"MByte");

        }catch(Exception e){
            e.printStackTrace();
        }
        return nResult;
    }
    /**
     * Returns "WIFI", "EDGE" or "OTHERS" for a live connection, "no connection" when none is
     * active, "invalidResult" on an exception, and "" when the connectivity service is
     * unavailable.
     */
    public String getCurNetWorkType(){
        String strNetworkType = "";

        ConnectivityManager connectiMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if( connectiMgr != null )
        {
            try{
                NetworkInfo info = connectiMgr.getActiveNetworkInfo();
                if( (info != null) && (info.isConnected()) )
                {
                    if( info.getTypeName().equals("WIFI") )
                    {
                        strNetworkType = "WIFI";
                    }
                    else if( info.getTypeName().equals("EDGE") )
                    {
                        strNetworkType = "EDGE";
                    }
                    else
                    {
                        strNetworkType = "OTHERS";
                    }
                }
                else
                {
                    strNetworkType = "no connection";
                }
            }catch(Exception e){
                e.printStackTrace();
                strNetworkType = "invalidResult";
            }
        }
        return strNetworkType;
    }

    /**
     * Returns the MAC address that the Wi-Fi connection info reports, or "" when the Wi-Fi service
     * or its connection info is unavailable.
     */
    public String getMacAddress()
    {
        String macAddress = "";

        WifiManager wifiMgr = null;
        try{	wifiMgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);	}
        catch(Exception e){
            e.printStackTrace();
        }

        WifiInfo info = (null == wifiMgr   ? null   : wifiMgr.getConnectionInfo());
        if (null != info)  {
            macAddress   = info.getMacAddress();
        }

        return macAddress;
    }

    /**
     * Returns the display width in pixels as text, or "" if the metrics query throws;
     * getScreenHeightInfo does the same for height.
     */
    public String getScreenWidthInfo()
    {
        String strWidth = "";
        DisplayMetrics  disMetrics = new DisplayMetrics();
        try{
            getWindowManager().getDefaultDisplay().getMetrics(disMetrics);
            strWidth = "" + disMetrics.widthPixels;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return strWidth;
    }

    public String getScreenHeightInfo()
    {
        String strHeight = "";
        DisplayMetrics  disMetrics = new DisplayMetrics();
        try{
            getWindowManager().getDefaultDisplay().getMetrics( disMetrics);
            strHeight = "" + disMetrics.heightPixels;
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return strHeight;
    }

    /**
     * Formats the display size as width "x" height, for example "1920x1080", or "" on failure.
     */
    public String getScreenResolution() {
        String strResolution = "";
        DisplayMetrics disMetrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(disMetrics);
            strResolution = disMetrics.widthPixels + "x" + disMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResolution;
    }

    /**
     * Asks the renderer for the GPU name; mView and its renderer must both exist.
     */
    public String getGPUName(){
        return mView.mlordrender.getGPUName();
    }

    public static Context GetAppContext(){
        return m_appContext;
    }

    /**
     * Resolves a name such as "R.string.channel_id" against the class from getUpdateResourceClass.
     */
    public int getUpdateResourceId(String element) {
        return Utils.getResourceId(getUpdateResourceClass(), element);
    }

    public static boolean checkNetwork(Context ctx){
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                NetworkInfo network = connectivityManager.getActiveNetworkInfo();
                if (null != network) {
                    // Reports true only for a network that is both connected and in the CONNECTED
                    // state; every other case, including an exception, gives false.
                    if (network.isConnected() && network.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {}
        return false;
    }

    public String getChannelId() {
        return m_channelID;
    }
    /**
     * Overrides Back without calling super, so the activity is never finished here. The native
     * layer gets the event on the game thread, and the platform handlers below decide what else
     * happens.
     */
    @Override
    public void onBackPressed() {
        if (UpdateEngineActivity.HasCopiedSo && mView != null) {
            mView.gameThreadQueueEvent(new Runnable() {
                @Override
                public void run() {
                    GameJNILib.onBackPressed();
                }
            });
        }
        // For the one platform ID tested here, the platform account is logged out on every Back
        // press.
        if (JniProxy.getPlatformID().equals("vivo")) {
            JniProxy.logoutPlatform();
        }
        // When the platform supplies its own exit screen, Back opens it.
        if(JniProxy.usePlatformExit) {
            JniProxy.showExitScreen();
        }
    }

    /**
     * Opens a bundled asset by path, or returns null if it cannot be opened; the caller owns the
     * stream and must close it.
     */
    public InputStream GetInnerAssetFile(String path){
        InputStream in = null;

        try {
            in = getResources().getAssets().open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Registers the battery receiver only once, with batteryLevelFilter as the guard.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the latest battery
     * intent at once, and it is kept in mBatteryStatusIntent for the getters.
     */
    private void monitorBatteryState() {
        if (batteryLevelFilter == null) {
            batteryLevelRcvr = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Battery updates are dropped until the native library is copied, the view
                    // exists and JNI is set up.
                    if (UpdateEngineActivity.HasCopiedSo && mView != null && s_GameJniInited) {
                        int rawlevel = -1;
                        int scale = -1;
                        int level = -1; // percentage, or -1 for unknown
                        int status = -1;
                        int health = -1;
                        int temperature = -1;
                        int volt = -1;

                        StringBuilder sb = new StringBuilder();
                        rawlevel = intent.getIntExtra("level", -1);
                        scale = intent.getIntExtra("scale", -1);
                        status = intent.getIntExtra("status", -1);
                        health = intent.getIntExtra("health", -1);
                        temperature = intent.getIntExtra("temperature", -1);
                        volt = intent.getIntExtra("voltage", -1);

                        // Converts the raw level to a percentage; for example, level 45 with scale
                        // 50 gives 90. A missing level or a scale of 0 leaves level at -1.
                        if (rawlevel >= 0 && scale > 0) {
                            level = (rawlevel * 100) / scale;
                        }

                        GameJNILib.onBatteryPowerChange(level);

                        // Temperature and voltage go to the native layer only when they change;
                        // temperature is in tenths of a degree Celsius, for example 315 means 31.5
                        // °C.
                        if (temperature != mCurBatteryTemperature){
                            mCurBatteryTemperature = temperature;
                            GameJNILib.onSetBatteryTemperature(mCurBatteryTemperature);

                        }

                        if (volt != mCurBatteryVolt) {
                            mCurBatteryVolt = volt;
                            GameJNILib.onSetBatteryVolt(mCurBatteryVolt);
                        }
                    }
                }
            };
            batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Keeps the sticky intent returned here, a snapshot of battery state at registration
            // time.
            mBatteryStatusIntent = this.registerReceiver(batteryLevelRcvr, batteryLevelFilter);
        }
    }
    private int mCurBatteryLevel = 0;
    private int mCurBatteryStatus = 0;
    /**
     * Takes the raw "level" extra from the sticky intent, not a percentage. The first nonzero
     * value read is kept and returned on later calls; a 0 or missing intent is looked up again
     * each time.
     */
    public int getBatteryLevel(){
        if (mCurBatteryLevel != 0) {
            return mCurBatteryLevel;
        } else if (mBatteryStatusIntent != null) {
            mCurBatteryLevel = mBatteryStatusIntent.getIntExtra("level", -1);
            return mCurBatteryLevel;
        } else {
            return mCurBatteryLevel;
        }
    }
    private Intent mBatteryStatusIntent = null;
    private int mCurBatteryTemperature = -1;
    /**
     * Returns the last temperature the receiver forwarded; until one arrives, it reads the sticky
     * intent each call without caching.
     */
    public int getBatteryTemperature() {
        if (mCurBatteryTemperature != -1) {
            return mCurBatteryTemperature;
        } else if (mBatteryStatusIntent != null) {
            return mBatteryStatusIntent.getIntExtra("temperature", -1);
        } else {
            return mCurBatteryTemperature;
        }
    }
    private int mCurBatteryVolt = -1;
    /**
     * Same lookup order as getBatteryTemperature, for voltage in millivolts.
     */
    public int getBatteryVolt(){
        if (mCurBatteryVolt != -1){
            return mCurBatteryVolt;
        } else if (mBatteryStatusIntent != null) {
            return mBatteryStatusIntent.getIntExtra("voltage", -1);
        } else {
            return mCurBatteryVolt;
        }
    }

    /**
     * Sends the POST on a new background thread so it never blocks the caller; the result is
     * discarded and errors are only printed.
     */
    private static void postHttpUrl (final String url, final String data){
        new Thread(new Runnable() { //开启线程发送
            @Override
            public void run() {
                try {
                    sendPOSTRequest(url, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Sends params as a form-encoded UTF-8 body and returns true only for HTTP 200; the response
     * body is never read. Connection and I/O errors are thrown to the caller.
     */
    private static boolean sendPOSTRequest(String path, String params) throws Exception {
        boolean result = true;
        // Content-Length below is the byte count of this UTF-8 body, which can be longer than the
        // string's character count.
        byte[] data = EncodingUtils.getBytes(params, "UTF-8"); // 获得请求体
        URL url = new URL(path);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url
                .openConnection();
        // Only the connect timeout is set to 5 seconds; reading the response has no timeout set
        // here.
        httpURLConnection.setConnectTimeout(5 * 1000); // 设置连接超时时间
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setDoInput(true);
        httpURLConnection.setUseCaches(false); // Post 请求不能使用缓存
        // 设置POST请求的请求头
        httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpURLConnection.setRequestProperty("Content-Length",
                String.valueOf(data.length));

        httpURLConnection.connect();

        DataOutputStream dos = new DataOutputStream(
                httpURLConnection.getOutputStream());
        dos.write(data); // 发送 请求的数据
        dos.close();

        if (httpURLConnection.getResponseCode() == 200) {
            httpURLConnection.disconnect();
            result = true;
        } else {
            httpURLConnection.disconnect();
            result = false;
        }
        return result;
    }
    /**
     * Sets CameraActivity's static mode to 1 and its aspect ratio before starting it; because
     * these are static, they must be set before the start call. takePhoto does the same with mode
     * 2.
     */
    public static void takePicture(float Aspect)
    {
        CameraActivity.setSelectProperty(1);
        CameraActivity.setAspect(Aspect);
        Intent intent = new Intent(GameApp.getApp(), CameraActivity.class);
        if(null != intent)
        {
            GameApp.getApp().startActivity(intent);
        }
    }

    public static void takePhoto(float Aspect)
    {
        CameraActivity.setSelectProperty(2);
        CameraActivity.setAspect(Aspect);
        Intent intent = new Intent(GameApp.getApp(), CameraActivity.class);
        if(null != intent)
        {
            GameApp.getApp().startActivity(intent);
        }
    }

    public static void lookAV()
    {

    }

    /**
     * Opens PlayVideoActivity with the transition animation turned off.
     */
    public static void ReplayCG(){
        Intent intent = new Intent(GameApp.getApp(), PlayVideoActivity.class);
        if(null != intent)
        {
            GameApp.getApp().startActivity(intent);
        }
        GameApp.getApp().overridePendingTransition(0, 0);
    }
    public static void LogForLedoCrashSDK(String strlog) {
    }
    /**
     * Sends START_LOCATION only on the first call; m_islocation blocks every later one.
     */
    private static void StartLocation()
    {
        if( m_islocation == false )
        {
            m_islocation = true;
            Message msg = new Message();
            msg.what = START_LOCATION;
            m_locationhandler.sendMessage(msg);
        }
    }

    private static boolean isFirstMSDKLogin = true;

    /**
     * Opaque player data string read and written only through setPlayerData and getPlayerData.
     */
    private static String extdata = null;
}
