/*
 * Loads an asset file as raw bytes and can decode them as UTF-8 text. Both methods return null on
 * a null context, an empty name or any read failure.
 */
package com.welvaren.net.util.asset;

import android.content.Context;

import com.welvaren.net.util.StringUtil;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * Asset操作工具
 * 
 */
public class AssetUtil {
	
	/**
	 * 读取Asset目录下的文件内容，以byte数组形式返回
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static byte[] readAsset(Context context, String fileName) {
		InputStream inputStream = null;
		byte[] buf = null;
		
		if(context != null && !StringUtil.isEmpty(fileName)){
			try {
				inputStream = context.getAssets().open(fileName);
				// The buffer size comes from available(), and a single read is expected to fill it
				// with the whole file.
				buf = new byte[inputStream.available()];
				inputStream.read(buf);
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				// Runs on both success and failure so that an opened stream is released.
				StreamUtil.closeQuietly(inputStream);
			}
		}
		
		return buf;
	}
	
	/**
	 * 读取Asset目录下的文件内容，以UTF-8编码读取，以String对象返回
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String readAssetText(Context context, String fileName) {
		String strContent = null;
		
		if(context != null && !StringUtil.isEmpty(fileName)){
			byte[] buf = readAsset(context, fileName);
			if (buf != null) {
				// readAsset has already checked the same context and name conditions, so a null
				// buf here means the read failed.
				strContent = EncodingUtils.getString(buf, "utf-8");
			}
		}
		
		return strContent;
	}
}
