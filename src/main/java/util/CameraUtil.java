package util;

import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The photo being edited and the app's pictures folder, where the camera and the editor write.
 */
public class CameraUtil {
    /** The editor's background photo. */
    public static String photoPath;
    /** The photo chosen on the home screen. */
    public static String selectedImagePath;

    public static File getAlbumDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CutPastePhoto");
    }

    /**
     * A new, uniquely named .jpg file in the pictures folder, or null where none can be made.
     */
    public static File createImageFile() {
        File dir = getAlbumDir();
        try {
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
