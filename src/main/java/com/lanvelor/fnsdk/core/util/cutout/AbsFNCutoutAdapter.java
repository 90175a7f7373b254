/*
 * Base for screen-cutout (notch) adapters: subclasses supply the vendor checks hasCutout,
 * getCutoutSize and adaptCutout. The base caches the first cutout rectangle reported by system
 * window insets on API 28+ in cutoutInfo. It fills this either early from onAttachedToWindow or on
 * demand inside superHasCutout. superGetCutoutSize and superHasCutout answer from that cache when
 * it holds a cutout and otherwise fall back to the subclass. superAdaptCutout and unAdapteCutout
 * hand their work to task objects run on the UI thread.
 */
package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.List;

/**
 * @Description: 屏幕截取类抽象适配类
 */
public abstract class AbsFNCutoutAdapter {

    /**
     * Set at the end of onAttachedToWindow whether or not the insets could be read.
     */
    private boolean attachedToWindow = false;

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Stays 0 when the platform exposes no status_bar_height dimension; otherwise it holds
        // that dimension's pixel size for this context.
        int result = 0;
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否为刘海屏
     * @param activity
     * @return
     */
    public abstract boolean hasCutout(Activity activity);

    /**
     * 获取刘海屏大小[width,height]
     * @param activity
     * @return
     */
    public abstract int[] getCutoutSize(Activity activity);

    /**
     * 在生命周期里提前采集的刘海屏信息，见{@link #onAttachedToWindow}
     */
    FNDisplayCutout cutoutInfo = new FNDisplayCutout();

    /**
     * 根据系统返回的缺口区域更新刘海屏信息，以第一个区域为准
     * @param rectList
     */
    private void updateCutoutInfo(List<Rect> rectList) {
        // A null or empty list leaves cutoutInfo untouched; the cached flag is only ever set to
        // true here and never cleared.
        if (rectList != null && rectList.size() > 0) {
            cutoutInfo.displayCutoutCount = rectList.size();
            cutoutInfo.isDisplayCutout = true;
            // Only the first bounding rect is stored, though displayCutoutCount keeps how many
            // there were.
            cutoutInfo.displayCutoutHeight = rectList.get(0).height();
            cutoutInfo.displayCutoutwidth = rectList.get(0).width();
            cutoutInfo.displayCutoutLeft = rectList.get(0).left;
            cutoutInfo.displayCutoutTop = rectList.get(0).top;
            LogUtil.i("height:" + rectList.get(0).height() + " width:" + rectList.get(0).width()
                    + " left:" + rectList.get(0).left + " right:" + rectList.get(0).right + " top:"
                    + rectList.get(0).top + " bottom:" + rectList.get(0).bottom);
        }
    }

    /**
     * P(9.0) 及以上版本，在onAttachedToWindow时提前获取刘海信息
     * @param activity
     */
    public void onAttachedToWindow(Activity activity) {
        LogUtil.i("===onAttachedToWindow===");
        try {
            // getDisplayCutout exists only from API 28; below that nothing is cached and later
            // queries go to the subclass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Root insets are null until the decor view is attached, hence the null check.
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        updateCutoutInfo(displayCutout.getBoundingRects());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed so the lifecycle call still completes and
            // sets attachedToWindow.
            e.printStackTrace();
        }
        attachedToWindow = true;
    }

    /**
     * Inner holder written only by updateCutoutInfo; getFnDisplayCutout returns the live object,
     * so callers see later updates.
     */
    public class FNDisplayCutout {
        public boolean isDisplayCutout = false;
        public int displayCutoutHeight = 0;
        public int displayCutoutwidth = 0;
        public int displayCutoutCount = 0;
        public int displayCutoutLeft = 0;
        public int displayCutoutTop = 0;
    }

    public FNDisplayCutout getFnDisplayCutout() {
        return cutoutInfo;
    }

    /**
     * 返回刘海屏大小，已提前获取到刘海信息时直接使用，否则交给{@link #getCutoutSize}
     * @param activity
     * @return [宽, 高]
     */
    public int[] superGetCutoutSize(final Activity activity) {
        // Once a cutout is cached the subclass is no longer consulted; a new {width, height} array
        // is built on each call.
        if (cutoutInfo.isDisplayCutout) {
            return new int[] { cutoutInfo.displayCutoutwidth, cutoutInfo.displayCutoutHeight };
        }
        return getCutoutSize(activity);
    }

    /**
     * 判断是否为刘海屏，结果通过listener回调：0 有刘海，1 没有
     * @param activity
     */
    public void superHasCutout(final Activity activity,
                               final SsjjFNListener listener) {
        if (cutoutInfo.isDisplayCutout) {
            LogUtil.i("=已经在生命周期中提前判断，直接返回=");
            if (listener != null) {
                // Cached case reports code 0 with an empty message and empty params.
                listener.onCallback(0, "", new SsjjFNParams());
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    LogUtil.i("==用统一的判断接口==");
                    View rootView = activity.getWindow().getDecorView();
                    WindowInsets windowInsets = rootView.getRootWindowInsets();
                    if (windowInsets == null) {//调用时间在onAttachedToWindow之前，设置监听获取
                        LogUtil.i("调用时间在onAttachedToWindow之前，设置监听获取");
                        // No result is delivered at this point; the callback is handed to
                        // CutoutAttachListener along with this adapter and the activity.
                        rootView.addOnAttachStateChangeListener(new CutoutAttachListener(this, listener, activity));
                    } else {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            updateCutoutInfo(displayCutout.getBoundingRects());
                            if (cutoutInfo.isDisplayCutout) {
                                if (listener != null) {
                                    listener.onCallback(0, "", new SsjjFNParams());
                                }
                            } else {
                                // A DisplayCutout with no bounding rects leaves the cache unset,
                                // so the subclass's hasCutout decides.
                                if (listener != null) {
                                    listener.onCallback(hasCutout(activity) ? 0 : 1, "", new SsjjFNParams());
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onCallback(hasCutout(activity) ? 0 : 1, "", new SsjjFNParams());
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Throwable also catches Errors, not only exceptions, and either way the
                    // vendor check gives the answer.
                    e.printStackTrace();
                    LogUtil.i("==统一判断报错，用产商的==");
                    if (listener != null) {
                        listener.onCallback(hasCutout(activity) ? 0 : 1, "", new SsjjFNParams());
                    }
                }
            } else {
                LogUtil.i("==9.0以下系统，用产商的判断方案==");
                if (listener != null) {
                    listener.onCallback(hasCutout(activity) ? 0 : 1, "", new SsjjFNParams());
                }
            }
        }
    }


    /**
     * 适配刘海屏
     * @param activity 当前Activity
     */
    public abstract void adaptCutout(Activity activity);

    public void superAdaptCutout(final Activity activity) {
        // AdaptCutoutTask gets this adapter and the activity; runOnUiThread runs it at once when
        // already on the UI thread, otherwise it posts it.
        activity.runOnUiThread(new AdaptCutoutTask(this, activity));
    }

    /**
     * 取消适配刘海屏
     * @param activity
     */
    public void unAdapteCutout(Activity activity, SsjjFNParams params, SsjjFNListener callback) {
        // Only the activity and callback are handed to UnAdaptCutoutTask, which runs on the UI
        // thread.
        activity.runOnUiThread(new UnAdaptCutoutTask(this, activity, callback));
    }

}
