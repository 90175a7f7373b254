/*
 * Stand-in for the game's native C++ engine (libgamelycs.so) and the sound libraries loaded before it
 * (libfmod.so, libfmodstudio.so, libopenal.so), which are not available on the host and are not rebuilt.
 * The pom builds this one plain C file into all four names. It exports every `native` method declared in
 * GameJNILib, GameApp (setUpBreakpad), FileDownloader and AsynFileDownloader, and does no more than let
 * the Java side run: initGame answers true, tick sleeps about one frame (16 ms), the volume getters return
 * what the setters set, nativeProgressCallBack answers false (so Java updates its own progress UI), the
 * other boolean queries answer false.
 *
 * Observation hook for tests: every call except the per-frame tick/renderframe/RenderOneFrame is kept as
 * one text line "name arg1 arg2 ..." in a bounded buffer (the oldest lines are dropped), read and cleared
 * through standin.engine.EngineLog.calls() / clear().
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_LINES 2000
#define MAX_LINE 2048

static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;
static char *log_lines[MAX_LINES];
static int log_first = 0;   /* index of the oldest line */
static int log_count = 0;

static float effects_volume = 1.0f;
static float system_volume = 1.0f;

static void log_add(const char *line)
{
    char *copy = strdup(line);
    pthread_mutex_lock(&log_lock);
    if (log_count == MAX_LINES) {
        free(log_lines[log_first]);
        log_lines[log_first] = copy;
        log_first = (log_first + 1) % MAX_LINES;
    } else {
        log_lines[(log_first + log_count) % MAX_LINES] = copy;
        log_count++;
    }
    pthread_mutex_unlock(&log_lock);
}

/* Appends src to buf (size MAX_LINE, used bytes *len), cut on a character boundary if it does not fit. */
static void append(char *buf, size_t *len, const char *src)
{
    size_t n = strlen(src);
    if (*len + n > MAX_LINE - 1) {
        n = MAX_LINE - 1 - *len;
        while (n > 0 && (src[n] & 0xC0) == 0x80) /* do not split a (modified) UTF-8 sequence */
            n--;
    }
    memcpy(buf + *len, src, n);
    *len += n;
    buf[*len] = 0;
}

/*
 * Records one call. func is the C function name (Java_<class>_<method>; no Java name here contains '_',
 * so the method name is what follows the last '_'). fmt has one letter per argument:
 * s = jstring, i = jint, z = jboolean, f = jfloat, j = jlong.
 */
static void rec(JNIEnv *env, const char *func, const char *fmt, ...)
{
    char line[MAX_LINE];
    char num[64];
    size_t len = 0;
    va_list ap;
    line[0] = 0;
    append(line, &len, strrchr(func, '_') + 1);
    va_start(ap, fmt);
    for (; *fmt; fmt++) {
        append(line, &len, " ");
        switch (*fmt) {
        case 's': {
            jstring s = va_arg(ap, jstring);
            if (s == NULL) {
                append(line, &len, "null");
            } else {
                const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
                if (chars != NULL) {
                    append(line, &len, chars);
                    (*env)->ReleaseStringUTFChars(env, s, chars);
                }
            }
            break;
        }
        case 'i':
            snprintf(num, sizeof num, "%d", (int) va_arg(ap, jint));
            append(line, &len, num);
            break;
        case 'z':
            append(line, &len, va_arg(ap, int) ? "true" : "false");
            break;
        case 'f':
            snprintf(num, sizeof num, "%g", va_arg(ap, double));
            append(line, &len, num);
            break;
        case 'j':
            snprintf(num, sizeof num, "%lld", (long long) va_arg(ap, jlong));
            append(line, &len, num);
            break;
        }
    }
    va_end(ap);
    log_add(line);
}

#define REC(...) rec(e, __func__, __VA_ARGS__)
#define G(ret, name) JNIEXPORT ret JNICALL Java_com_dorrolin_shihun_game_GameJNILib_##name
#define U(ret, cls, name) JNIEXPORT ret JNICALL Java_com_dorrolin_shihun_update_##cls##_##name

/* ---- observation hook: standin.engine.EngineLog ---- */

