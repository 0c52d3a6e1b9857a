/*
 * Holds shared constants and static helpers for bitmaps, screen size and saving images. The
 * helpers keep no state of their own. Photo loading is two-pass: getOptions reads only the image
 * size, getScale turns that size into a sample factor, and loadBitmap decodes the file with those
 * options. saveBitmap writes a PNG into a folder on external storage and returns its absolute
 * path. The preference keys hold the same strings that SplashActivity writes as literals.
 */
package com.zalsalix.livewallpaperspurplerose;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class Utils {

    public static final boolean debug = true;

    /**
     * These four are preference file and key names, and the first two must stay equal to the
     * literals used in SplashActivity.
     */
    public final static String MY_PREFERENCES = "myAppPrefs";
    public final static String MY_PREFERENCES_FIRST_TIME = "first_time_pref";
    public final static String MY_PREFERENCES_TIME = "next_alarm_time";
    public final static String MY_PREFERENCES_NOTIFICATION_SHOWED = "notifivcation_shown";
    public final static String PHOTO_FOLDER_NAME = "Run True Love Calculator Test";
    public final static String PHOTO_FOLDER_PICTURE_PREFIX = "IMG_";

    public static final int IMAGE_SOURCE_GALLERY = 0;
    public static final int IMAGE_SOURCE_CAMERA = 1;

    /**
     * WARP_MODE_* and IMAGE_SOURCE_* are small integer ids, each set numbered from 0.
     */
    public final static int WARP_MODE_FACE = 0;
    public final static int WARP_MODE_PHOTO = 1;

    public final static String PREVIEW_INTENT_ID = "preview_id";
    public final static String PREVIEW_FROM_GALLERY = "preview_from_gallery_flag";

    public final static String ASSET_BG = "bg";
    public final static String ASSET_FRAME = "frame";
    public final static String ASSET_GRID_OVERLAYS = "grid_overlays";

    public static String IMAGE_SOURCE = "image_source";
    public static String IMAGE_BITMAP = "image_bitmap";
    public static String WARP_MODE = "warp_mode";
    public static final String CALL_CHOOSER_FROM_GRID_CLICK = "show_chooser_from_grid_click";

    public static final String EXTRA_MESSAGE_RESULTS = "results_camera";

    public static final String GRID_ITEM_NO = "grid_item_no";

    public static final String SAVED_FILE_PATH_FOR_STICKER = "saved_file_path_for_sticker";

    /**
     * EDIT_TOOLS_* ids run from 0 to 2 and WARP_TOOLS_* ids run from 0 to 3.
     */
    public static final int STEP_FOR_SAVING_BITMAP = 3;

    public static final int EDIT_TOOLS_WARP = 0;
    public static final int EDIT_TOOLS_STICKER = 1;
    public static final int EDIT_TOOLS_FILTERS = 2;

    // warp tools constants id
    public static final int WARP_TOOLS_EXPAND = 0;
    public static final int WARP_TOOLS_PINCH = 1;
    public static final int WARP_TOOLS_TWIRL_LEFT = 2;
    public static final int WARP_TOOLS_TWIRL_RIGHT = 3;

    public static final String FILTER_ASSETS_TITLES = "filter_titles";

    // filters constants
    public static final int NUMBER_OF_FILTERS = 19;
    /**
     * The filter ids run from 0 to 18 with no gaps, so NUMBER_OF_FILTERS (19) equals the highest
     * id plus one, and adding a filter means updating both.
     */
    public static final int FILTER_ORIGINAL = 0;
    public static final int FILTER_GAIN = 1;
    public static final int FILTER_CURVES = 2;
    public static final int FILTER_DoG90 = 3;
    public static final int FILTER_GRAYSCALE = 4;
    public static final int FILTER_EMBOSS = 5;
    public static final int FILTER_MINIMUM = 6;
    public static final int FILTER_BUMP = 7;
    public static final int FILTER_DISSLOVE = 8;
    public static final int FILTER_NOISE = 9;
    public static final int FILTER_RIPPLE_SINE = 10;

    public static final int FILTER_RIPPLE_NOISE = 11;

    public static final int FILTER_DIFUSION = 12;
    public static final int FILTER_POSTERIZE = 13;
    public static final int FILTER_COLORHALFTONE = 14;
    public static final int FILTER_POINTILLIZE_HEXGONES = 15;
    public static final int FILTER_THRESHOLD = 16;
    public static final int FILTER_MARBLE = 17;
    public static final int FILTER_BLOCK = 18;

    /************************* tool to load Bitmap ************************************** */

    /**
     * function get PNG image from View, using getDrawingCache
     * (width and height are ignored)
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        // The cache must be enabled and built before getDrawingCache can return the current
        // rendering, and it is disabled again once the bitmap has been created from it.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * return screen width. width of device
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the size for the current rotation, so width and height swap when the
        // device turns.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    /**
     * return screen height
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /*********************** tools to load PHOTO ******************************** / */
    /**
     * get scale for bitmap
     */
    public static int getScale(int realWidth, int realHeight, int desiredWidth, int desiredHeight) {
        // If both sides already fit, no downsampling happens. Otherwise the shorter side decides
        // the factor, so that side ends up near the desired size.
        if (realWidth <= desiredWidth && realHeight <= desiredHeight) return 1;
        if (realWidth < realHeight) {
            // Example: a 1080x1920 image with a 540x540 target takes this branch and gives
            // 1080/540 = 2.
            return Math.round((float) realWidth / (float) desiredWidth);
        }

        // Example: a 4000x3000 image with a 1000x1000 target gives 3000/1000 = 3.0, which rounds
        // to 3.
        return Math.round((float) realHeight / (float) desiredHeight);
    }

    /**
     * configuration BitmapFactory.Option
     */
    public static BitmapFactory.Options getOptions(String path, int desiredWidth,
            int desiredHeight) {
        // Get width/height of bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeFile only fills outWidth and outHeight and allocates no
        // pixels. If the file cannot be decoded, both values are -1, so getScale returns 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Decode bitmap with inSampleSize set
        options.inSampleSize = getScale(options.outWidth, options.outHeight, desiredWidth,
                desiredHeight);
        // The flags are reset so that the same options object performs a full decode in
        // loadBitmap, without density scaling.
        options.inScaled = false;
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * get bitmap from path file
     */
    public static Bitmap loadBitmap(String path, int desiredWidth, int desiredHeight) {
        BitmapFactory.Options options = getOptions(path, desiredWidth, desiredHeight);

        // decodeFile returns null when the path cannot be read or decoded, so callers must handle
        // a null result.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /*********************************
     * END TOOLS FOR LOADING BITMAP PHOTO
     ***********************************/

    /**
     * save bitmap into file
     */
    public static String saveBitmap(Bitmap bmp) {

        Calendar c = Calendar.getInstance();
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                + "/" + PHOTO_FOLDER_NAME);
        // mkdir creates only the last folder level, under the external storage root.
        if (!myDir.exists()) myDir.mkdir();

        // The name is IMG_ followed by the current epoch milliseconds, so two saves within the
        // same millisecond use the same name and the second overwrites the first.
        String fname = PHOTO_FOLDER_PICTURE_PREFIX + c.getTimeInMillis() + ".png";

        File file = new File(myDir, fname);

        // try-with-resources closes the stream on success and on failure.
        try (FileOutputStream out = new FileOutputStream(file)) {

            // write to outputstream by compressing bitmap
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

            // PNG is lossless, so the quality value 100 has no effect on the output.
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller that nothing was saved.
            return null;
        }
        return file.getAbsolutePath();
    }

}
