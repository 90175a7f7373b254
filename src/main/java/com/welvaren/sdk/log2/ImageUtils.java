/*
 * Provides bitmap helpers: JPEG quality reduction plus downsampling, decoding from a path, saving
 * to the external cache, resolving a media Uri to a path, launching an image picker and measuring
 * bitmap memory. compressBitmap re-encodes into a byte buffer at falling quality, then decodes
 * that buffer with a sample size picked from the source dimensions; getBitmapSize feeds its logs.
 * saveBitmapToCache reports the written size through FileUtils2.
 */
package com.welvaren.sdk.log2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtils {

    // 缩小图片尺寸，返回一个缩小尺寸后的Bitmap
    public static Bitmap compressBitmap(Bitmap image, int maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 用来存放图片压缩后的数据
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 向baos中写入一定质量压缩后的图片数据，第二个参数为压缩质量
        Log.i("ImageUtils", "图片压缩前文件大小：" + baos.toByteArray().length / 1024 + "KB");
        Log.i("ImageUtils", "图片压缩前内存大小：" + getBitmapSize(image, FILE_UNIT_M) + "MB");
        // Each pass lowers quality before encoding, so after the initial 100 the attempts run 80,
        // 70, down to 10, then 9 down to 0. The loop ends once the size in whole KB (integer
        // division, so 1535 bytes counts as 1) is at most maxLength, or quality reaches 0.
        int quality = 90;
        while (baos.toByteArray().length / 1024 > maxLength && quality > 0) { // 循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            baos.reset(); // 清空baos，避免第二个压缩的数据和第一次压缩的数据拼接在一起
            if (quality > 10) {
                quality -= 10;
            } else {
                --quality;
            }
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 按降低后的质量重新压缩
            Log.i("ImageUtils", "图片压缩后文件大小：" + baos.toByteArray().length / 1024 + "KB");
            Log.i("ImageUtils", "图片压缩后内存大小：" + getBitmapSize(image, FILE_UNIT_M) + "MB");
        }
        Log.i("ImageUtils", "图片处理完成后的文件大小：" + baos.toByteArray().length / 1024 + "KB");
        Log.i("ImageUtils", "图片处理完成后的内存大小：" + getBitmapSize(image, FILE_UNIT_M) + "MB");
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray()); // 把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, for the decoded result.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Log.i("ImageUtils", "图片宽度：" + image.getWidth() + "，图片高度：" + image.getHeight());
        options.inSampleSize = 1;
        // Sample size comes from the source bitmap's dimensions. A 4000×3000 image exceeds 3840
        // and is decoded at 1/4, giving 1000×750; an image at most 1920 on both sides stays at 1.
        if (image.getWidth() > 7680 || image.getHeight() > 7680) {
            options.inSampleSize = 8;
        } else if (image.getWidth() > 3840 || image.getHeight() > 3840) {
            options.inSampleSize = 4;
        } else if (image.getWidth() > 1920 || image.getHeight() > 1920) {
            options.inSampleSize = 2;
        }
        Log.i("ImageUtils", "图片尺寸压缩比例：1/" + options.inSampleSize);
        Bitmap compressImage = BitmapFactory.decodeStream(isBm, null, options); // 把ByteArrayInputStream数据生成图片
        return compressImage;
    }

    /**
     * 根据图片的本地路径得到Bitmap
     */
    public static Bitmap decodeFile(String picPath) {
        Bitmap bitmap = null;
        // Returns null if the file cannot be opened or decoded.
        try {
            FileInputStream fis = new FileInputStream(picPath);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Unit code 3 is the megabyte case in both getBitmapSize and FileUtils2.formatSize.
     */
    private static final int FILE_UNIT_M = 3;

    //缓存图片数据到本地
    public static Uri saveBitmapToCache(Context context, Bitmap bitmap) {
        // 首先保存图片
        File file = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        // The file is named by the current time in milliseconds. Any exception while writing
        // leaves the returned Uri null.
        Uri uri = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Log.i("ImageUtils", "file size = " + FileUtils2.formatSize(FileUtils2.getFileLength(file), FILE_UNIT_M) + "MB");
            uri = Uri.fromFile(file);
        } catch (Exception e) {
        }

        return uri;
    }


    // 把图片的Uri转换成路径,
    public static String getRealPathFromUri(Activity actvity, Uri uri) {
        // Falls back to uri.getPath() when the media store gives no row, a null path, or a path
        // whose file does not exist. A missing row leaves result as "", which also fails the
        // exists check.
        String result = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        Cursor cursor = actvity.getContentResolver().query(uri, proj,
                null, null, null);
        if (cursor != null) {
            // 获得用户选择的图片的路径
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(proj[0]));
            }
            cursor.close();
        }
        if (result == null || !(new File(result).exists()))
            result = uri.getPath();

        return result;
    }

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = null;
        // Below API 19 a GET_CONTENT intent with an image MIME type is used; from 19 on
        // ACTION_PICK targets the external images collection. The result arrives in the activity's
        // onActivityResult under requestCode, and a null activity makes this a no-op.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        if (null != activity) {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps so repeated calls are harmless.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /*
    * 获取图派占用的内存大小
    * */
    public static double getBitmapSize(Bitmap bitmap, int type) {
        // From KitKat the allocation size is used, which can exceed getByteCount when a bitmap
        // reuses a larger buffer. Types 2, 3 and 4 divide by 1024 once, twice or three times. A
        // 1000×1000 ARGB_8888 bitmap of 4,000,000 bytes with type 3 gives about 3.81, and any
        // other type keeps bytes.
        double num = 0d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            num = bitmap.getAllocationByteCount();
        } else {
            num = bitmap.getByteCount();
        }
        // 按照Byte计算
        if (type == 1) {
        }
        // 按照KB计算
        else if (type == 2) {
            num = num / 1024.0;
        }
        // 按照M计算
        else if (type == 3) {
            num = num / 1024.0 / 1024.0;
        }
        // 按照GB计算
        else if (type == 4) {
            num = num / 1024.0 / 1024.0 / 1024.0;
        }

        return num;
    }
}