JNIEXPORT jstring JNICALL Java_standin_engine_EngineLog_calls(JNIEnv *e, jclass c)
{
    size_t total = 1, pos = 0;
    int i;
    char *all;
    jstring result;
    pthread_mutex_lock(&log_lock);
    for (i = 0; i < log_count; i++)
        total += strlen(log_lines[(log_first + i) % MAX_LINES]) + 1;
    all = malloc(total);
    for (i = 0; i < log_count; i++) {
        const char *l = log_lines[(log_first + i) % MAX_LINES];
        size_t n = strlen(l);
        memcpy(all + pos, l, n);
        pos += n;
        all[pos++] = '\n';
    }
    all[pos] = 0;
    pthread_mutex_unlock(&log_lock);
    result = (*e)->NewStringUTF(e, all);
    free(all);
    return result;
}

JNIEXPORT void JNICALL Java_standin_engine_EngineLog_clear(JNIEnv *e, jclass c)
{
    int i;
    pthread_mutex_lock(&log_lock);
    for (i = 0; i < log_count; i++)
        free(log_lines[(log_first + i) % MAX_LINES]);
    log_first = 0;
    log_count = 0;
    pthread_mutex_unlock(&log_lock);
}

/* ---- com.dorrolin.shihun.game.GameApp (instance method) ---- */

JNIEXPORT void JNICALL Java_com_dorrolin_shihun_game_GameApp_setUpBreakpad(JNIEnv *e, jobject self, jstring path) { REC("s", path); }

/* ---- com.dorrolin.shihun.update.FileDownloader / AsynFileDownloader ---- */

U(jboolean, FileDownloader, nativeProgressCallBack)(JNIEnv *e, jclass c, jint step) { REC("i", step); return JNI_FALSE; }

U(void, AsynFileDownloader, nativeNotifyDownFileSuc)(JNIEnv *e, jclass c, jstring urlkey) { REC("s", urlkey); }
U(void, AsynFileDownloader, nativeNotifyDownFileFail)(JNIEnv *e, jclass c, jstring urlkey) { REC("s", urlkey); }
U(void, AsynFileDownloader, nativeNotifyDownSizeChanged)(JNIEnv *e, jclass c, jint size, jstring urlkey) { REC("is", size, urlkey); }
U(void, AsynFileDownloader, nativeNotifyCompleted)(JNIEnv *e, jclass c) { REC(""); }
U(void, AsynFileDownloader, nativeNotifyCompletedFailed)(JNIEnv *e, jclass c) { REC(""); }

/* ---- com.dorrolin.shihun.game.GameJNILib ---- */

/* main loop and rendering */
G(jboolean, initGame)(JNIEnv *e, jclass c, jobject assetMgr, jint width, jint height) { REC("ii", width, height); return JNI_TRUE; }
G(void, Destory)(JNIEnv *e, jclass c) { REC(""); }
G(void, tick)(JNIEnv *e, jclass c)
{
    struct timespec frame = {0, 16 * 1000 * 1000};
    nanosleep(&frame, NULL);
}
G(void, renderframe)(JNIEnv *e, jclass c) { }
G(void, RenderOneFrame)(JNIEnv *e, jclass c) { }
G(void, setAssetsPath)(JNIEnv *e, jclass c, jstring path, jstring apkPath) { REC("ss", path, apkPath); }
G(void, setWritablePath)(JNIEnv *e, jclass c, jstring path) { REC("s", path); }
G(void, resetWindowSize)(JNIEnv *e, jclass c, jint width, jint height) { REC("ii", width, height); }
G(void, SetPhoneinformation)(JNIEnv *e, jclass c, jint glVersion, jint apiVersion, jstring gpuVendor) { REC("iis", glVersion, apiVersion, gpuVendor); }
G(void, SetMemory)(JNIEnv *e, jclass c, jlong memory) { REC("j", memory); }
G(void, SetSupportGLES3)(JNIEnv *e, jclass c, jboolean support) { REC("z", support); }
G(void, SetSupportThreadRendering)(JNIEnv *e, jclass c, jboolean support) { REC("z", support); }

