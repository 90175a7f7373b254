package com.lanvelor.fnsdk.core.oaidProvider;

import java.util.HashMap;

/**
 * 获取oaid的结果回调, 成功时result带"oaid"
 */
public interface IImeiOaidCallback {

    void onSucceed(String msg, HashMap<String, String> result);

    void onfaild(String msg);
}
