/*
 * Builds a test dialog whose buttons call platform-specific APIs through
 * SsjjFNSpecial.getInstance().invoke, each named by an "hw_api_..." string. A click hands the
 * button's String tag to one dispatcher, which picks a private handler. Each handler fills an
 * SsjjFNParams with "hw_param_..." keys, taken from the dialog's edit fields or from fixed sample
 * values, and invokes the API with an optional listener that treats code 1 as success and reports
 * through showMsg, Toast or LogUtil. The edit-field members are shared state, set in
 * setEditTextList and read when a handler runs. Two handlers chain a second invoke inside the
 * first call's success callback.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.demo.FNBaseTestDialog;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Supplies the API list and edit fields to FNBaseTestDialog and routes button clicks to the
 * handlers below. Every invoke casts the inherited context field to Activity, so the dialog must
 * be built with an Activity context or a click throws ClassCastException.
 */
public class FNTestDialog extends FNBaseTestDialog {
    /**
     * Log tag for the click trace; showMsg writes under the same literal "TEST".
     */
    private static final String TAG = "TEST";

    /**
     * Amount sent as hw_param_log_money by logPaySuccess, "666" by default.
     */
    private TestEditText mAmountEdit;
    /**
     * Event name sent by logEventLog.
     */
    private TestEditText mEventLogNameEdit;
    /**
     * Source image path for pickImageFromCrop. Its default is empty, so the crop call receives an
     * empty path unless the tester types one.
     */
    private TestEditText mInputImagePath;
    /**
     * Output path shared by the camera handler and the crop handler.
     */
    private TestEditText mOutputImagePath;
    /**
     * Role id and role name are read only by logRoleLogin; openCustomerServices uses its own fixed
     * ids.
     */
    private TestEditText mRoleId;
    private TestEditText mRoleName;
    /**
     * Server id read by loginServerLog.
     */
    private TestEditText mServerId;
    /**
     * Text sent by translateContent.
     */
    private TestEditText mTranslateContent;

    /**
     * Adds no state of its own; the edit-field members stay null until setEditTextList assigns
     * them.
     */
    public FNTestDialog(Context ctx){
        super(ctx);
    }

    /**
     * Returns the adapter's API descriptions unchanged. The click dispatcher below needs a
     * matching branch for each name that should do something.
     */
    @Override
    protected ArrayList<JSONObject> getApiList() {
        return FNSpecialAdapterHW.getApiList();
    }

    /**
     * Creates the eight input fields. Each call passes a hint, the number 16 and the default value
     * quoted in the hint.
     */
    @Override
    protected void setEditTextList() {
        mAmountEdit = getDialogEditText("设置充值回传金额，默认为：666", 16, "666");
        mEventLogNameEdit = getDialogEditText("设置自定义事件名称，默认为：CustomEvent", 16, "CustomEvent");
        mRoleId = getDialogEditText("设置角色Id，默认为：99990001", 16, "99990001");
        mRoleName = getDialogEditText("设置角色名称，默认为：全能战士", 16, "全能战士");
        mServerId = getDialogEditText("设置服Id，默认为：999", 16, "999");
        mTranslateContent = getDialogEditText("翻译文本，默认为：hello world", 16, "hello world");
        mOutputImagePath = getDialogEditText("输出图片路径，默认为：/storage/emulated/0/picture.jpg", 16, "/storage/emulated/0/picture.jpg");
        // The only field with an empty default, marked as required in its hint, because the crop
        // call needs a real source image.
        mInputImagePath = getDialogEditText("输入图片路径，裁剪接口中使用（必填）", 16, "");
    }