/* input */
G(void, touchBegin)(JNIEnv *e, jclass c, jint id, jint x, jint y, jint n) { REC("iiii", id, x, y, n); }
G(void, touchEnd)(JNIEnv *e, jclass c, jint id, jint x, jint y, jint n) { REC("iiii", id, x, y, n); }
G(void, touchMove)(JNIEnv *e, jclass c, jint id, jint x, jint y, jint n) { REC("iiii", id, x, y, n); }
G(void, nativeKeyDown)(JNIEnv *e, jclass c, jint keyCode) { REC("i", keyCode); }
G(void, nativeKeyUp)(JNIEnv *e, jclass c, jint keyCode) { REC("i", keyCode); }
G(void, nativeInsertText)(JNIEnv *e, jclass c, jstring text) { REC("s", text); }
G(void, nativeDeleteBackward)(JNIEnv *e, jclass c) { REC(""); }
G(void, nativeSetEditTextDialogResult)(JNIEnv *e, jclass c, jstring str, jstring subName) { REC("ss", str, subName); }
G(void, nativehandleMotionController)(JNIEnv *e, jclass c, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat lt, jfloat rt)
{
    REC("ffffff", (double) x1, (double) y1, (double) x2, (double) y2, (double) lt, (double) rt);
}
G(void, SetHomeOrientation)(JNIEnv *e, jclass c, jint home) { REC("i", home); }

/* lifecycle and device state */
G(void, onPause)(JNIEnv *e, jclass c) { REC(""); }
G(void, onResume)(JNIEnv *e, jclass c) { REC(""); }
G(void, onBackPressed)(JNIEnv *e, jclass c) { REC(""); }
G(void, OnAppEnterBackground)(JNIEnv *e, jclass c) { REC(""); }
G(void, onAppEnterForeground)(JNIEnv *e, jclass c) { REC(""); }
G(void, onBatteryPowerChange)(JNIEnv *e, jclass c, jint power) { REC("i", power); }
G(void, onSetBatteryLevel)(JNIEnv *e, jclass c, jint level) { REC("i", level); }
G(void, onSetBatteryState)(JNIEnv *e, jclass c, jint state) { REC("i", state); }
G(void, onSetBatteryTemperature)(JNIEnv *e, jclass c, jint temperature) { REC("i", temperature); }
G(void, onSetBatteryVolt)(JNIEnv *e, jclass c, jint volt) { REC("i", volt); }
G(jboolean, IsSimulator)(JNIEnv *e, jclass c) { REC(""); return JNI_FALSE; }
G(jboolean, GetIsTestNeiWang)(JNIEnv *e, jclass c) { REC(""); return JNI_FALSE; }
G(jboolean, CheckExitgame)(JNIEnv *e, jclass c) { REC(""); return JNI_FALSE; }
G(void, enableEnterButton)(JNIEnv *e, jclass c) { REC(""); }
G(void, OnShowNotice)(JNIEnv *e, jclass c, jstring title, jstring body) { REC("ss", title, body); }
G(void, OnWakeUpHandle)(JNIEnv *e, jclass c, jint mask, jint guideType, jstring p1, jstring p2, jstring p3, jstring p4) { REC("iissss", mask, guideType, p1, p2, p3, p4); }
G(void, SetWakeupType)(JNIEnv *e, jclass c, jint type) { REC("i", type); }
G(void, SetWakeupFlag)(JNIEnv *e, jclass c, jint flag) { REC("i", flag); }

/* sound */
G(void, setEffectsVolume)(JNIEnv *e, jclass c, jfloat volume) { REC("f", (double) volume); effects_volume = volume; }
G(jfloat, getEffectsVolume)(JNIEnv *e, jclass c) { REC(""); return effects_volume; }
G(void, setSystemVolum)(JNIEnv *e, jclass c, jfloat volume) { REC("f", (double) volume); system_volume = volume; }
G(jfloat, getSystemVolum)(JNIEnv *e, jclass c) { REC(""); return system_volume; }
G(void, onMixerSuspend)(JNIEnv *e, jclass c) { REC(""); }
G(void, onMixerResume)(JNIEnv *e, jclass c) { REC(""); }

