package sticker.core;

import android.content.Context;
import android.content.res.Configuration;

/** What kind of screen the app runs on. */
public class DeviceUtils {

    /** A large or extra large screen. */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
