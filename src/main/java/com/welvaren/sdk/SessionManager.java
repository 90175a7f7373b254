package com.welvaren.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.account.AccountRecord;
import com.welvaren.sdk.base.account.OverseasAccountDb;
import com.welvaren.sdk.base.account.UserInfo;
import com.welvaren.sdk.base.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的账号（账号表dn，OverseasAccountDb）：账号列表的显示、登录和删除。
 * 列表显示的字段存于账号表：ta账号名、tu用户id、tg登录token、tm状态、te最后使用时间。
 */
public class SessionManager {

    public SessionManager(Context context) {
        OverseasAccountDb.init(context);
    }

    /** 账号表中的全部账号 */
    public List getAccounts() {
        ArrayList list = OverseasAccountDb.queryAll(OverseasAccountDb.getDatabase());
        for (Object o : list) {
            AccountRecord record = (AccountRecord) o;
            record.userName = record.account;
            record.uid = record.userId;
            record.token = record.tag;
            record.state = record.mode;
            record.updateTime = record.extra;
        }
        return list;
    }

    /** 用选中的账号登录：交给LoginManager的缓存账号登录（auto_login） */
    public void login(String userName, String token) {
        UserInfo user = new UserInfo();
        user.username = userName;
        user.userName = userName;
        user.autoStr = token;
        LoginManager.getInstance().loginWithCacheUser(user, false);
    }

    /** 删除账号：删除账号表中该用户id的记录 */
    public void deleteAccount(String userName, String uid) {
        OverseasAccountDb.deleteByTu(OverseasAccountDb.getDatabase(), uid);
    }

    /** 删除带该token的账号的登录信息 */
    public void removeAccount(String token) {
        SQLiteDatabase db = OverseasAccountDb.getDatabase();
        for (Object o : getAccounts()) {
            AccountRecord record = (AccountRecord) o;
            if (token != null && token.equals(record.token)) {
                OverseasAccountDb.deleteByRowId(db, String.valueOf(record.rowId));
            }
        }
    }
}