/* voice */
G(void, OpenMic)(JNIEnv *e, jclass c, jboolean open) { REC("z", open); }
G(void, OpenSpeak)(JNIEnv *e, jclass c, jboolean open) { REC("z", open); }
G(void, onOnlyDownloadAudio)(JNIEnv *e, jclass c, jint uuid, jstring path) { REC("is", uuid, path); }
G(void, onDownloadAudio)(JNIEnv *e, jclass c, jint uuid, jstring path) { REC("is", uuid, path); }
G(void, onUploadAudio)(JNIEnv *e, jclass c, jint uuid, jstring file, jstring url) { REC("iss", uuid, file, url); }
G(void, onFinishPlay)(JNIEnv *e, jclass c, jint uuid, jstring path) { REC("is", uuid, path); }
G(void, onStartRecord)(JNIEnv *e, jclass c, jint uuid) { REC("i", uuid); }
G(void, onStopRecord)(JNIEnv *e, jclass c, jint uuid) { REC("i", uuid); }
G(void, onStopPlay)(JNIEnv *e, jclass c, jint uuid) { REC("i", uuid); }
G(void, onRecognizeResult)(JNIEnv *e, jclass c, jint uuid, jstring result, jstring parm) { REC("iss", uuid, result, parm); }
G(void, joinSessionCallBack)(JNIEnv *e, jclass c, jint game) { REC("i", game); }
G(void, leaveSessionCallBack)(JNIEnv *e, jclass c, jint game) { REC("i", game); }

/* network acceleration */
G(void, onSpeedManagerInit)(JNIEnv *e, jclass c, jint testid) { REC("i", testid); }
G(void, onSpeedManagerGetString)(JNIEnv *e, jclass c, jint testid, jstring result) { REC("is", testid, result); }
G(void, onSpeedManagerGetMessage)(JNIEnv *e, jclass c, jstring result) { REC("s", result); }
G(void, onSpeedManagerGetLong)(JNIEnv *e, jclass c, jint testid, jint value) { REC("ii", testid, value); }
G(void, onSetGameServerIp)(JNIEnv *e, jclass c) { REC(""); }
G(void, OnNodeDetectSucceed)(JNIEnv *e, jclass c, jboolean suc) { REC("z", suc); }

/* downloads, http, update */
G(void, OnClientDownloadFileR)(JNIEnv *e, jclass c, jint status, jstring path) { REC("is", status, path); }
G(void, OnDownloadURLSuc)(JNIEnv *e, jclass c, jstring url, jint fileCode) { REC("si", url, fileCode); }
G(void, OnDownloadURLFailed)(JNIEnv *e, jclass c, jstring url, jint fileCode) { REC("si", url, fileCode); }
G(void, SetDownLoadServerUrl)(JNIEnv *e, jclass c, jstring server) { REC("s", server); }
G(void, SetUpdateNoticeUrl)(JNIEnv *e, jclass c, jstring url) { REC("s", url); }
G(void, SetMainTainUrl)(JNIEnv *e, jclass c, jstring url) { REC("s", url); }
G(void, OnHttpRequest)(JNIEnv *e, jclass c, jstring url, jint code, jstring cookie) { REC("sis", url, code, cookie); }
G(void, OnGetJsonDataCallBack)(JNIEnv *e, jclass c, jstring tag, jstring data) { REC("ss", tag, data); }
G(void, OnQiniuUploadResult)(JNIEnv *e, jclass c, jstring localPath, jboolean ret) { REC("sz", localPath, ret); }
G(void, OnQiniuDownloadSeccess)(JNIEnv *e, jclass c, jstring imageUrl, jint textureId) { REC("si", imageUrl, textureId); }
G(void, OnQiniuDownloadFail)(JNIEnv *e, jclass c, jstring imageUrl, jint textureId) { REC("si", imageUrl, textureId); }

/* photos and screenshots */
G(void, OnTakePhotoFinish)(JNIEnv *e, jclass c, jstring path) { REC("s", path); }
G(void, ScreeShootCallBack)(JNIEnv *e, jclass c, jstring path) { REC("s", path); }
G(void, CreatePhotoImagesetMain)(JNIEnv *e, jclass c, jstring filePath, jstring info, jstring id) { REC("sss", filePath, info, id); }

