package com.welvaren.sdk.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
	
	
	/**
	 * 判断是否有存储权限。 
	 * 同时 READ_EXTERNAL_STORAGE 与 WRITE_EXTERNAL_STORAGE 所有权限都有返回true，否则返回false
	 * @param context 
	 * @return true 有所有权限 false 没有权限
	 */
	public synchronized static boolean hasStoragePermission(Context context){
		return hasPermissions(context,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}
	
	/**
	 * 判断是否有指定权限
	 * @param context
	 * @param permissions 权限字符串（Manifest.permission.XXX）
	 * @return false 缺少任一权限，其余情况（包括context或权限为空）返回true
	 */
	public synchronized static boolean hasPermissions(Context context, String[] permissions){
		// Null context, null or empty permissions, or no PackageManager all count as granted; only
		// a denied permission returns false.
		if (context != null && permissions != null && permissions.length > 0) {
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				for (int i = 0; i < permissions.length; i++) {
					//没有该权限
					if(PackageManager.PERMISSION_GRANTED != pm.checkPermission(permissions[i], context.getPackageName())){
						return false;
					}
				}
			}
		}
		return true;
	}
}
