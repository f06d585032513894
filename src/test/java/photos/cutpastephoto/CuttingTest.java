/*
 * Drives the cutting screen with real drawing: each test writes a 100 x 100 photo, opens
 * CuttingActivity on CameraUtil.selectedImagePath or through a gallery pick, dispatches a traced
 * loop to the cut view and taps Done. Results are read from static state shared with the editor
 * (CuttingImageHolder.cutBitmap, CameraUtil's paths) and from the shadow's started activity,
 * result code and toasts, so each test sets that state before building the activity.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import cuttinglayout.CuttingActivity;
import helper.CuttingImageHolder;
import java.io.File;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import util.CameraUtil;

/** The cutting screen: a loop is traced around a red square on a blue photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuttingTest {
    // A loop around the red square, in photo pixels from the centre.
    private static final float[] DIAMOND = {0, -30, 30, 0, 0, 30, -30, 0, 0, -30};
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    private File photo() throws Exception {
        // Pixel i sits at column i % 100 and row i / 100, so both tests hold for columns and rows
        // 40 to 59, a 20-pixel red square around the centre: pixel 4545 (column 45, row 45) is
        // red, 4585 (column 85) is blue.
        return Screen.png(tmp.newFile(), i -> i % 100 / 20 == 2 && i / 2000 == 2 ? Color.RED : Color.BLUE);
    }

    private void trace(float... loop) {
        View view = activity.findViewById(R.id.cutView);
        // One offset unit is half the shorter side over 50: in a 400 x 600 view the centre is
        // (200, 300), the scale 4, and (30, 0) lands at (320, 300).
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, scale = Math.min(x, y) / 50;
        for (int i = 0; i < loop.length; i += 2) {
            // The first pair goes down, the last goes up, the rest move: the diamond's five points
            // give down, three moves, up; a two-point loop gives down and up only.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == loop.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + loop[i] * scale, y + loop[i + 1] * scale, 0));
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void cutOpensTheEditor() throws Exception {
        CameraUtil.selectedImagePath = photo().getPath();
        activity = Robolectric.setupActivity(CuttingActivity.class);
        trace(DIAMOND);
        click(R.id.btnDone);
        Bitmap cut = CuttingImageHolder.cutBitmap;
        // The diamond spans 60 photo pixels; the cut's centre (30, 30) is the photo's (50, 50) in
        // the red square, while (3, 3) lies outside the diamond and stays transparent.
        assertEquals(60, cut.getWidth(), 1);
        assertEquals(Color.RED, cut.getPixel(30, 30));
        assertEquals(0, cut.getPixel(3, 3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CameraUtil.selectedImagePath, CameraUtil.photoPath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getPhotoPicksThenReturnsTheCut() throws Exception {
        CameraUtil.photoPath = "bg";
        // Cleared so the check after Done shows that this pick made the cut.
        CuttingImageHolder.cutBitmap = null;
        Intent intent = new Intent().putExtra("getPhoto", "getPhoto");
        activity = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        trace(DIAMOND);
        click(R.id.btnDone);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertNotNull(CuttingImageHolder.cutBitmap);
        // Cutting a picked photo must leave the editor's background path as it was.
        assertEquals("bg", CameraUtil.photoPath);
        activity = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        shadow = shadowOf(activity); // a cancelled pick
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing() && shadow.getResultCode() == Activity.RESULT_CANCELED);
    }

    @Test
    public void doneWithoutALoopAsksForOne() throws Exception {
        CameraUtil.selectedImagePath = photo().getPath();
        activity = Robolectric.setupActivity(CuttingActivity.class);
        click(R.id.btnDone);
        assertEquals("Trace around the part to cut", ShadowToast.getTextOfLatestToast());
        trace(0, 0, 0, 0); // a tap encloses nothing
        click(R.id.btnDone);
        trace(-30, -30, 30, 30); // nor does a straight stroke
        click(R.id.btnDone);
        trace(DIAMOND);
        click(R.id.btnReset);
        click(R.id.btnDone);
        // One toast for each Done: neither the tap, the stroke nor the reset loop yields a cut.
        assertEquals(4, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
