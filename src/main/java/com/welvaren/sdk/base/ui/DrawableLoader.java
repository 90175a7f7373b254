package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * 按文件名加载SDK图片：
 * 先找files/base/res/下的文件，再找assets/base/res/，再找同名drawable资源，都没有时用灰色色块
 */
public class DrawableLoader {

    private static Context appContext = null;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Drawable load(String fileName) {
        Drawable d = null;
        if (appContext != null && fileName != null) {
            d = loadFile(new File(appContext.getFilesDir(), "base/res/" + fileName));
            if (d == null) {
                d = loadAsset("base/res/" + fileName);
            }
            if (d == null) {
                d = loadResource(fileName);
            }
        }
        if (d == null) {
            d = new ColorDrawable(0xffc0c0c0);
        }
        return d;
    }

    public static Drawable getDrawable(String fileName) {
        return load(fileName);
    }

    public static Drawable loadDrawable(String fileName) {
        return load(fileName);
    }

    public static Drawable loadScaled(String fileName) {
        return load(fileName);
    }

    private static Drawable loadFile(File file) {
        if (!file.exists()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            return decode(is);
        } catch (Exception e) {
            return null;
        } finally {
            close(is);
        }
    }

    private static Drawable loadAsset(String path) {
        InputStream is = null;
        try {
            is = appContext.getAssets().open(path);
            return decode(is);
        } catch (Exception e) {
            return null;
        } finally {
            close(is);
        }
    }

    private static Drawable loadResource(String fileName) {
        String name = fileName;
        if (name.contains(".")) {
            name = name.substring(0, name.indexOf("."));
        }
        // 资源名为小写（btnSelect.png → drawable btnselect）
        int id = appContext.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "drawable", appContext.getPackageName());
        if (id == 0) {
            return null;
        }
        return appContext.getResources().getDrawable(id);
    }

    private static Drawable decode(InputStream is) {
        Rect padding = new Rect();
        Bitmap bitmap = BitmapFactory.decodeStream(is, padding, null);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null) {
            return new NinePatchDrawable(appContext.getResources(), bitmap, chunk, padding, null);
        }
        return new BitmapDrawable(appContext.getResources(), bitmap);
    }

    private static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }
}
