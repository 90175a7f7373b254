package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;

/**
 * 获取oaid的接口, 每个MSA SDK版本一个实现
 */
public interface IImeiOaidProvider {

    /**
     * 初始化MSA库
     * @return 库是否可用
     */
    boolean init(Context context);

    /**
     * 当前版本的库是否可用
     */
    boolean isVali();

    /**
     * 获取oaid, 结果通过callback回调
     */
    void getImeiOaid(Activity activity, IImeiOaidCallback callback);
}
