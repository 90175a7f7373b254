/*
 * Downloads one remote file to a local path, choosing a plain HTTP or an HTTPS route from the URL
 * scheme after optionally rewriting the CDN address. Both routes share the same steps. They build
 * the parent directory from dst and, when calstep is set, take the existing file length as a
 * resume offset. They query the remote size over a separate connection, send a byte Range when
 * resuming, and stream 40 KB chunks into a RandomAccessFile at that offset. Progress goes to the
 * native callback first, and to UpdateEngineActivity when that callback returns false. On an
 * exception the file at dst, if present, is renamed and deleted, and false is returned.
 */
package com.dorrolin.shihun.update;

import android.util.Log;
import android.widget.Toast;

import com.dorrolin.shihun.game.FlurryManager;
import com.dorrolin.shihun.game.GameApp;
import com.dorrolin.shihun.game.NativeCrashManager;
import com.dorrolin.shihun.game.SystemUIUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.io.FileUtils;

public class FileDownloader {

    /**
     * When CheckIsNeiWan reports true, only the https-to-http rewrite is applied. Otherwise the
     * source-host rewrite runs only when isUseCDNSource is set, and it also converts to http
     * first. The resulting protocol picks the route: "http" goes to DownloadOneFileIMPWithHttp and
     * anything else to DownloadOneFileIMP. A malformed URL prints its trace and yields false.
     */
    static boolean DownloadOneFile(String src,String dst,boolean calstep,boolean httpDnsEnable,boolean ipv4Only,boolean isUseCDNSource){

        try{
            String temUrl = src;
            boolean isTest = false;
            isTest = SystemUIUtil.CheckIsNeiWan();
            if(isTest){
                temUrl = TransCdnHttpsToHttp(temUrl);
            }else{
                if(isUseCDNSource){
                    temUrl = TransToCDNSourceUrl(TransCdnHttpsToHttp(temUrl));
                }
            }
            URL urlTem = new URL(temUrl);

            if(urlTem.getProtocol().equals("http")){
                return DownloadOneFileIMPWithHttp(temUrl, dst, calstep,httpDnsEnable,ipv4Only,isUseCDNSource);
            }else{
                return DownloadOneFileIMP(temUrl, dst, calstep,httpDnsEnable,ipv4Only,isUseCDNSource);
            }

        }catch (MalformedURLException e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * HTTPS route. It returns true only after the whole response body has been written and the
     * file closed. It returns false without throwing on an empty URL, on a 4xx or 5xx status, or
     * on any exception.
     */
    static boolean DownloadOneFileIMP(String src,
                                      String dst,
                                      boolean calstep,
                                      boolean httpDnsEnable,
                                      boolean ipv4Only,
                                      boolean isUseCDNSource) {

        String strTemp = "filedownload";
        Log.d(strTemp,"src: "+src+" dst:"+dst);
        boolean bret  = false;
        InputStream input = null;
        OutputStream output = null;
        RandomAccessFile file_cached = null;

        try {
            //创建目录
            String[] strDstPaths = dst.split("/");
            String strDirPath = "";
            String strDstFileName = "";

            //拼接出目录
            for(int i=0;i<strDstPaths.length-1;i++)
            {
                strDirPath += strDstPaths[i];
                strDirPath +="/";
            }

            long m_start = 0;

            //如果不存在就创建目录
            File newPath = new File(strDirPath);
            File destFile = null;
            // A resume offset is read only when the directory already existed and calstep is set;
            // a freshly created directory always starts at 0.
            if(!newPath.exists())
            {
                newPath.mkdirs();
            }
            else if(calstep)
            {
                newPath = new File(dst);
                if(newPath.exists()){
                    m_start = newPath.length();
                }
            }

            // If the remote size is not larger than the local length, the local file is treated as
            // invalid and writing restarts at 0. For example, a remote size of 500 with 500 bytes
            // on disk restarts. A failed size query gives 0 or -1, which also forces 0.
            long m_totalsize = GetDownloadFileSize(src);

            if(m_totalsize <= m_start) {
                NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ", dst = "+dst+"already downloaded. " + "File is invalid, need to re-download.");
                 m_start = 0;
            }

            String coverIP = "";
            if (httpDnsEnable) {
                coverIP = "";
            }

            String newUrl = (coverIP.equals("") ? src : src.replace("", coverIP));

            if(newUrl.equals(""))
                return bret;

            URL url = new URL(newUrl);
    		HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
    		connection.setRequestMethod("GET");
    		connection.setDoOutput(false);
    		connection.setRequestProperty("Content-Type", "application/octet-stream");

    		final String coverIP_f = coverIP;
			connection.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String arg0, SSLSession arg1) {
					if (coverIP_f.equals("")) {
						HostnameVerifier defaultHV = HttpsURLConnection.getDefaultHostnameVerifier();
						return defaultHV.verify("", arg1);
					} else {
						return true;
					}
				}
			});

