package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a file or media-store Uri into a file path.
 */
public class FilePathUtil {

    public static String getPath(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst() && column >= 0 && cursor.getString(column) != null) {
                        return cursor.getString(column);
                    }
                } finally {
                    cursor.close();
                }
            }
            // A Uri that gives no file path (a file provider's, a cloud item): its content in a file of the app's own.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A file Uri's path; for a content Uri that can't be read, a path that is no file.
        return uri.getPath();
    }
}
