package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;

/**
 * Network check, store and share intents, and integer preferences.
 */
public class AppUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the store page of a package, in the store app or else on the web.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Sends the saved picture to the named package when it is installed, or through the chooser.
     */
    public static void shareTo(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConfig.savedImagePath)));
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            context.startActivity(Intent.createChooser(intent, "Share with"));
        }
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
