package fendebex.framework.listener;

/**
 * 退出游戏回调, 由FendeBexUser保存
 */
public abstract class ExitGameCallBack {
    public ExitGameCallBack() {
    }
}
