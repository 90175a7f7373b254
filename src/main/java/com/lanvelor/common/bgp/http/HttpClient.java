/*
 * Sends one HTTP request described by an HttpRequest through HttpURLConnection and returns the
 * response body wrapped in a PayInitCallback. request and requestWithRetry call doRequest in a
 * loop: doRequest builds the URL, picks a direct or proxied connection, writes the body, and reads
 * the reply. GET parameters go in the query string; POST sends either a url-encoded form or, when
 * files are present, a multipart body. An HttpException from doRequest ends the loop at once,
 * while other failures, including wrapped IOExceptions, are retried after a pause.
 */
package com.lanvelor.common.bgp.http;

import android.text.TextUtils;

import com.lanvelor.common.bgp.utils.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpClient {
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
	/**
	 * With 4 CPUs this gives 5 core threads, at most 9 threads and a queue of 64;
	 * ThreadPoolExecutor only adds threads beyond the core count once that queue is full.
	 */
	private static Executor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 3000l, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(64), new RejectedTaskHandler());
	
	public static PayInitCallback<String> request(HttpRequest request)  throws HttpException{
		return requestWithRetry(request, 3, 500L);
	}
	
	public static PayInitCallback<String> requestWithRetry(HttpRequest request, int retryTimes, long sleepTime) throws HttpException{
		// A retry count outside 1..10 falls back to 3.
		if(retryTimes <= 0 || retryTimes > 10){
			retryTimes = 3;
		}
		
		// A pause outside 1..10000 ms falls back to 500 ms.
		if(sleepTime <= 0 || sleepTime > 10*1000){
			sleepTime = 500L;
		}
		
		int tryCount = 0;
		PayInitCallback<String> callback = null;
		while(true){
			try{
				callback = doRequest(request);
				break;
			}catch(HttpException e){
				Logger.log("req err: " + e.code + ", " + e.detail);
				throw e;
			}catch(Exception e){
				e.printStackTrace();
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException ex) {
				}
				
				// The pause runs before the count is checked, so it also follows the last failed
				// attempt: with 3 tries, three attempts fail and the exception is thrown after the
				// third pause.
				tryCount++;
				if(tryCount < retryTimes){  //continue try
					
				}else{	throw new HttpException(e.getCause() instanceof IOException ? e.getCause() : e);	}
			}
		}
		
		return callback;
	}
	
	private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        // Bytes are decoded with the platform default charset, not the response's declared
        // charset.
        String result = new String (baos.toByteArray());
        baos.close();
        return result;
    }
	
	/**
	 * Keys and values are URL-encoded as UTF-8 and joined with "&", a null value becoming empty:
	 * {a="1 2", b=null} gives "a=1+2&b=", in the map's iteration order. A null map gives "".
	 */
	private static String encodeParams(Map<String, String> params){
		if(params == null){
			 return "";
		}
		
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for(String key : params.keySet()){
			if(!first){ builder.append("&"); }
			String value = params.get(key);
			if(value == null){value = "";}
			
			try {
				builder.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
			}
			
			first = false;
		}
		
		return builder.toString();
	}
	
	private static Proxy createProxy(String host, int port) throws UnknownHostException{
		String [] addrs = host.split("\\.");
		byte [] addr = new byte[addrs.length];
		for(int i = 0; i < addr.length; i++){
			addr[i] = (byte) Integer.valueOf(addrs[i]).intValue();
		}
		
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getByAddress(addr), port));
		return proxy;
	}
	
	private static void writeParams(OutputStream os, Map<String, String> params) throws IOException{
		if(params != null){
			os.write(encodeParams(params).getBytes("utf-8"));
		}
		// Flush pushes the buffered bytes through, since the caller wraps the connection stream in
		// a BufferedOutputStream.
		os.flush();
	}
	
	/**
	 * Each part begins with "--" plus the boundary named in the Content-Type header set in
	 * doRequest, and the body ends with "--boundary--", so the two strings must change together.
	 */
	private static void writeMultipart(OutputStream os, Map<String, String> params, Map<String, String> files) throws IOException{
		
		if(params != null && params.size() >= 0){
			for(String key : params.keySet()){
				StringBuilder builder = new StringBuilder();
				try {
					builder.append("--WebkitFormBoundary7MA4YWTdf9i2W").append("\r\n");
					builder.append("Content-Disposition: form-data; name=\"").append(URLEncoder.encode(key, "UTF-8")).append("\"").append("\r\n").append("\r\n");
					builder.append(URLEncoder.encode(params.get(key), "UTF-8")).append("\r\n");
				} catch (UnsupportedEncodingException e) {
				}
				Logger.log("---- post ---- \n" + builder.toString());
				os.write(builder.toString().getBytes("UTF-8"));
			}
		}
		
		if(files != null && files.size() > 0){
			for(String key : files.keySet()){
				StringBuilder builder = new StringBuilder();
				File file = new File(files.get(key));
				
				builder.append("--WebkitFormBoundary7MA4YWTdf9i2W").append("\r\n");
				// The file's part name and its filename are both the map key; the map value is
				// only used as the file path.
				builder.append("Content-Disposition: form-data; name=\"").append(key).append("\"; ")
				.append("filename=\"").append(key).append("\"")
				.append("\r\n").append("\r\n");
				Logger.log("---- post ---- \n" + builder.toString());
				os.write(builder.toString().getBytes("UTF-8"));
				
				InputStream is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
				
				// CRLF separates the file bytes from the next boundary line.
				os.write("\r\n".getBytes("UTF-8"));
			}
		}
		
		os.write("--WebkitFormBoundary7MA4YWTdf9i2W--".getBytes("UTF-8"));
		os.flush();
	}
	
	private static PayInitCallback<String> doRequest(HttpRequest request) throws HttpException {
		HttpURLConnection conn = null;
		PayInitCallback<String> callback = new PayInitCallback<>();
		try {
			String ulr = request.url;
			if("GET".equalsIgnoreCase(request.method)){
				// Query parameters are appended only for GET; with no params the URL ends in a
				// bare "?".
				ulr += "?" + encodeParams(request.params);
			}
			Logger.log("url: " + ulr);
			URL url = new URL(ulr);
			
			if(TextUtils.isEmpty(request.proxyHost) && request.proxyPort != -1){
				conn = (HttpURLConnection) url.openConnection();
			}else{
				conn = (HttpURLConnection) url.openConnection(createProxy(request.proxyHost, request.proxyPort)); //用来代理的地址
			}
			
			// Connect and read each time out after 10 seconds, surfacing as an IOException that is
			// then retried.
			conn.setConnectTimeout(10*1000);
			conn.setReadTimeout(10*1000);
			conn.setRequestMethod(request.method);
			conn.setRequestProperty("Charset", "UTF-8");
			if(request.headers != null && request.headers.size() > 0){
				for(String key : request.headers.keySet()){
					// Caller headers are set after Charset, so a caller header with that name
					// replaces it.
					conn.setRequestProperty(key, request.headers.get(key));
				}
			}
			
			if("POST".equalsIgnoreCase(request.method)){ //post
				// setDoOutput and Content-Type must be set before getOutputStream, because opening
				// the stream sends the request headers.
				conn.setDoOutput(true); //allow to upload data with post
				// 文件上传
				if(request.files != null && request.files.size() != 0){
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=WebkitFormBoundary7MA4YWTdf9i2W");
					writeMultipart(new BufferedOutputStream(conn.getOutputStream()), request.params, request.files);
				}
				else{
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					writeParams(new BufferedOutputStream(conn.getOutputStream()), request.params);
				}
			}
			
			int code = conn.getResponseCode();
			// Any status other than 200, including 201 or 204, is treated as a failure.
			if(code != HttpURLConnection.HTTP_OK){
				throw new HttpException(callback.code, callback.msg);
			}
			callback = PayInitCallback.create(conn.getResponseMessage(), readStream(new BufferedInputStream(conn.getInputStream())));
			callback.httpCode = code;
			
		} catch (IOException e) {
			// Wrapping in RuntimeException routes network errors into the retry branch of
			// requestWithRetry rather than the HttpException branch.
			throw new RuntimeException(e);
		} finally {
            if (conn != null) {
                // The body is fully read before this runs, so disconnecting here loses no data.
                conn.disconnect();
            }
        }
		
		return callback;
	}
}
