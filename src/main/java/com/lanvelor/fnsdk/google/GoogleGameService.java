/*
 * Process-wide singleton wrapping a GoogleApiClient that carries the Plus and Games APIs and their
 * scopes. connect stores the host activity and a listener, then starts an asynchronous connection.
 * The connection callbacks report to that listener with code 0 for success and 1 for failure. A
 * failure that has a resolution launches it with REQUEST_CODE_RESOLVE_ERR, so the host must
 * forward its onActivityResult here for a successful resolution to trigger a reconnect. The
 * leaderboard and achievement calls act only while the client is connected.
 */
package com.lanvelor.fnsdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.lanvelor.fnsdk.core.LogUtil;
import com.welvaren.net.SsjjHaiWaiListener;

/**
 * 谷歌游戏管理类
 */
public class GoogleGameService implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes for the leaderboard and achievement screens; onActivityResult does not act on
     * them.
     */
    private final int REQUEST_ACHIEVEMENTS = 43991; // 海外成就的标识
    private final int REQUEST_LEADERBOARD = 43992; // 海外排行榜的标识
    /**
     * Passed to startResolutionForResult; onActivityResult reconnects only for this request code.
     */
    public static final int REQUEST_CODE_RESOLVE_ERR = 9002; // 处理连接错误的requestCode
    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1; // 连接结果处理
    private static GoogleGameService mGoogleGameService = null; // 海外网管对象单例
    private GoogleApiClient mGoogleApiClient; // 谷歌接口
    private Activity mActivity = null;
    private SsjjHaiWaiListener mSsjjHaiWaiListener = null;

    // 单例
    public static GoogleGameService getInstance() {
        // Double-checked: the unlocked check skips the lock once the instance exists, and the
        // second check under the lock stops two threads from each creating one.
        if (mGoogleGameService == null) {
            synchronized (GoogleGameService.class) {
                if (mGoogleGameService == null) {
                    mGoogleGameService = new GoogleGameService();
                }
            }
        }
        return mGoogleGameService;
    }

    /**
     * 海外网管连接
     *
     * @param activity
     * @param listener
     */
    public void connect(Activity activity, SsjjHaiWaiListener listener) {
        LogUtil.i("connect");
        // The activity hosts any error resolution and the listener receives every connection
        // result; each call replaces both and builds a new client.
        this.mActivity = activity;
        this.mSsjjHaiWaiListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
        // The result arrives later through onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * 判断谷歌连接是否OK
     *
     * @return
     */
    public boolean isConnected() {
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            return true;
        }
        return false;
    }

    // ----------------- api start -------------------

    /**
     * 排行榜
     *
     * @param activity
     */
    public void showLeaderboards(Activity activity) {
        LogUtil.i("showLeaderboards");
        // This and the calls below do nothing, and notify no one, when the client is missing or
        // not connected.
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(mGoogleApiClient), REQUEST_LEADERBOARD);
        }
    }

    /**
     * 成就
     *
     * @param activity
     */
    public void showAchievements(Activity activity) {
        LogUtil.i("showAchievements");
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            activity.startActivityForResult(Games.Achievements
                    .getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
        }
    }

    /**
     * 解锁成就
     *
     * @param activity
     * @param achievementId
     */
    public void unLockAchievement(Activity activity, String achievementId) {
        LogUtil.i("unLockAchievement");
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            // The unlock request is sent without observing any result.
            Games.Achievements.unlock(mGoogleApiClient,
                    achievementId);
        }
    }

    /**
     * 排行榜提交分数
     *
     * @param activity
     * @param leaderboardId
     * @param score
     */
    public void submitLeaderboardScore(Activity activity, String leaderboardId,
                                       long score) {
        LogUtil.i("submitLeaderboardScore");
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            // The score submission is likewise sent without observing any result.
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    leaderboardId, score);
        }
    }

    /**
     * 海外网管关闭连接
     */
    public void disconnect() {
        LogUtil.i("disconnect");
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            // Sign-out is issued first, while the client is still connected.
            Games.signOut(mGoogleApiClient); // 登出
            mGoogleApiClient.disconnect();
        }
    }

    // -------------------api end --------------------

    // -------------------在fnsdk的activity生命周期内需要调用的方法 start ---------------------
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtil.i("onConnectionFailed, code: " + result.getErrorCode() + " ,msg: " + result.getErrorMessage());
        // When a resolution exists no failure is reported yet; the outcome comes back through
        // onActivityResult.
        if (result.hasResolution()) {
            LogUtil.i("hasResolution");
            try {
                result.startResolutionForResult(mActivity,
                        REQUEST_CODE_RESOLVE_ERR); // 新开Activity,处理解析连接结果
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent can't be sent, failure code 1 is reported.
                if (null != mSsjjHaiWaiListener) {
                    mSsjjHaiWaiListener.onCallback(1,
                            "connected failed", null);
                }
            }
        } else {
            if (null != mSsjjHaiWaiListener) {
                mSsjjHaiWaiListener.onCallback(1,
                        "connected failed", null);
            }
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        LogUtil.i("onConnected");
        if (null != mSsjjHaiWaiListener) {
            // Code 0 marks a successful connection.
            mSsjjHaiWaiListener.onCallback(0,
                    "connected success", null);
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        LogUtil.i("onConnectionSuspended");
        // A suspension is reported as failure code 1; no reconnect is attempted here.
        if (null != mSsjjHaiWaiListener) {
            mSsjjHaiWaiListener.onCallback(1,
                    "connected failed", null);
        }
    }

    /**
     * 需在activity的onActivityResult中调用，处理谷歌连接错误解析后的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("onActivityResult, requestCode: " + requestCode + " ,resultCode: " + resultCode + " ,data: " + data);
        if (requestCode == REQUEST_CODE_RESOLVE_ERR) { // 谷歌平台Activity处理的结果
            if (resultCode == RESULT_OK) { // 处理成功，重新连接
                // Requires an earlier connect, since mGoogleApiClient is used here without a null
                // check.
                mGoogleApiClient.connect();
            } else { // 连接失败
                if (null != mSsjjHaiWaiListener) {
                    mSsjjHaiWaiListener.onCallback(1,
                            "connected failed", null);
                }
            }
        }
    }
    // -------------------在fnsdk的activity生命周期内需要调用的方法 end ---------------------
}
