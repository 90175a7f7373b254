package com.dorrolin.shihun.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 裁剪图片：按 "aspect"(宽/高) 从 "image_uri" 图片中央截取最大的矩形，存为PNG，
 * 以结果码 300 和 "filepath" 返回给 CameraActivity。
 */
public class ClipPictureActivity extends Activity {
    private static final String LOG_TAG = "bxzw_ClipPicture";
    private static final int CLIP_RESULT_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        float aspect = getIntent().getFloatExtra("aspect", 1.0f);
        String imageUri = getIntent().getStringExtra("image_uri");

        String filePath = null;
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(imageUri));
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            if (source != null) {
                Bitmap clipped = clipCenter(source, aspect);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File outFile = new File(getFilesDir(), "CLIP_" + timeStamp + ".png");
                FileOutputStream out = new FileOutputStream(outFile);
                clipped.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                filePath = outFile.getAbsolutePath();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, e.toString());
        }

        if (filePath != null) {
            setResult(CLIP_RESULT_CODE, new Intent().putExtra("filepath", filePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    // 从中央截取宽高比为 aspect 的最大矩形
    private static Bitmap clipCenter(Bitmap source, float aspect) {
        int width = source.getWidth();
        int height = source.getHeight();
        int clipWidth = width;
        int clipHeight = height;
        if ((float) width / height > aspect) {
            clipWidth = Math.round(height * aspect);
        } else {
            clipHeight = Math.round(width / aspect);
        }
        int x = (width - clipWidth) / 2;
        int y = (height - clipHeight) / 2;
        return Bitmap.createBitmap(source, x, y, clipWidth, clipHeight);
    }
}