			connection.setRequestProperty("Host", "");
			connection.setConnectTimeout(90000);
			connection.setReadTimeout(90000);
			connection.setRequestProperty("User-Agent","");
			connection.setRequestProperty("Accept", "*/*");
			// "bytes=N-" asks for everything from offset N on, e.g. an offset of 4096 sends
			// "bytes=4096-".
			if (m_start != 0){
				NativeCrashManager.SDXLLog("start size = "+m_start);
				connection.addRequestProperty("Range", "bytes="+m_start+"-");
			}
			
    		//连接
			connection.connect();
			
            int status = connection.getResponseCode();
            String statusMsg = connection.getResponseMessage();
            NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ",dst = " + dst + ",status = " + String.valueOf(status) + ", response =" + statusMsg);

            // Integer division groups codes, so 400–499 and 500–599 fail here while others, such
            // as 2xx and 3xx, go on to read the body.
            if (status/100 == 4 || status/100 == 5) {
                Log.e(strTemp,"status: "+status+" "+statusMsg);
                return bret;
            }

            input = connection.getInputStream();
            strDstFileName = strDstPaths[strDstPaths.length-1];

    		destFile = new File(strDirPath,strDstFileName);
    		// If the server ignored the Range and answered with anything but 206, the full body
    		// would land after existing bytes, so writing restarts from 0.
    		if (m_start != 0 && status != HttpURLConnection.HTTP_PARTIAL) {
    			m_start = 0;
    		}


    		// A fresh start removes any existing dst through RemoveDir and creates an empty file.
    		// If creation throws, FileUtils.touch creates the file when it is still absent.
    		if(m_start == 0)
    		{
                try {
                    NativeCrashManager.SDXLLog("create dstFile");
                    if(destFile.exists())
                    {
                        String strDir = strDirPath + "/" + strDstFileName;
                        UpdateEngineActivity.RemoveDir(strDir);
                    }

                    destFile.createNewFile();
                }catch (Exception e)
                {
                    NativeCrashManager.SDXLLog("createNewFile failed!");
                    if (destFile.exists() == false) {
                        NativeCrashManager.SDXLLog("FileUtils.touch ");
                        FileUtils.touch(destFile);
                    }
                    e.printStackTrace();
                }

    		}

			// Mode "rw" keeps the bytes before m_start, so a resumed download continues at the
			// offset instead of truncating.
			RandomAccessFile fileOutput = new RandomAccessFile(destFile, "rw");
			fileOutput.seek(m_start);
			
			// The native side first receives the starting offset, then in the loop the length of
			// each chunk.
			nativeProgressCallBack((int) m_start);
			
			byte[] buffer = new byte[1024*40];
			int length = 0;

			// The loop ends when read returns -1 at the end of the stream.
			while( (length = input.read(buffer)) > 0)
			{
				fileOutput.write(buffer, 0, length);
				//计算进度
                if (calstep) {
                    // m_start becomes the running byte count only when calstep is set. For
                    // example, 3,145,728 of 10,485,760 bytes gives 3145728*100/10485760 = 30
                    // percent, shown as "3072 kb/10240 kb"; the long multiply keeps the product
                    // from overflowing int.
                    m_start += length;
                    if (!nativeProgressCallBack(length))
                    {
                    UpdateEngineActivity.NotifyStep((int) (m_start * 100L / m_totalsize));
                    UpdateEngineActivity.NotifyDownLoadSize(String.format(Locale.ENGLISH, "%d kb/%d kb", m_start / 1024, m_totalsize / 1024));
                    }
                }
			}
			fileOutput.close();
			bret = true;
        }
        catch(Exception e)
        {
            // This compares exact classes, so only a plain IOException, not a subclass, whose text
            // contains "No space left on device" shows the tip and logs the analytics event. The
            // tip falls back to the built-in text if the resource lookup throws.
            Class cls = e.getClass();
            if(cls == IOException.class && -1 != e.toString().indexOf("No space left on device")){
                String strTips = new String("存储空间不足！");
                try {
                    strTips = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.no_space_tip"));
                }catch(Exception e1){
                    e1.printStackTrace();
                }
                Toast.makeText(GameApp.getApp(),strTips, Toast.LENGTH_SHORT).show();
                FlurryManager.LogEventException("EVENT_NO_SPACE_LEFT_ON_DEVICE", e);
            }
            //删除不完整的文件
            File delFile = new File(dst);
            if(delFile.exists()){
                File to = new File(delFile.getAbsolutePath() + System.currentTimeMillis());
                delFile.renameTo(to);
                to.delete();
            }
            NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ",dst = " + dst + ",exception = " + e.toString());
            e.printStackTrace();
        }
        finally {
            // Errors while closing are only printed and do not change the returned result.
            try{
                if (file_cached!=null) {
                    file_cached.close();
                }
                if (input!=null) {
                    input.close();
                }
                if (output!=null) {
                    output.close();
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
		return bret;

     }

    /**
     * Opens a separate connection only to read Content-Length. It returns -1 when the length is
     * unknown or above Integer.MAX_VALUE, and 0 when any exception occurs, including the
     * HttpsURLConnection cast failing for an http URL.
     */
    static long GetDownloadFileSize(String src){
        long totalsize = 0;
        try{
            URL url = new URL(src);

            HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
            totalsize = connection.getContentLength();
            connection.disconnect();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return totalsize;
    }

    /**
     * Same flow as DownloadOneFileIMP over a plain HttpURLConnection, without the custom hostname
     * verifier or Host header, and it takes the total from GetDownloadFileSizeWithHttp.
     */
    static boolean DownloadOneFileIMPWithHttp(String src,
                                      String dst,
                                      boolean calstep,
                                      boolean httpDnsEnable,
                                      boolean ipv4Only,
                                      boolean isUseCDNSource) {

        String strTemp = "filedownload";
        Log.d(strTemp,"src: "+src+" dst:"+dst);
        boolean bret  = false;
        InputStream input = null;
        OutputStream output = null;
        RandomAccessFile file_cached = null;

        try {
            //创建目录
            String[] strDstPaths = dst.split("/");
            String strDirPath = "";
            String strDstFileName = "";

            //拼接出目录
            for(int i=0;i<strDstPaths.length-1;i++)
            {
                strDirPath += strDstPaths[i];
                strDirPath +="/";
            }

            long m_start = 0;

            //如果不存在就创建目录
            File newPath = new File(strDirPath);
            File destFile = null;
            if(!newPath.exists())
            {
                newPath.mkdirs();
            }
            else if(calstep)
            {
                newPath = new File(dst);
                if(newPath.exists()){
                    m_start = newPath.length();
                }
            }

            long m_totalsize = GetDownloadFileSizeWithHttp(src);

            if(m_totalsize <= m_start) {
                NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ", dst = "+dst+"already downloaded. " + "File is invalid, need to re-download.");
                m_start = 0;
            }

            String coverIP = "";
            if (httpDnsEnable) {
                coverIP = "";
            }

            String newUrl = (coverIP.equals("") ? src : src.replace("", coverIP));

            if(newUrl.equals(""))
                return bret;

            URL url = new URL(newUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setRequestProperty("Content-Type", "application/octet-stream");


            connection.setConnectTimeout(90000);
            connection.setReadTimeout(90000);
            connection.setRequestProperty("User-Agent","");
            connection.setRequestProperty("Accept", "*/*");
            if (m_start != 0){
                NativeCrashManager.SDXLLog("start size = "+m_start);
                connection.addRequestProperty("Range", "bytes="+m_start+"-");
            }

            //连接
            connection.connect();

            int status = connection.getResponseCode();
            String statusMsg = connection.getResponseMessage();
            NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ",dst = " + dst + ",status = " + String.valueOf(status) + ", response =" + statusMsg);

            if (status/100 == 4 || status/100 == 5) {
                Log.e(strTemp,"status: "+status+" "+statusMsg);
                return bret;
            }

            input = connection.getInputStream();
            strDstFileName = strDstPaths[strDstPaths.length-1];

            destFile = new File(strDirPath,strDstFileName);
            if (m_start != 0 && status != HttpURLConnection.HTTP_PARTIAL) {
                m_start = 0;
            }


            if(m_start == 0)
            {
                try {
                    NativeCrashManager.SDXLLog("create dstFile");
                    if(destFile.exists())
                    {
                        String strDir = strDirPath + "/" + strDstFileName;
                        UpdateEngineActivity.RemoveDir(strDir);
                    }

                    destFile.createNewFile();
                }catch (Exception e)
                {
                    NativeCrashManager.SDXLLog("createNewFile failed!");
                    if (destFile.exists() == false) {
                        NativeCrashManager.SDXLLog("FileUtils.touch ");
                        FileUtils.touch(destFile);
                    }
                    e.printStackTrace();
                }

            }

            RandomAccessFile fileOutput = new RandomAccessFile(destFile, "rw");
            fileOutput.seek(m_start);

            nativeProgressCallBack((int) m_start);

            byte[] buffer = new byte[1024*40];
            int length = 0;

            while( (length = input.read(buffer)) > 0)
            {
                fileOutput.write(buffer, 0, length);
                //计算进度
                if (calstep) {
                    m_start += length;
                    if (!nativeProgressCallBack(length))
                    {
                        UpdateEngineActivity.NotifyStep((int) (m_start * 100L / m_totalsize));
                        UpdateEngineActivity.NotifyDownLoadSize(String.format(Locale.ENGLISH, "%d kb/%d kb", m_start / 1024, m_totalsize / 1024));
                    }
                }
            }
            fileOutput.close();
            bret = true;
        }
        catch(Exception e)
        {
            Class cls = e.getClass();
            if(cls == IOException.class && -1 != e.toString().indexOf("No space left on device")){
                String strTips = new String("存储空间不足！");
                try {
                    strTips = GameApp.getApp().getString(GameApp.getApp().getUpdateResourceId("R.string.no_space_tip"));
                }catch(Exception e1){
                    e1.printStackTrace();
                }
                Toast.makeText(GameApp.getApp(),strTips, Toast.LENGTH_SHORT).show();
                FlurryManager.LogEventException("EVENT_NO_SPACE_LEFT_ON_DEVICE", e);
            }
            //删除不完整的文件
            File delFile = new File(dst);
            if(delFile.exists()){
                File to = new File(delFile.getAbsolutePath() + System.currentTimeMillis());
                delFile.renameTo(to);
                to.delete();
            }
            NativeCrashManager.SDXLLog("DownloadOneFileIMP src = " + src + ",dst = " + dst + ",exception = " + e.toString());
            e.printStackTrace();
        }
        finally {
            try{
                if (file_cached!=null) {
                    file_cached.close();
                }
                if (input!=null) {
                    input.close();
                }
                if (output!=null) {
                    output.close();
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        return bret;

    }

    /**
     * Plain-HTTP counterpart of GetDownloadFileSize; the HttpURLConnection cast also succeeds for
     * https URLs, because HttpsURLConnection extends it.
     */
    static long GetDownloadFileSizeWithHttp(String src){
        long totalsize = 0;
        try{
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            totalsize = connection.getContentLength();
            connection.disconnect();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return totalsize;
    }

    /**
     * replaceFirst changes only the first match of the HTTPS CDN prefix to the HTTP one; URLs
     * without it pass through unchanged.
     */
    static String TransCdnHttpsToHttp(String src){
        String tem = src;
        String testStr = "https://cdnres.game.example";
        tem = tem.replaceFirst(testStr,"http://cdnres.game.example");

        return tem;
    }

    static String TransToCDNSourceUrl(String src){
        int i = 0;
        String[] strArr = src.split("/");
        String result = "";
        for(;i<strArr.length;i++){
            if(strArr[i].equals(""))
                continue;

            if(i == 0){
                result = strArr[i]+"//download.cdnsource.example";
            }else{
                result += ("/"+strArr[i]);
            }
        }
        return result;
    }

    /**
     * Implemented in native code. Both download routes post their own progress updates only when
     * this returns false.
     */
    public native static boolean nativeProgressCallBack(int step);

}
