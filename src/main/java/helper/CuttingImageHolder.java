package helper;

import android.graphics.Bitmap;

/** The photo handed to the cutting screen and the part cut out of it. */
public class CuttingImageHolder {
    public static Bitmap cutBitmap;
    public static String imageUri;
}
