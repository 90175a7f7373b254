/*
 * File filter that accepts exactly the entries whose absolute path ends with ".u", whether file or
 * directory, and rejects all others.
 */
package com.welvaren.sdk.base.account;

import java.io.File;
import java.io.FileFilter;

class UserFileFilter implements FileFilter {
    final DeviceInfo store;

    UserFileFilter(DeviceInfo store) {
        this.store = store;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.getAbsolutePath().endsWith(".u")) {
            return true;
        }
        return false;
    }

}