/* payment */
G(void, OnPaySuc)(JNIEnv *e, jclass c, jstring info, jint status) { REC("si", info, status); }
G(void, OnPayParam)(JNIEnv *e, jclass c, jstring info, jstring goodmsg) { REC("ss", info, goodmsg); }
G(void, SetPayParam)(JNIEnv *e, jclass c, jstring info) { REC("s", info); }
G(void, SendShopGradeResult)(JNIEnv *e, jclass c, jboolean suc) { REC("z", suc); }

/* account, login and channel platform */
G(void, onBindUserResult)(JNIEnv *e, jclass c, jboolean suc, jstring userData) { REC("zs", suc, userData); }
G(void, SendBindTempAccountResult)(JNIEnv *e, jclass c, jboolean suc) { REC("z", suc); }
G(void, onMSDKLoginSucess)(JNIEnv *e, jclass c, jint platform) { REC("i", platform); }
G(void, onMSDKLogin)(JNIEnv *e, jclass c, jstring openid, jstring token) { REC("ss", openid, token); }
G(void, RefreshLoginToken)(JNIEnv *e, jclass c, jstring openid, jstring token) { REC("ss", openid, token); }
G(void, SetMSDKLoginAccessToken)(JNIEnv *e, jclass c, jstring value) { REC("s", value); }
G(void, SetMSDKPfKey)(JNIEnv *e, jclass c, jstring value) { REC("s", value); }
G(void, SetMSDKOpenID)(JNIEnv *e, jclass c, jstring value) { REC("s", value); }
G(void, SetMSDKPayParam)(JNIEnv *e, jclass c, jstring value) { REC("s", value); }
G(void, SetMSDKLoginType)(JNIEnv *e, jclass c, jint value) { REC("i", value); }
G(void, SetLoginChannelID)(JNIEnv *e, jclass c, jstring value) { REC("s", value); }
G(void, SetMyMSDKSelfInfo)(JNIEnv *e, jclass c, jstring uin, jstring name, jstring imageUrl, jstring sex, jstring exp, jstring lv) { REC("ssssss", uin, name, imageUrl, sex, exp, lv); }
G(void, SetIsKingCard)(JNIEnv *e, jclass c, jboolean visible) { REC("z", visible); }
G(void, SetIsKingWiFi)(JNIEnv *e, jclass c, jboolean visible) { REC("z", visible); }
G(void, setUCVipState)(JNIEnv *e, jclass c, jint state) { REC("i", state); }
G(void, OnSelectQQOrWeixin)(JNIEnv *e, jclass c) { REC(""); }
G(void, OnQQIDChangeResult)(JNIEnv *e, jclass c, jstring qqId) { REC("s", qqId); }

/* social */
G(void, SendShareResult)(JNIEnv *e, jclass c, jboolean suc) { REC("z", suc); }
G(void, SendShowLikeResult)(JNIEnv *e, jclass c, jboolean suc) { REC("z", suc); }
G(void, OnShareResult)(JNIEnv *e, jclass c, jint suc, jint platformType, jstring fileName, jstring ansname) { REC("iiss", suc, platformType, fileName, ansname); }
G(void, OnQueryResultQQRelation)(JNIEnv *e, jclass c, jint back) { REC("i", back); }
G(void, OnCreateQQGroupSuccess)(JNIEnv *e, jclass c, jstring groupId) { REC("s", groupId); }
G(void, OnGetQQGroupList)(JNIEnv *e, jclass c, jstring data) { REC("s", data); }
G(void, OnGroupOperateResult)(JNIEnv *e, jclass c, jint code) { REC("i", code); }
G(void, OnQueryResult)(JNIEnv *e, jclass c, jint code) { REC("i", code); }
G(void, OnNearByUser)(JNIEnv *e, jclass c, jstring data) { REC("s", data); }
G(void, OnNearByResult)(JNIEnv *e, jclass c, jstring data) { REC("s", data); }
G(void, AddMSDKFriends)(JNIEnv *e, jclass c, jstring openid, jstring figureurl, jstring nickname, jstring plat, jstring region, jstring sex) { REC("ssssss", openid, figureurl, nickname, plat, region, sex); }
G(void, OnSameGameInfo)(JNIEnv *e, jclass c, jstring info) { REC("s", info); }
G(void, GetSameGameInfo)(JNIEnv *e, jclass c) { REC(""); }
G(void, CheckDanDiantuisong)(JNIEnv *e, jclass c) { REC(""); }