    /**
     * Returns one listener that all buttons share; it dispatches on the view's tag rather than on
     * which view was clicked.
     */
    @Override
    protected View.OnClickListener getBtnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick");
                // Views without a tag are ignored. A tag that is not a String would throw
                // ClassCastException on the cast below.
                if(v.getTag()!=null) {
                    String funcName = (String) v.getTag();
                    Log.i(TAG, "click funcName: " + funcName);
                    // Matching is exact and case-sensitive, except for the fbShowLikeDialog and
                    // getDid branches, which use equalsIgnoreCase. A name with no branch falls
                    // through and does nothing. Some tag names differ from their handlers:
                    // hw_api_logClickEnterLog calls logClickEnterGame, hw_api_invoke calls
                    // invokePickImageFromLocal and hw_api_getDid calls getSsjjData.
                    if("hw_api_getFirebaseToken".equals(funcName)){
                        getFirebaseToken();
                    }else if("hw_api_openCustomerServices".equals(funcName)) {
                        openCustomerServices();
                    }else if("hw_api_bindTempAccount".equals(funcName)) {
                        bindTempAccount();
                    }else if("hw_api_uploadHeadImage".equals(funcName)) {
                        uploadHeadImage();
                    }else if("hw_api_pickImageFromCamera".equals(funcName)){
                        pickImageFromCamera();
                    }else if("hw_api_pickImageFromLocal".equals(funcName)){
                        pickImageFromLocal();
                    }else if("hw_api_pickImageFromCrop".equals(funcName)){
                        pickImageFromCrop();
                    }else if("hw_api_getHeadImage".equals(funcName)){
                        getHeadImage();
                    }else if("hw_api_getFBFriendList".equals(funcName)){
                        getFBfriendsList();
                    }else if("hw_api_inviteFBfriends".equals(funcName)){
                        inviteFBfriends();
                    }else if("hw_api_getFBUserInfo".equals(funcName)){
                        getFBUserInfo();
                    }else if("hw_api_storePraiseGuide".equals(funcName)){
                        storePraiseGuide();
                    }else if("hw_api_getFBfriendListWithAppInstall".equals(funcName)){
                        getFBfriendListWithAppInstall();
                    }else if("hw_api_fbLike".equals(funcName)){
                        fbLike();
                    }else if("hw_api_logPaySuccess".equals(funcName)){
                        logPaySuccess();
                    }else if("hw_api_logloadStartBeforeLogin".equals(funcName)){
                        logloadStartBeforeLogin();
                    }else if("hw_api_logloadFinishBeforeLogin".equals(funcName)){
                        logloadFinishBeforeLogin();
                    }else if("hw_api_logClickEnterLog".equals(funcName)){
                        logClickEnterGame();
                    }else if("hw_api_logRoleLoginLog".equals(funcName)){
                        logRoleLogin();
                    }else if("hw_api_loginServerLog".equals(funcName)){
                        loginServerLog();
                    }else if("hw_api_logFinishGuide".equals(funcName)){
                        logFinishGuide();
                    }else if("hw_api_logMarry".equals(funcName)){
                        logMarry();
                    }else if("hw_api_logJoinGangs".equals(funcName)){
                        logJoinGangs();
                    }else if("hw_api_googleService_connect".equals(funcName)){
                        googleServiceConnect();
                    }else if("hw_api_googleService_showLeaderboards".equals(funcName)){
                        googleServiceShowLeaderboards();
                    }else if("hw_api_googleService_showAchievements".equals(funcName)){
                        googleServiceShowAchievements();
                    }else if("hw_api_googleService_unLockAchievement".equals(funcName)){
                        googleServiceUnLockAchievement();
                    }else if("hw_api_googleService_submitLeaderboardScore".equals(funcName)){
                        googleServiceSubmitLeaderboardScore();
                    }else if("hw_api_googleService_disconnect".equals(funcName)){
                        googleServiceDisconnect();
                    }else if("hw_api_googleService_checkConnect".equals(funcName)){
                        googleServiceCheckConnect();
                    }else if("hw_api_selectLanguage".equals(funcName)){
                        selectLanguage();
                    }else if("hw_api_getRegionInfo".equals(funcName)){
                        getRegionInfo();
                    }else if("hw_api_isRewardedVideoAvailable".equals(funcName)){
                        isRewardedVideoAvailable();
                    }else if("hw_api_showRewardedVideo".equals(funcName)){
                        showRewardedVideo();
                    }else if("hw_api_joinVKGroup".equals(funcName)) {
                        joinVKGroup();
                    }else if("hw_api_inviteToVK".equals(funcName)) {
                        inviteToVK();
                    }else if("hw_api_getVKFriendWithUninstall".equals(funcName)) {
                        getVKFriendWithUninstall();
                    }else if("hw_api_getVKFriendWithInstall".equals(funcName)) {
                        getVKFriendWithInstall();
                    }else if("hw_api_logEventLog".equals(funcName)) {
                        logEventLog();
                    }else if("hw_api_logSpeakWorld".equals(funcName)){
                        logSpeakWorld();
                    }else if("hw_api_fbShowShareDialog".equals(funcName)){
                        fbShowShareDialog();
                    }else if("hw_api_fbShowLikeDialog".equalsIgnoreCase(funcName)){
                        fbShowLikeDialog();
                    } else if("hw_api_translateContent".equals(funcName)){
                        translateContent();
                    } else if ("hw_api_showBbs".equals(funcName)) {
                        showBbs();
                    }else if("hw_api_invoke".equals(funcName)){
                        invokePickImageFromLocal();
                    }else if("hw_api_getDid".equalsIgnoreCase(funcName)){
                        getSsjjData();
                    }
                }
            }
        };
    }

    /**
     * Requests the device id with empty params and shows it in a long toast.
     */
    private void getSsjjData() {
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getDid", new SsjjFNParams(), new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, final SsjjFNParams data) {
                // Only code 1 is handled. The toast is posted through runOnUiThread, unlike the
                // other handlers here, which toast directly inside onCallback. data is final so
                // the Runnable can capture it.
                if(code == 1){
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String did = data.get("did");
                            Toast.makeText(context, "did:" + did, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the Firebase token with empty params and toasts the raw token on code 1; failures
     * show nothing.
     */
    private void getFirebaseToken(){
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getFirebaseToken", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    String firebaseToken = data.get("hw_param_firebaseToken");
                    Toast.makeText(context, firebaseToken, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens customer service with fixed server id "999" and role id "99990001". These equal the
     * edit fields' defaults but are not read from them. The null listener means no result is
     * reported.
     */
    private void openCustomerServices(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_serverId", "999");
        param.put("hw_param_roleId", "99990001");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_openCustomerServices", param, null);
    }

    /**
     * Binds the temporary account with null params. On code 1 the four returned bind values are
     * shown in one message, on code 0 the failure msg is shown, and any other code is ignored.
     */
    private void bindTempAccount(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_bindTempAccount", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    String userName = data.get("hw_param_bind_username");
                    String timestamp = data.get("hw_param_bind_timestamp");
                    String suid = data.get("hw_param_bind_suid");
                    String suidSignStr = data.get("hw_param_bind_suidSignStr");
                    showMsg("bind success, userName: " + userName + " , timestamp: " + timestamp + " , suid: " + suid + " , suidSignStr: " + suidSignStr);
                    Toast.makeText(context, "bind success", Toast.LENGTH_LONG).show();
                }else if(code == 0){
                    showMsg("bind failure: " + msg);
                    Toast.makeText(context, "bind failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Two-step chain: the upload is invoked only inside the success callback of the local image
     * pick, so a cancelled or failed pick uploads nothing.
     */
    private void uploadHeadImage(){ // pick image from local first
        SsjjFNParams params = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_pickImageFromLocal", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    // The picked path arrives under hw_param_local_outputPath and is forwarded as
                    // hw_param_imagePath.
                    String path = data.get("hw_param_local_outputPath");
                    SsjjFNParams param = new SsjjFNParams();
                    param.put("hw_param_imagePath", path);
                    // Upload options all travel as strings: compression "true", size "600*600" and
                    // image type "1".
                    param.put("hw_param_imageIsCompress", "true");
                    param.put("hw_param_imageCustomSize", "600*600");
                    param.put("hw_param_imageType", "1");
                    SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_uploadHeadImage", param, new SsjjFNListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjFNParams data) {
                            // This inner listener shadows the outer code, msg and data parameters,
                            // so these names refer to the upload result.
                            if(code == 1){
                                String imageId = data.get("hw_param_imageId");
                                String imageUrl = data.get("hw_param_imageUrl");
                                showMsg("upload success，imageId: " + imageId + " , imageUrl: " + imageUrl );
                                Toast.makeText(context, "upload success", Toast.LENGTH_LONG).show();
                            }else if(code == 0){
                                showMsg("upload failure: " + msg);
                                Toast.makeText(context, "upload failure", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Requests the head image for the fixed id "999"; on success only the status text is shown.
     */
    private void getHeadImage(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_imageId", "999");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getHeadImage", param, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("getHeadImage success");
                    data.getObj("hw_param_imageData");
                }else if(code == 0){
                    showMsg("getHeadImage failure: " + msg);
                }
            }
        });
    }

    /**
     * Lists FB friends with null params. On code 1 every entry is shown as one message with its
     * five fields, followed by an overall success message. Code 0 shows the failure msg and a
     * toast.
     */
    private void getFBfriendsList(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getFBFriendList", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    // On success the reply is expected to carry an ArrayList of SsjjFNParams under
                    // hw_param_fb_friendlist, one entry per friend. The cast is unchecked.
                    ArrayList<SsjjFNParams> friendIdList = (ArrayList<SsjjFNParams>)data.getObj("hw_param_fb_friendlist");
                    for(SsjjFNParams param : friendIdList){
                        String id = param.get("hw_param_fb_friend_id");
                        String fbName = param.get("hw_param_fb_friend_fbName");
                        String imageURL = param.get("hw_param_fb_friend_imageUrl");
                        String userId = param.get("hw_param_fb_friend_userId");
                        String userName = param.get("hw_param_fb_friend_userName");
                        showMsg("id: " + id + " ,fbName: " + fbName + " ,imageURL: " + imageURL + " ,userId: " + userId + " ,userName" + userName);
                    }
                    showMsg("getFriendList success");
                }else if(code == 0){
                    showMsg("getFriendList failure: " + msg);
                    Toast.makeText(context, "getFriendList failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends an invite list holding one empty id, plus a fixed invite text. The list goes in
     * through putObj because it is not a String value.
     */
    private void inviteFBfriends(){
        ArrayList<String> inviteIdList = new ArrayList<String>();
        inviteIdList.add("");
        SsjjFNParams param = new SsjjFNParams();
        param.putObj("hw_param_idsToInvite", inviteIdList);
        param.put("hw_param_inviteDoc", "你好啊，测试FB邀请好友。");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_inviteFBfriends", param, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("invite fbfriend success");
                }else if(code == 0){
                    showMsg("invite fbfriend failure: " + msg);
                    Toast.makeText(context, "invite failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Queries FB user info with an empty user id as the request value.
     */
    private void getFBUserInfo(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_fb_user_id", "");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getFBUserInfo", param, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    // The id is read under hw_param_fb_user_id, but the image URL and name are
                    // read under hw_param_fn_user_ keys. Each value is shown as its own message.
                    String id = data.get("hw_param_fb_user_id");
                    String imageUrl = data.get("hw_param_fn_user_imageUrl");
                    String name = data.get("hw_param_fn_user_name");
                    showMsg("getUserInfo success");
                    showMsg("id: " + id);
                    showMsg("imageUrl: " + imageUrl);
                    showMsg("name: " + name);
                }else if(code == 0){
                    showMsg("getUserInfo failure: " + msg);
                    Toast.makeText(context, "getUserInfo failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Triggers the store praise guide and reports only success text or failure text.
     */
    private void storePraiseGuide(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_storePraiseGuide", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("success");
                }else if(code == 0){
                    showMsg("failure: " + msg);
                }
            }
        });
    }

    /**
     * Same result handling as getFBfriendsList, for hw_api_getFBfriendListWithAppInstall. The
     * reply list uses the same key and the same field names.
     */
    private void getFBfriendListWithAppInstall(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_getFBfriendListWithAppInstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    ArrayList<SsjjFNParams> friendIdList = (ArrayList<SsjjFNParams>)data.getObj("hw_param_fb_friendlist");
                    for(SsjjFNParams param : friendIdList){
                        String id = param.get("hw_param_fb_friend_id");
                        String fbName = param.get("hw_param_fb_friend_fbName");
                        String imageURL = param.get("hw_param_fb_friend_imageUrl");
                        String userId = param.get("hw_param_fb_friend_userId");
                        String userName = param.get("hw_param_fb_friend_userName");
                        showMsg("id: " + id + " ,fbName: " + fbName + " ,imageURL: " + imageURL + " ,userId: " + userId + " ,userName" + userName);
                    }
                    showMsg("getFriendList success");
                }else if(code == 0){
                    showMsg("getFriendList failure: " + msg);
                    Toast.makeText(context, "getFriendList failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Calls the like API with empty params and no listener, so nothing is reported back.
     */
    private void fbLike(){
        SsjjFNParams param = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_fbLike", param, null);
    }

    /**
     * The amount is read when the button is clicked, so an edit in the field applies to the next
     * call. It is sent as a string, e.g. "666" by default.
     */
    private void logPaySuccess(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_log_money", mAmountEdit.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logPaySuccess", param, null);
    }

    /**
     * The load-start, load-finish and click-enter log calls pass null params and a null listener.
     * They are fire-and-forget.
     */
    private void logloadStartBeforeLogin(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logloadStartBeforeLogin", null, null);
    }

    private void logloadFinishBeforeLogin(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logloadFinishBeforeLogin", null, null);
    }

    private void logClickEnterGame(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logClickEnterLog", null, null);
    }

    /**
     * Sends the current role name and role id from the edit fields.
     */
    private void logRoleLogin(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_log_roleName", mRoleName.getValue());
        param.put("hw_param_log_roleId", mRoleId.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logRoleLoginLog", param, null);
    }

    /**
     * Logs the server entry with the server id field, "999" by default.
     */
    private void loginServerLog(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_log_serverId", mServerId.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_loginServerLog", param, null);
    }

    /**
     * Logs guide completion with a fixed content id rather than an edit-field value.
     */
    private void logFinishGuide(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_logFinishGuide_contentId", "xxxx");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logFinishGuide", params, null);
    }

    /**
     * logMarry, logJoinGangs and logSpeakWorld send no params and pass no listener.
     */
    private void logMarry(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logMarry", null, null);
    }

    private void logJoinGangs(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logJoinGangs", null, null);
    }

    private void logSpeakWorld() {
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logSpeakWorld", null, null);
    }

    /**
     * Sends the event-name field, "CustomEvent" by default, as hw_param_logEventName.
     */
    private void logEventLog(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_logEventName", mEventLogNameEdit.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_logEventLog", params, null);
    }

    /**
     * Any code other than 1 counts as failure here, unlike the handlers that react only to code 0.
     * Both outcomes show a message and a toast.
     */
    private void googleServiceConnect(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_connect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("connect success");
                    Toast.makeText(context, "connect success", Toast.LENGTH_LONG).show();
                } else {
                    showMsg("connect failure");
                    Toast.makeText(context, "connect failure", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the leaderboards with no params and no listener; showAchievements below works the same
     * way.
     */
    private void googleServiceShowLeaderboards(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_showLeaderboards", null, null);
    }

    private void googleServiceShowAchievements(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_showAchievements", null, null);
    }

    /**
     * Unlocks a fixed achievement id; no result is reported.
     */
    private void googleServiceUnLockAchievement(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_google_achievementId", "123456"); // achievement id
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_unLockAchievement", param, null);
    }

    /**
     * Submits the score "123456" to the leaderboard "123456". Both are passed as strings.
     */
    private void googleServiceSubmitLeaderboardScore(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_google_leaderboardId", "123456");
        param.put("hw_param_google_score", "123456");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_submitLeaderboardScore", param, null);
    }

    /**
     * Disconnect reports nothing; googleServiceCheckConnect can query the state afterwards.
     */
    private void googleServiceDisconnect(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_disconnect", null, null);
    }

    /**
     * Reports the connection state from the result code alone: 1 shows Connected and any other
     * code shows Not connect.
     */
    private void googleServiceCheckConnect(){
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_googleService_checkConnect", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("Connected");
                } else {
                    showMsg("Not connect");
                }
            }
        });
    }

    /**
     * Switches to one of four language codes picked at random.
     */
    private void selectLanguage(){
        final String[] langs = {"cn","en", "hk", "ru"};
        // nextInt(4) returns 0 to 3, covering every index of langs, and the Random is seeded with
        // the current millisecond time. For example, index 1 selects "en". Repeated clicks can
        // pick the same language again.
        String lang = langs[new Random(System.currentTimeMillis()).nextInt(4)];
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_language_type", lang);
        // FNTestDialog.this.context names the same inherited field that the other handlers call
        // context.
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_selectLanguage", param, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("Swtich lang success");
                }else{
                    showMsg("Swtich lang fail");
                }
            }
        });
    }

    /**
     * On success shows the whole reply through toJson, then reads the location, country and
     * language values from it.
     */
    private void getRegionInfo(){
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_getRegionInfo", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("Get region info success: " + data.toJson());
                    String location = data.get("hw_param_location");
                    String country = data.get("hw_param_country");
                    String lang = data.get("hw_param_lang");
                }else{
                    showMsg("Get region info fail");
                }
            }
        });
    }

    /**
     * Checks whether a rewarded video is ready: code 1 means ready and any other code means not
     * ready.
     */
    private void isRewardedVideoAvailable(){
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_isRewardedVideoAvailable", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("Is realdy");
                }else{
                    showMsg("is not realdy");
                }
            }
        });
    }

    /**
     * Shows a rewarded video for placement DefaultRewardedVideo at position DefaultPosition. On
     * success the full reply is shown as JSON.
     */
    private void showRewardedVideo(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_video_placementName", "DefaultRewardedVideo"); // placement_name
        params.put("hw_param_video_position", "DefaultPosition");
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_showRewardedVideo", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    showMsg("Show video success: " + data.toJson());
                }else{
                    showMsg("Show video fail");
                }
            }
        });
    }

    /**
     * Joins a fixed group, passing both its id and its link. The callback shows msg whatever the
     * code is.
     */
    private void joinVKGroup(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_vk_group_id","131673976");
        params.put("hw_param_vk_group_link","https://vk.com/club131673976");
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_joinVKGroup", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if(code == 1){
                    showMsg(msg);
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * Invites a fixed friend id and shows msg with a prefix chosen by the code.
     */
    private void inviteToVK(){
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_vk_friend_id","111111345");
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_inviteToVK", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if(code == 1){
                    showMsg("invite succ: " + msg);
                }else{
                    showMsg("invite fail: " + msg);
                }
            }
        });
    }

    /**
     * On code 1 walks hw_param_friendlist, where each entry is an SsjjFNParams with user id, name
     * and photo keys, and shows each entry's toString. Any other code shows msg.
     */
    private void getVKFriendWithUninstall(){
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_getVKFriendWithUninstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if(code == 1){
                    ArrayList<SsjjFNParams> friendList = (ArrayList<SsjjFNParams>)ssjjFNParams.getObj("hw_param_friendlist");
                    for(SsjjFNParams param : friendList){
                        showMsg(param.toString());
                        String userId = param.get("hw_param_vk_user_id");
                        String userName = param.get("hw_param_vk_user_name");
                        String photo = param.get("hw_param_vk_user_photo");
                    }
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * Same handling as getVKFriendWithUninstall, for the other friend-list API.
     */
    private void getVKFriendWithInstall(){
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_getVKFriendWithInstall", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if(code == 1){
                    ArrayList<SsjjFNParams> friendList = (ArrayList<SsjjFNParams>)ssjjFNParams.getObj("hw_param_friendlist");
                    for(SsjjFNParams param : friendList){
                        showMsg(param.toString());
                        String userId = param.get("hw_param_vk_user_id");
                        String userName = param.get("hw_param_vk_user_name");
                        String photo = param.get("hw_param_vk_user_photo");
                    }
                }else{
                    showMsg(msg);
                }
            }
        });
    }

    /**
     * Central reporter: logs under the "TEST" tag and shows a short toast, so each message appears
     * both in logcat and on screen.
     */
    private void showMsg(String msg){
        Log.i("TEST", msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the share dialog for fixed role "131673976" and server "998". The reply decides which
     * share and reward messages appear.
     */
    private void fbShowShareDialog() {
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_fb_roleId", "131673976");
        params.put("hw_param_fb_serverId","998");
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_fbShowShareDialog", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if (code == 1){
                    // On code 1, type_shared names the channel: fb_shared or vk_shared shows that
                    // channel's message, and any other value shows none. The reward message
                    // follows in every success case.
                    String type = ssjjFNParams.get("type_shared");
                    if("fb_shared".equals(type)){
                        showMsg("FB分享成功");
                    }else if("vk_shared".equals(type)){
                        showMsg("VK分享成功");
                    }
                    showMsg("下发奖励");

                }else if(code == 0){
                    // On code 0 the reason sits under the reply's "msg" key, not in the callback's
                    // msg argument. "1" means the share worked but the reward was already claimed,
                    // "0" means the share failed, and other values show nothing.
                    String failMSg = ssjjFNParams.get("msg");
                    if("1".equals(failMSg)){
                        showMsg("分享成功，但已领取奖励");
                    }else if("0".equals(failMSg)){
                        showMsg("分享失败");
                    }
                }
            }
        });
    }

    /**
     * Same result handling as fbShowShareDialog, with server id "999". The callback's message
     * argument is named msgCode and is not read.
     */
    private void fbShowLikeDialog() {
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_fb_roleId", "131673976");
        params.put("hw_param_fb_serverId", "999");
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_fbShowLikeDialog", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msgCode, SsjjFNParams ssjjFNParams) {
                if (code == 1){
                    String type = ssjjFNParams.get("type_shared");
                    if("fb_shared".equals(type)){
                        showMsg("FB分享成功");
                    }else if("vk_shared".equals(type)){
                        showMsg("VK分享成功");
                    }
                    showMsg("下发奖励");

                }else if(code == 0){
                    String failMSg = ssjjFNParams.get("msg");
                    if("1".equals(failMSg)){
                        showMsg("分享成功，但已领取奖励");
                    }else if("0".equals(failMSg)){
                        showMsg("分享失败");
                    }
                }
            }
        });
    }

    /**
     * Picks the forum URL from FNConfigHR.isDebug, using the demo host when it is true and the
     * production host otherwise, and passes no listener.
     */
    private void showBbs() {
        SsjjFNParams params = new SsjjFNParams();
        String url;
        if (FNConfigHR.isDebug) {
            url = "http://a.demo.game-portal.example/bbs/home/sub_forum/?forum_id=4"; // 测试环境
        } else {
            url = "http://a.game-portal.example/bbs/home/sub_forum/?forum_id=4"; // 生产环境
        }
        params.put("hw_param_url", url);
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_showBbs", params, null);

    }

    /**
     * Translates the text in the field. On code 1 the callback's msg string itself is toasted, so
     * the result text is carried in msg rather than in the params.
     */
    private void translateContent() {
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_translate_content", mTranslateContent.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)FNTestDialog.this.context, "hw_api_translateContent", params, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams ssjjFNParams) {
                if (code == 1){
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "翻译失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes a photo into the output-path field's path, /storage/emulated/0/picture.jpg by default.
     * The final path is read back from the reply under the same key.
     */
    private void pickImageFromCamera(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_camera_outputPath", mOutputImagePath.getValue());
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_pickImageFromCamera", param, new com.lanvelor.fnsdk.core.SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    // Reports through LogUtil and a toast instead of showMsg; failures are only
                    // logged.
                    LogUtil.i("pickImageFromCamera success");
                    String imagePath = data.get("hw_param_camera_outputPath");
                    LogUtil.i("image path = " + imagePath);
                    Toast.makeText(context, "take photo success, pimage path = " + imagePath, Toast.LENGTH_LONG).show();
                }else if(code == 0){
                    LogUtil.i("pickImageFromCamera failure: " + msg);
                }
            }
        });
    }

    /**
     * Picks a local image with empty params. The chosen path comes back as
     * hw_param_local_outputPath, the same key uploadHeadImage reads.
     */
    private void pickImageFromLocal(){
        SsjjFNParams param = new SsjjFNParams();
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_pickImageFromLocal", param, new com.lanvelor.fnsdk.core.SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    LogUtil.i("pickImageFromLocal success");
                    String imagePath = data.get("hw_param_local_outputPath");
                    LogUtil.i("local image path = " + imagePath);
                    Toast.makeText(context, "pick local image success,image path = " + imagePath, Toast.LENGTH_LONG).show();
                }else if(code == 0){
                    LogUtil.i("pickImageFromLocal failure: " + msg);
                }
            }
        });
    }

    /**
     * Crops the input-field image into the output-field path at a 1:1 aspect, with width and
     * height both "1". If the input field is left empty, the call receives an empty path.
     */
    private void pickImageFromCrop(){
        SsjjFNParams cropParam = new SsjjFNParams();
        cropParam.put("hw_param_imagePath", mInputImagePath.getValue());
        cropParam.put("hw_param_crop_outputPath", mOutputImagePath.getValue());
        cropParam.put("hw_param_crop_aspectW", "1");
        cropParam.put("hw_param_crop_aspectH", "1");
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_pickImageFromCrop", cropParam, new com.lanvelor.fnsdk.core.SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    LogUtil.i("pickImageFromCrop success");
                    String imagePath = data.get("hw_param_crop_outputPath");
                    LogUtil.i("crop image path = " + imagePath);
                    Toast.makeText(context, "crop image success, image path = " + imagePath, Toast.LENGTH_LONG).show();
                }else if(code == 0){
                    LogUtil.i("pickImageFromCrop failure: " + msg);
                }
            }
        });
    }

    /**
     * Runs the pick-then-crop flow through the generic hw_api_invoke entry. Each call names a
     * method in hw_param_invoke_method_name and nests that method's own params under
     * hw_param_invoke_method_params.
     */
    private void invokePickImageFromLocal(){
        SsjjFNParams param = new SsjjFNParams();
        param.put("hw_param_invoke_method_name", "pickImageFromLocal");
        SsjjFNParams sdkParams = new SsjjFNParams();
        // The nested params are empty, as in the direct pickImageFromLocal handler.
        param.putObj("hw_param_invoke_method_params", sdkParams);
        SsjjFNSpecial.getInstance().invoke((Activity)context, "hw_api_invoke", param, new com.lanvelor.fnsdk.core.SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                if(code == 1){
                    // The inner method's reply is nested under hw_param_invoke_method_result. A
                    // null result skips the crop step.
                    SsjjFNParams result = (SsjjFNParams)data.getObj("hw_param_invoke_method_result");
                    if(result != null) {
                        final String imagePath = result.get("hw_param_local_outputPath");
                        SsjjFNParams param1 = new SsjjFNParams();
                        param1.put("hw_param_invoke_method_name", "pickImageFromCrop");
                        SsjjFNParams sdkParams1 = new SsjjFNParams();
                        sdkParams1.put("hw_param_imagePath", imagePath);
                        // Builds the crop target from external storage plus DIRECTORY_PICTURES.
                        // For example, /storage/emulated/0 gives
                        // /storage/emulated/0/Pictures/picture_crop.jpg.
                        sdkParams1.put("hw_param_crop_outputPath",  Environment.getExternalStorageDirectory() + "/" +  Environment.DIRECTORY_PICTURES + "/picture_crop.jpg");
                        sdkParams1.put("hw_param_crop_aspectW", "1");
                        sdkParams1.put("hw_param_crop_aspectH", "1");
                        param1.putObj("hw_param_invoke_method_params", sdkParams1);

                        // The second invoke starts only after the pick succeeded. Only code 1 is
                        // handled, so a failed crop shows nothing.
                        SsjjFNSpecial.getInstance().invoke((Activity) FNTestDialog.this.context, "hw_api_invoke", param1, new com.lanvelor.fnsdk.core.SsjjFNListener() {
                            @Override
                            public void onCallback(int code, String msg, SsjjFNParams data) {
                                if (code == 1) {
                                    SsjjFNParams result1 = (SsjjFNParams) data.getObj("hw_param_invoke_method_result");
                                    // Reads the cropped path from the nested result under the same
                                    // key it was sent with.
                                    String imagePath1 = result1.get("hw_param_crop_outputPath");
                                    Toast.makeText(context, "take photo success, image path = " + imagePath1, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }else if(code == 0){
                    LogUtil.i("pickImageFromCamera failure: " + msg);
                }
            }
        });
    }
}
