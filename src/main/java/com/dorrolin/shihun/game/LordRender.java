package com.dorrolin.shihun.game;

import android.content.Context;

/**
 * 游戏视图的渲染端：保存引擎窗口尺寸，把按键和手柄输入交给GameThread。
 * 这些方法由 GameApp 投递到游戏线程上调用。
 */
public class LordRender {
    public int mWidth = 0;
    public int mHeight = 0;

    private Context mContext;
    // GPU名称只有在GL上下文里才能读取；本视图不持有GL上下文，保持为空串
    private String mGPUName = "";

    public LordRender(Context context) {
        mContext = context;
    }

    public void handleKeyDown(int keyCode) {
        GameThread.handleKeyDown(keyCode);
    }

    public void handleKeyup(int keyCode) {
        GameThread.handleKeyup(keyCode);
    }

    public void handleMotionController(float ls_x, float ls_y, float rs_x, float rs_y, float lt_triger, float rt_triger) {
        GameThread.handleMotionController(ls_x, ls_y, rs_x, rs_y, lt_triger, rt_triger);
    }

    public String getGPUName() {
        return mGPUName;
    }
}
