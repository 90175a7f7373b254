/*
 * Checks through PackageManager whether the app holds given permissions, with a preset pair for
 * external storage read and write. DebugLog consults the storage check before reading its config
 * file.
 */
package com.welvaren.sdk.log2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 
 * <负责权限相关功能处理的方法类>
 *  
 */
public class PermissionUtils {
	/**
	 * 
	 * <验证sdcard相关读、写权限>
	 * 
	 */
	public synchronized static boolean hasStoragePermissions(Context context) {
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		return hasPermissions(context, permissions);
	}

	/**
	 * 
	 * <验证指定的权限是否都有效>
	 * 
	 */
	public synchronized static boolean hasPermissions(Context context, String[] permissions) {
		// A null context, a null or empty array, or a null PackageManager all return true.
		// Otherwise the first permission reported as -1 (denied) returns false.
		if (null != context && null != permissions && permissions.length > 0) {
			PackageManager pm = context.getPackageManager();
			if (null != pm) {
				int length = permissions.length;
				for (int i = 0; i < length; i++) {
					if (-1 == pm.checkPermission(permissions[i], context.getPackageName())) {
						return false;
					}
				}
			}
		}
		return true;
	}

}
