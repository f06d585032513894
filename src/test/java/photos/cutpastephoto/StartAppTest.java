/*
 * Launches PhotoPickActivity through Robolectric's full start-up, checks that each listed
 * home-screen view exists, then draws the whole window into a bitmap and saves it as a PNG. Native
 * graphics mode is what makes the drawing produce real pixels.
 */
package photos.cutpastephoto;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does and writes what the home screen shows to target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void homeScreenStartsWithItsButtons() throws Exception {
        PhotoPickActivity activity = Robolectric.setupActivity(PhotoPickActivity.class);
        int[] ids = {R.id.lygallery, R.id.lycamera, R.id.lymywork, R.id.lymoreapps, R.id.lypick1, R.id.lypick2, R.id.hl_itemwelove};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        // The decor view covers the whole window, and its laid-out size sets the bitmap's size; a
        // zero width or height would make createBitmap throw.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
