/*
 * Static helpers that keep screen metrics and the application context, convert dp to pixels and
 * load drawables by file name. init must run with a non-null context before dpToPx gives
 * device-correct values and before any loader runs, since the loaders dereference appContext.
 * loadDrawable tries several sources in turn and decodes an image file as a nine-patch when its
 * bitmap carries a chunk.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.lanvelor.fn.common.realname.utils.RealNameLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtil {

    private static final String TAG = ResourceUtil.class.getSimpleName();

    /**
     * Written only by init; the value stays zero until then, so isLandscape returns false before
     * init.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int densityDpi = 1;
    /**
     * Used by dpToPx; it keeps this default until init replaces it with the display's density.
     */
    public static float density = DisplayMetrics.DENSITY_DEFAULT;

    private static Context appContext = null;

    public static float scaleRatio(int width, int height, float drawableWidth) {
        // Returns the height that matches drawableWidth at the bitmap's ratio; for example, a
        // 200x100 bitmap with drawableWidth 50 gives 25.
        return (float) height / width * drawableWidth;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
        // density 2.75 and 10dp give (int)28.0 = 28.
        return (int) (0.5f + density * dp);
    }

    public static Drawable makeStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable state = new StateListDrawable();
        // The pressed entry must come before the empty catch-all set, because StateListDrawable
        // uses the first entry that matches.
        state.addState(new int[]{android.R.attr.state_pressed}, pressed);
        state.addState(new int[]{}, normal);
        return state;
    }

    public static Drawable decodeNinePatch(InputStream is) {
        Rect ninePatchRect = new Rect();
        // The rect receives the nine-patch padding; null is returned when the stream cannot be
        // decoded.
        Bitmap ninePatchBmp = BitmapFactory.decodeStream(is, ninePatchRect, null);
        if (ninePatchBmp == null) {
            return null;
        }
        byte[] ninePatchChunk = ninePatchBmp.getNinePatchChunk();
        // A plain image has no chunk and becomes a BitmapDrawable; only the nine-patch path needs
        // appContext's resources.
        if (ninePatchChunk == null) {
            return new BitmapDrawable(ninePatchBmp);
        } else {
            return new NinePatchDrawable(appContext.getResources(), ninePatchBmp, ninePatchChunk, ninePatchRect, null);
        }
    }

    public static Drawable loadDrawable(String fileName) {
        Drawable d = null;
        // For example, "a.png" tries files/base/res/a.png, then asset base/res/a.png, then asset
        // fnres/realnameui/a.png, and finally a drawable resource named "a".
        String fnFileDir = "/data/data/" + appContext.getPackageName() + "/files/base/res/";
        d = loadFileDrawable(fnFileDir + fileName);
        if (d == null) {
            d = loadAssetDrawable("base/res/" + fileName);
        }
        if (d == null) {
            RealNameLogger.logInfo("====在fnasserts中获取的资源===");
            d = loadAssetDrawable("fnres/realnameui/" + fileName);
        }
        if (d == null) {
            try {
                String name = fileName;
                // Resource names carry no extension, so everything from the first dot is cut,
                // turning "x.9.png" into "x". getIdentifier returns 0 for an unknown name, and
                // getDrawable(0) throws, which the empty catch absorbs.
                if (name.contains(".")) {
                    name = name.substring(0, name.indexOf("."));
                }
                d = appContext.getResources().getDrawable(appContext.getResources().getIdentifier(name, "drawable", appContext.getPackageName()));
            } catch (Exception e) {
            }
        }

        if (d == null) {
            // The placeholder means callers always receive a drawable.
            d = new ColorDrawable(0xffc0c0c0);
        }

        return d;
    }

    public static FrameLayout.LayoutParams createLayoutParams(Drawable d, float width) {
        int drawableWidth = 0;
        int drawableHeight = 0;

        // For a state list, only the drawable of its current state is measured.
        if (d instanceof StateListDrawable) {
            d = ((StateListDrawable) d).getCurrent();
        }
        if (d!=null && d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // For example, a 300x150 bitmap with width 50 at density 2 gives scaleRatio 25, so the
            // result is 100 by 50 pixels.
            drawableWidth = dpToPx(width);
            drawableHeight = dpToPx(ResourceUtil.scaleRatio(b.getWidth(), b.getHeight(), width));
        }

        // A drawable that is not a bitmap leaves both sizes at 0.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(drawableWidth, drawableHeight);

        return lp;
    }

    public static Drawable loadAssetDrawable(String filename) {
        Drawable d = null;
        try {
            // A missing asset throws IOException, which is caught, so the caller sees null and
            // moves on to the next source.
            InputStream is = appContext.getResources().getAssets().open(filename);
            d = decodeNinePatch(is);
        } catch (IOException e) {

        }

        return d;
    }

    public static Drawable loadFileDrawable(String filename) {
        Drawable d = null;
        try {
            // A missing file likewise yields null, letting loadDrawable fall through to the asset
            // lookups.
            InputStream is = new FileInputStream(filename);
            d = decodeNinePatch(is);
        } catch (FileNotFoundException e) {

        }

        return d;
    }

    public static void init(Context context) {
        // A null context leaves the earlier context and metrics unchanged.
        if(context != null) {
            appContext = context;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            ResourceUtil.screenWidth = metrics.widthPixels;
            ResourceUtil.screenHeight = metrics.heightPixels;
            ResourceUtil.densityDpi = metrics.densityDpi;
            ResourceUtil.density = metrics.density;
        }
    }

    public static boolean isLandscape() {
        // A square screen counts as portrait.
        return ResourceUtil.screenWidth > ResourceUtil.screenHeight;
    }

}
