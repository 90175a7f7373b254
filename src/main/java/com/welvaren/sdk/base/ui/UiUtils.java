package com.welvaren.sdk.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * 界面工具：屏幕尺寸、dp换算、按压状态背景
 */
public class UiUtils {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 1.0f;

    public static void init(Context context) {
        if (context != null) {
            DrawableLoader.init(context);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
        }
    }

    public static void initScreen(Activity activity) {
        if (activity != null) {
            DrawableLoader.init(activity);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            density = metrics.density;
        }
    }

    /** dp转px */
    public static int dp(float dp) {
        return (int) (0.5f + density * dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dipToPx(float dp) {
        return dp(dp);
    }

    public static int toPx(float dp) {
        return dp(dp);
    }

    public static int scale(float dp) {
        return dp(dp);
    }

    /** 按下时显示pressed，其它状态显示normal */
    public static Drawable pressedSelector(Drawable normal, Drawable pressed) {
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[] { android.R.attr.state_pressed }, pressed);
        state.addState(new int[] {}, normal);
        return state;
    }

    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        return pressedSelector(normal, pressed);
    }

    public static Drawable createStateList(Drawable normal, Drawable pressed) {
        return pressedSelector(normal, pressed);
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
        return pressedSelector(normal, pressed);
    }

    public static Drawable createStateDrawable(String normalFile, String pressedFile) {
        return pressedSelector(DrawableLoader.load(normalFile), DrawableLoader.load(pressedFile));
    }

    /** stateAttr状态（如android.R.attr.state_checked）时显示第二张图 */
    public static Drawable createStateDrawable(String normalFile, String stateFile, int stateAttr) {
        StateListDrawable state = new StateListDrawable();
        state.addState(new int[] { stateAttr }, DrawableLoader.load(stateFile));
        state.addState(new int[] {}, DrawableLoader.load(normalFile));
        return state;
    }

    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} };
        return new ColorStateList(states, new int[] { pressedColor, normalColor });
    }

    /** 按图片宽高比，给定高度(px)求宽度 */
    public static LinearLayout.LayoutParams createLayoutParams(Drawable d, int height) {
        int width = height;
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            width = height * d.getIntrinsicWidth() / d.getIntrinsicHeight();
        }
        return new LinearLayout.LayoutParams(width, height);
    }

    public static Drawable getDrawable(String fileName) {
        return DrawableLoader.load(fileName);
    }
}
