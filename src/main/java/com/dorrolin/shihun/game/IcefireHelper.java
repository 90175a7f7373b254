package com.dorrolin.shihun.game;

import android.content.Context;

/**
 * 引擎调用的Java辅助入口：对话框、输入框以及投递到游戏线程，都转给 IcefireHelperListener（GameApp）。
 */
public class IcefireHelper {
    private static Context sContext = null;
    private static IcefireHelperListener sIcefireHelperListener = null;

    public static void init(final Context context, final IcefireHelperListener listener) {
        sContext = context;
        sIcefireHelperListener = listener;
    }

    public static void showDialog(final String title, final String message) {
        sIcefireHelperListener.showDialog(title, message);
    }

    public static void showEditTextDialog(final String title, final String content, final int inputMode,
                                          final int inputFlag, final int returnType, final int maxLength) {
        sIcefireHelperListener.showEditTextDialog(title, content, inputMode, inputFlag, returnType, maxLength);
    }

    public static void runOnGLThread(final Runnable runnable) {
        sIcefireHelperListener.runOnGLThread(runnable);
    }

    public interface IcefireHelperListener {
        void showDialog(final String title, final String message);

        void showEditTextDialog(final String title, final String content, final int inputMode,
                                final int inputFlag, final int returnType, final int maxLength);

        void runOnGLThread(final Runnable runnable);
    }
}
