/*
 * Holds file and storage helpers: writing and reading text files, reading assets as bytes or UTF-8
 * text, creating parent directories, and sizing, formatting and deleting files. Writes go through
 * getParentPath and makeDir before the file is opened, and readAssetText builds on readAsset.
 * Failures are mostly caught, with results signalled through null, false, an empty string or -1.
 */
package com.welvaren.sdk.log2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

import com.welvaren.sdk.util.SdkFacade;

public class FileUtils2 {

	/**
	 * Empty content or path returns false without touching disk. The parent directory is created
	 * first so FileWriter can open a file in a new folder, and the writer is closed in finally
	 * whether or not writing succeeded.
	 */
	public static boolean writeTextFile(String path, String content, boolean append) {
		if (SdkFacade.isEmpty(content) || SdkFacade.isEmpty(path)) {
			return false;
		}
		boolean resutl = false;
		FileWriter writer = null;
		try {
			FileUtils2.makeDir(path);
			writer = new FileWriter(path, append);
			writer.write(content);
			resutl = true;
		} catch (Exception e) {
		} finally {
			IoUtils.close(writer);
		}
		return resutl;
	}

	public static byte[] readAsset(Context context, String filename) {
		byte[] data = null;
		if (context == null || StringUtils.isEmpty(filename)) {
			return data;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(filename);
			// available() is taken as the whole asset length and a single read fills the buffer.
			// An exception leaves data null if it happens before allocation.
			int size = in.available();
			data = new byte[size];
			in.read(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.close(in);
		}

		return data;
	}

	public static boolean isFileExisting(File file) {
		return file != null && file.exists();
	}

	/**
	 * Returns false when the path has no separator, since there is no parent to create. An
	 * existing directory returns true without calling mkdirs.
	 */
	public static boolean makeDir(String path) {
		String parentPath = getParentPath(path);
		if (StringUtils.isEmpty(parentPath)) {
			return false;
		}
		File file = new File(parentPath);
		return (file.exists() && file.isDirectory()) ? true : file.mkdirs();
	}

	/**
	 * Cuts at the last separator: "/a/b/c.txt" gives "/a/b", "c.txt" gives "", and null or empty
	 * input is returned unchanged.
	 */
	public static String getParentPath(String filePath) {
		String temp = filePath;
		if (!StringUtils.isEmpty(temp)) {
			int index = temp.lastIndexOf(File.separator);
			if (index == -1) {
				temp = "";
			} else {
				temp = temp.substring(0, index);
			}
		}
		return temp;
	}

	public static boolean fileExists(String path) {
		if (!StringUtils.isEmpty(path)) {
			File file = new File(path);
			return isFileExisting(file);
		}
		return false;
	}

	/**
	 * Returns null if the path is a directory or missing and an empty string for an empty file.
	 * Otherwise each line is followed by "\n", so content "a\r\nb" comes back as "a\nb\n".
	 */
	public static String readTextFile(String filePath, TextEncoding fileEncode) {
		String fileContent = null;
		File file = new File(filePath);
		if (!file.isDirectory() && FileUtils2.isFileExisting(file)) {
			fileContent = "";
			try {
				FileInputStream inStream = new FileInputStream(file);
				InputStreamReader inReader = new InputStreamReader(inStream, fileEncode.getCharsetName());
				BufferedReader reader = new BufferedReader(inReader);
				String line = "";
				while ((line = reader.readLine()) != null) {
					fileContent += line + "\n";
				}
				IoUtils.close(reader);
				IoUtils.close(inReader);
				IoUtils.close(inStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileContent;
	}

	public static String readAssetText(Context context, String name) {
		if (context == null || StringUtils.isEmpty(name)) {
			return null;
		}
		byte[] data = readAsset(context, name);
		// A null asset read yields an empty string, while a null context or empty name yields
		// null.
		return data == null ? "" : EncodingUtils.getString(data, "utf-8");
	}

	/**
	 * type selects the unit: 1 bytes, 2 KB, 3 MB, 4 GB, each a power of 1024, and any other value
	 * returns 0. The value is rounded to two decimals by formatting and parsing back, so 1572864
	 * bytes with type 3 gives 1.5.
	 */
	public static double formatSize(long size, int type) {

		// US symbols fix the decimal separator as "." so Double.valueOf can parse the formatted
		// text whatever the device locale.
		DecimalFormat fileSize = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		double num = 0l;
		switch (type) {
		// 按照Byte格式化
		case 1:
			num = Double.valueOf(fileSize.format(size));
			break;
		// 按照KB格式化
		case 2:
			num = Double.valueOf(fileSize.format(size / 1024.0));
			break;
		// 按照M格式化
		case 3:
			num = Double.valueOf(fileSize.format(size / 1048576.0));
			break;
		// 按照GB格式化
		case 4:
			num = Double.valueOf(fileSize.format(size / 1073741824.0));
			break;
		default:
			break;
		}

		return num;
	}

	public static long getFileLength(File file) {
		if (isFileExisting(file)) {
			return file.length();
		}
		// -1 separates a null or missing file from an existing empty one.
		return -1;
	}

	public static void deleteUri(Context context, Uri uri) {
		if (uri.toString().startsWith("content://")) {
			context.getContentResolver().delete(uri, null, null);
		} else {
			File file = new File(getFilePathFromUri(context, uri));
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}

	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * A URI without a scheme or with the file scheme maps straight to its path. Content URIs are
	 * queried for the _data column, and null comes back when the query, the first row or the
	 * column is missing.
	 */
	private static String getFilePathFromUri(Context context, Uri uri) {
		String filePath = null;

		if (null != uri) {
			String scheme = uri.getScheme();
			if (null == scheme) {
				filePath = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				filePath = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex("_data");
						if (columnIndex > -1) {
							filePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
		}
		return filePath;
	}

}
