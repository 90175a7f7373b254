/*
 * Deletes a single file, or a directory tree depth-first.
 */
package com.welvaren.sdk.base.util;

import java.io.File;

public class FileUtil {

	
	/**
	 * Returns false for a null or missing path. For a non-empty directory, the children are
	 * deleted first and their results are ignored. The result is then whether the directory itself
	 * could be removed, which fails if any child remained.
	 */
	public static boolean deleteRecursively(File file) {
		boolean deleted = false;
		
		file = file == null || !file.exists() ? null : file;
		if(file != null) {
			if(file.isFile()) {
				deleted = file.delete();
			} else {
				if(file.isDirectory()) { 
					File[] children = file.listFiles();
					if(children != null && children.length != 0) {
						for(File child : children) {
							deleteRecursively(child);
						}
					} else {
						deleted = file.delete();
						return deleted;
					}
				}
				
				deleted = file.delete();
			}
		}
		
		return deleted;
	}
}
