package com.lanvelor.fn.common.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.core.RealNameConfig;
import com.lanvelor.fn.common.realname.core.RealNameData;
import com.lanvelor.fn.common.realname.core.ResultCallback;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiListener;
import com.lanvelor.fn.common.realname.core.chenmi.ChenMiManager;
import com.lanvelor.fn.common.realname.core.chenmi.task.ChenMiTask;
import com.lanvelor.fn.common.realname.core.dialog.RealNameDialog;
import com.lanvelor.fn.common.realname.core.dialog.RealNameTipDialog;
import com.lanvelor.fn.common.realname.core.dialog.RealnameTip;
import com.lanvelor.fn.common.realname.core.dialog.ResourceUtil;
import com.lanvelor.fn.common.realname.utils.RealNameLogger;
import com.lanvelor.fn.common.realname.utils.ToastUtil;

import java.text.SimpleDateFormat;

/**
 * 实名制入口: 登录初始化, 实名认证对话框, 提示面板, 充值限制查询, 防沉迷计时.
 * 调用顺序: init -> (showRealNameDialog | startChenMi | queryChargeInfo ...).
 */
public class RealNameManager {

    private static RealNameManager instance = new RealNameManager();

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private IRealNameDataProvider dataProvider;
    private String userKey;

    public static RealNameManager getInstance() {
        return instance;
    }

    /**
     * 登录后调用: 取玩家实名状态 (RealNameData.STATUS_*) 与防沉迷配置.
     */
    public void init(Context context, String userKey, ResultCallback<Integer> callback) {
        this.userKey = userKey;
        RealNameLogger.init(context);
        ResourceUtil.init(context);
        RealNameConfig config = RealNameConfig.getInstance();
        config.load(context);
        config.data = new RealNameData();
        dataProvider = new HttpRealNameDataProvider(userKey);
        ChenMiManager.getInstance().setDataProvider(dataProvider);
        config.loginInit(dataProvider, callback);
    }

    public boolean isShowAwardTips() {
        return RealNameConfig.getInstance().data.showAwardTips;
    }

    /**
     * 显示实名认证对话框. mode: 1 可关闭, 2 不可关闭; source: login / pay / assi / accountset.
     * 认证通过回调实名状态 (8 认证成功, 7 认证中); 关闭对话框回调 onFail.
     */
    public RealNameDialog showRealNameDialog(Activity activity, String source, int mode, ResultCallback<Integer> callback) {
        ResourceUtil.init(activity);
        RealNameDialog dialog = new RealNameDialog(activity);
        dialog.setMode(mode);
        dialog.setSource(source);
        dialog.setCallback(new VerifyHandler(activity, callback));
        dialog.show();
        return dialog;
    }

    /**
     * 显示提示面板. state: 1 只有"我知道了"; 2 "我知道了"+"完善身份信息" (打开实名认证对话框, 结果交给 callback).
     */
    public void showTip(Activity activity, String title, String content, int state, ResultCallback<Integer> callback) {
        ResourceUtil.init(activity);
        TipPanel panel = new TipPanel(activity, callback);
        panel.setState(state);
        panel.setTitle(title);
        panel.setContent(content);
        panel.dialog = RealnameTip.createDialog(activity, panel);
        panel.dialog.show();
    }

    /**
     * 充值前查询限制. 未实名被拒时显示提示面板 (可去完善身份信息).
     */
    public void queryChargeInfo(final Activity activity, String money, final ResultCallback<RealNameData.ChargeInfo> callback) {
        RealNameConfig.getInstance().queryChargeInfo(dataProvider, money, new ResultCallback<RealNameData.ChargeInfo>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(RealNameData.ChargeInfo info) {
                if (info.code != 0 && info.refuseType == 1) {
                    RealNameConfig config = RealNameConfig.getInstance();
                    showTip(activity, config.getText(10), config.getText(11), 2, null);
                }
                callback.onSuccess(info);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * 认证中 (7) 的玩家查询认证结果, 回调实名状态.
     */
    public void examine(ResultCallback<Integer> callback) {
        RealNameConfig.getInstance().examine(dataProvider, callback);
    }

    /**
     * 按玩家状态开始防沉迷计时: 未认证为游客模式, 认证的未成年人为普通模式, 成年人不计时 (返回 null).
     */
    public ChenMiTask startChenMi(Activity activity, ChenMiListener listener) {
        RealNameData data = RealNameConfig.getInstance().data;
        if (data.status == RealNameData.STATUS_VERIFIED && data.adult) {
            return null;
        }
        String mode = data.status == RealNameData.STATUS_VERIFIED ? "normal" : "guest";
        return ChenMiManager.getInstance().start(activity, mode, data.playTimeConfig, userKey, data.serverTime, listener);
    }

    public void stopChenMi() {
        ChenMiManager.getInstance().stop();
    }

    /**
     * 18 位身份证号: 17 位数字加校验位 (数字或 X), 出生日期有效, 校验位正确.
     */
    public static boolean isIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            format.parse(id.substring(6, 14));
        } catch (Exception e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 实名认证对话框的提交与取消.
     */
    class VerifyHandler implements RealNameDialog.Callback {
        final Activity activity;
        final ResultCallback<Integer> callback;

        VerifyHandler(Activity activity, ResultCallback<Integer> callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onFail(RealNameConfig.getInstance().getText(9));
            }
        }

        @Override
        public void onSubmit(final RealNameDialog dialog, String name, String id) {
            final RealNameConfig config = RealNameConfig.getInstance();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(activity, config.getText(2));
                return;
            }
            if (TextUtils.isEmpty(id)) {
                ToastUtil.showToast(activity, config.getText(3));
                return;
            }
            if (!isIdNumber(id)) {
                ToastUtil.showToast(activity, config.getText(5));
                return;
            }
            dialog.startVerifying();
            config.verify(dataProvider, name, id.toUpperCase(), new ResultCallback<Integer>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(final Integer status) {
                    config.data.status = status;
                    // 刷新玩家状态 (是否成年) 后结束
                    config.loginInit(dataProvider, new ResultCallback<Integer>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Integer result) {
                            finish(dialog, status);
                        }

                        @Override
                        public void onFail(String msg) {
                            finish(dialog, status);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    dialog.stopVerifying();
                    ToastUtil.showToast(activity, msg);
                }
            });
        }

        void finish(RealNameDialog dialog, int status) {
            RealNameConfig config = RealNameConfig.getInstance();
            dialog.stopVerifying();
            dialog.dismiss();
            showTip(activity, config.getText(10), config.getText(status), 1, null);
            if (callback != null) {
                callback.onSuccess(status);
            }
        }
    }

    /**
     * 对话框中的提示面板.
     */
    class TipPanel extends RealNameTipDialog {
        final Activity activity;
        final ResultCallback<Integer> callback;
        Dialog dialog;

        TipPanel(Activity activity, ResultCallback<Integer> callback) {
            super(activity);
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        protected void onCloseClick() {
            dialog.dismiss();
        }

        @Override
        protected void onConfirmClick() {
            dialog.dismiss();
        }

        @Override
        protected void onPerfectClick() {
            dialog.dismiss();
            showRealNameDialog(activity, "pay", 1, callback);
        }
    }
}
