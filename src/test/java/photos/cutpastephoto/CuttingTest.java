package photos.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import cuttinglayout.CuttingActivity;
import helper.CuttingImageHolder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import util.CameraUtil;

/** The cutting screen: a red square on a blue photo is traced around and cut out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuttingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(40, 40, 60, 60, red);
        File file = tmp.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Traces a loop given in photo pixels from the photo's centre, then presses Done. */
    private static void traceAndCut(Activity activity, float[] loop) {
        trace(activity, loop);
        activity.findViewById(R.id.btnDone).performClick();
    }

    private static void trace(Activity activity, float[] loop) {
        View view = activity.findViewById(R.id.cutView);
        float scale = Math.min(view.getWidth(), view.getHeight()) / 100f;
        for (int i = 0; i < loop.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == loop.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    view.getWidth() / 2f + loop[i] * scale, view.getHeight() / 2f + loop[i + 1] * scale, 0));
        }
    }

    /** A diamond reaching 30 photo pixels out from the centre, around the 20 pixel red square. */
    private static final float[] DIAMOND = {0, -30, 30, 0, 0, 30, -30, 0, 0, -30};

    @Test
    public void tracedPartIsCutAndTheEditorOpens() throws Exception {
        File photo = photo();
        CameraUtil.selectedImagePath = photo.getPath();
        CameraUtil.photoPath = null;
        CuttingActivity activity = Robolectric.setupActivity(CuttingActivity.class);
        traceAndCut(activity, DIAMOND);

        Bitmap cut = CuttingImageHolder.cutBitmap;
        assertEquals(60, cut.getWidth(), 1);
        assertEquals(60, cut.getHeight(), 1);
        assertEquals(Color.RED, cut.getPixel(30, 30));
        assertEquals(Color.BLUE, cut.getPixel(30, 10));
        assertEquals(0, Color.alpha(cut.getPixel(3, 3)));
        assertEquals(0, Color.alpha(cut.getPixel(56, 56)));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(photo.getPath(), CameraUtil.photoPath);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getPhotoAsksTheGalleryThenReturnsTheCut() throws Exception {
        Uri picked = Uri.fromFile(photo());
        CameraUtil.photoPath = "background.jpg";
        CuttingImageHolder.cutBitmap = null;
        Intent intent = new Intent().putExtra("getPhoto", "getPhoto");
        CuttingActivity activity = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        traceAndCut(activity, DIAMOND);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Color.RED, CuttingImageHolder.cutBitmap.getPixel(30, 30));
        assertEquals("background.jpg", CameraUtil.photoPath);
        assertTrue(activity.isFinishing());

        // A cancelled pick closes the screen with nothing cut.
        activity = Robolectric.buildActivity(CuttingActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutALoopAsksForATrace() throws Exception {
        CameraUtil.selectedImagePath = photo().getPath();
        CuttingActivity activity = Robolectric.setupActivity(CuttingActivity.class);
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Trace around the part to cut", ShadowToast.getTextOfLatestToast());
        // A tap encloses nothing; Reset clears a loop that did.
        traceAndCut(activity, new float[]{0, 0, 0, 0});
        trace(activity, DIAMOND);
        activity.findViewById(R.id.btnReset).performClick();
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
