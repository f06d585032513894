/*
 * Robolectric tests, with native graphics, of the editor's background, using generated PNGs whose
 * left half is black. open() points CameraUtil.photoPath at such a photo, clears
 * AppConfig.sourceBitmap and waits until the editor has loaded it and shows its white right edge.
 * The tests then check the order and colours of the pattern strip, that a picture picked from the
 * gallery becomes both the background and the blur source, and how the blur seekbar softens or
 * sharpens the edge between the halves. A last test checks how NameComparator orders numbered and
 * lettered names.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import util.*;

/** The editor's background: asset patterns, a picture from the gallery, and blur. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundBlurTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    /** Black left of x = 50, right on the right. */
    private File picture(int right) throws Exception {
        return Screen.png(tmp.newFile(), i -> i % 100 < 50 ? Color.BLACK : right);
    }

    private static int pixel(ImageView view, int x, int y) {
        // With no drawable this gives 0, so a missing image fails the colour checks rather than
        // throwing.
        return view.getDrawable() == null ? 0 : ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    private int shown(int x, int y) {
        return pixel(activity.findViewById(R.id.backImageview), x, y);
    }

    /** Opens the editor on a black and white photo. */
    private void open() throws Exception {
        CameraUtil.photoPath = picture(Color.WHITE).getPath();
        // The static is cleared so the wait below sees this activity's load and not one left over
        // from an earlier test.
        AppConfig.sourceBitmap = null;
        activity = Robolectric.setupActivity(MainActivity.class);
        Screen.waitFor(() -> AppConfig.sourceBitmap != null && shown(99, 0) == Color.WHITE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternsInNumberOrderSetTheBackground() throws Exception {
        open();
        Screen.waitFor(() -> activity.backgrounds.size() == 3);
        click(R.id.lay1);
        AdapterView<?> strip = activity.findViewById(R.id.listpattern);
        int[] colors = {0xFFE53935, 0xFF1E88E5, 0xFF43A047};
        for (int i = 0; i < 3; i++) {
            // Children are indexed from the first visible position, so the offset turns item i
            // into its child index.
            View tile = strip.getChildAt(i - strip.getFirstVisiblePosition());
            assertEquals(colors[i], pixel((ImageView) tile, 0, 0));
            // Each tile must start where the one before it ends, with no gap or overlap.
            assertTrue(i == 0 || tile.getLeft() == strip.getChildAt(i - 1 - strip.getFirstVisiblePosition()).getRight());
        }
        Screen.tap(strip.getChildAt(2 - strip.getFirstVisiblePosition()));
        assertEquals(colors[2], shown(0, 0));
    }

    @Test
    public void galleryPictureIsBackgroundAndBlurSource() throws Exception {
        open();
        click(R.id.lay1);
        click(R.id.lyback1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // -1 is Activity.RESULT_OK; the file Uri goes back as the result data, just as a gallery
        // pick would return it.
        shadowOf(activity).receiveResult(pick, -1, new Intent().setData(Uri.fromFile(picture(Color.GREEN))));
        // The green right edge must show in the view and also in the shared source bitmap that the
        // blur reads from.
        Screen.waitFor(() -> shown(99, 0) == Color.GREEN && AppConfig.sourceBitmap.getPixel(99, 0) == Color.GREEN);
        click(R.id.lay5);
        assertEquals(Color.GREEN, shown(99, 0));
    }

    @Test
    public void blurThirtyGreysTheEdgeZeroKeepsIt() throws Exception {
        open();
        click(R.id.lay5);
        SeekBar seekBar = activity.findViewById(R.id.blurseekbar);
        assertEquals(30, seekBar.getProgress());
        // At the default 30, column 50 on the edge blurs to a mid grey (red 128 ± 40), while the
        // far columns 0 and 99 keep their pure colours.
        assertEquals(128, Color.red(shown(50, 50)), 40);
        assertEquals(Color.BLACK, shown(0, 50));
        assertEquals(Color.WHITE, shown(99, 50));
        // With the thumb at zero the edge is sharp again: column 49 is black and column 50 is
        // white.
        Screen.touch(seekBar, .3f, .5f, 0, .5f); // the thumb dragged to the left end
        assertEquals(Color.BLACK, shown(49, 50));
        assertEquals(Color.WHITE, shown(50, 50));
    }

    @Test
    public void nameComparatorOrder() {
        String[] names = {"10.png", "b.png", "2.png", "1.png"};
        Arrays.sort(names, new NameComparator());
        // Numbers sort by value (2 before 10) and come before names that start with a letter.
        assertEquals(Arrays.asList("1.png", "2.png", "10.png", "b.png"), Arrays.asList(names));
    }
}
