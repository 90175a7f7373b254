/*
 * Decides whether a newer APK exists by comparing the installed versionCode with a verCode read
 * from a JSON file on the update server. getServerVersion first rebuilds the update URL,
 * version-file name and default APK URL from string resources. It then fetches a per-channel JSON
 * file, falling back to a default-channel file when the first answers 4xx or 5xx. hasNewVersion
 * chains the local read, the server read and the comparison through the shared static fields
 * m_LocalVersion and m_ServerVersion. m_APKURL and m_DownloadDir are read by AppUpdateService.
 */
package com.dorrolin.shihun.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.JniProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUpdateManager {

    /**
     * Overwritten from R.string.update_url on every getServerVersion call, so this initial value
     * applies only before the first call.
     */
    public static String UPDATE_URL = "https://updates.example:9101/meta/online/android/apps/";
    private static int m_LocalVersion = 0;
    private static int m_ServerVersion = 0;
    public static String VER_NAME = "/ver.json";
    /**
     * After a fetch this holds the server's channel-specific or generic apkurl, or UPDATE_URL plus
     * the apkName resource when the JSON lacks verCode or an apkurl.
     */
    public static String m_APKURL = "https://updates.example:9101/meta/online/android/apps/shihun.apk";
    public static String m_DownloadDir = "app/download"; //下载目录

    /**
     * Returns false only when the first array entry has no parseable verCode or no apkurl, setting
     * m_ServerVersion to -1. Network, HTTP and JSON failures are caught and printed, and the
     * method still returns true with m_ServerVersion unchanged (0 if never set).
     */
    private static boolean getServerVersion() {
        UPDATE_URL = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.update_url"));
        VER_NAME = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.verfile_name"));
        m_APKURL = UPDATE_URL + GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.apkName"));
        HttpURLConnection httpConnection = null;
        try {
            String platform = JniProxy.getPlatformID();
            String update_need_select = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.update_need_select"));
            String channelidtiger = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.channel_id_tiger"));
            String channelid =  GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.channel_id"));
            String channel = "";
            // A non-empty channel_id_tiger adds "_" plus its value to both the primary and the
            // fallback channel ids.
            if(channelidtiger.equals("") ==  false)
            {
                channel = "_"+channelidtiger;
            }
            // "1" selects "s"; any other value selects "b".
            if(update_need_select.equals("1")) {
                update_need_select = "s";
            }else {
                update_need_select = "b";
            }
            String apkChannel = GameApp.getApp().getChannelId() + channel;
            // E.g. platform "7", selector "s", channel id "1001" and an empty tiger id give
            // "plat_7_s_cid_1001.json".
            String apkJsonname="plat_"+platform+"_"+update_need_select+"_cid_"+apkChannel+".json";
            Log.d("UPDATE_JSON",apkJsonname);
            URL url = new URL(UPDATE_URL + apkJsonname);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // getResponseCode sends the request; a 404 gives 404 / 100 == 4 and switches to the
            // file named after the channel_id resource, while 2xx and 3xx codes keep the first
            // file.
            if (httpConnection.getResponseCode() / 100 == 4 || httpConnection.getResponseCode() / 100 == 5) {
                if (httpConnection != null) httpConnection.disconnect();
                String defaultChannel = channelid + channel;
                String jsonname="plat_"+platform+"_"+update_need_select+"_cid_"+defaultChannel+".json";
                url = new URL(UPDATE_URL + jsonname);
                Log.d("DEFAULT_UPDATE_JSON",jsonname);
                httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setConnectTimeout(10000);
                httpConnection.setReadTimeout(20000);
                // This exception is caught by the outer catch, so even a failed fallback ends in a
                // return of true.
                if (httpConnection.getResponseCode() / 100 == 4 || httpConnection.getResponseCode() / 100 == 5) throw  new Exception("fail!");
            }
            InputStream is = httpConnection.getInputStream();
            // The body is decoded as GBK and built up one char at a time.
            InputStreamReader reader = new InputStreamReader(is,"gbk");
            int data;
            String out = "";
            while (true) {
                data = reader.read();
                if (data == -1) break;
                out += (char)data + "";
            }
            // Expects a JSON array and reads only its first object; an empty array leaves
            // m_ServerVersion and m_APKURL as they were.
            JSONArray array = new JSONArray(out);
            if (array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                try {
                    // verCode is read as a string and parsed, e.g. "35" becomes 35; a non-numeric
                    // value lands in the catch below.
                    m_ServerVersion = Integer.parseInt(obj.getString("verCode"));
                    // A channel-specific key such as "1001_apkurl" takes precedence over the
                    // generic "apkurl".
                    String urlKey = GameApp.getApp().getChannelId() + "_apkurl";
                    if (obj.has(urlKey)) m_APKURL = obj.getString(urlKey);
                    else m_APKURL = obj.getString("apkurl");
                } catch (Exception e) {
                    e.printStackTrace();
                    // -1 is below any installed versionCode, and the false return also makes
                    // hasNewVersion false.
                    m_ServerVersion = -1;
                    m_APKURL = UPDATE_URL + GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.apkName"));
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return false, and closes whichever
            // connection is current.
            if (httpConnection != null) httpConnection.disconnect();
        }
        FlurryManager.LogEvent("EVENT_APPUPDATEMANAAGER_GETSERVERVERSION_RETURNTRUE");
        return true;
    }

    /**
     * Returns the installed versionCode, or 0 if the lookup throws; it also updates the shared
     * field read by hasNewVersion.
     */
    public  static int LocalVersion(Context context) {
        try {
            m_LocalVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            m_LocalVersion = 0;
            e.printStackTrace();
        }
        return m_LocalVersion;
    }
    /**
     * Always returns true; if the lookup throws, m_LocalVersion keeps its previous value.
     */
    public static boolean getLocalVersion(Context context){
        try {
            m_LocalVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlurryManager.LogEvent("EVENT_APPUPDATEMANAGER_GETLOCALVERSION_SUCCESS");
        return true;
    }

    /**
     * Order matters: the local version is read first, then the server fetch runs network I/O on
     * the calling thread, and only then are the fields compared. E.g. installed 34 and server
     * verCode 35 give true, while a failed fetch leaves m_ServerVersion at its earlier value.
     */
    public static boolean hasNewVersion(Context context) {
        return getLocalVersion(context) && getServerVersion() && m_ServerVersion > m_LocalVersion;
    }

}
