package util;

import android.graphics.Bitmap;

/**
 * Values the screens share: the ad switch, the editor's bitmaps and paths, and the app-list server.
 */
public class AppConfig {
    public static boolean adsEnabled = true;
    public static boolean textAdded = false;
    public static String imagePath;
    public static Bitmap sourceBitmap;
    public static Bitmap previewBitmap;
    public static Bitmap originalBitmap;
    public static Bitmap stickerBitmap;
    public static Bitmap resultBitmap;
    public static String savedImagePath;
    // The app-list server; stubs/server/AppListServer.java stands in for it on this machine.
    public static String moreAppsUrl = "http://localhost:8080/moreapps";
    public static String appDetailsUrl = "http://localhost:8080/appdetails";
}
