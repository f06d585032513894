/*
 * Drives the editor's save, the share screen and the back key with real drawing. editor() opens
 * MainActivity on a blue photo and a 60 x 60 red cut and waits until the background is drawn,
 * AppConfig.sourceBitmap is set and one sticker is on the canvas. Saving writes into the album
 * folder, records the file in AppConfig.savedImagePath and opens ShareActivity, which the share
 * tests open on their own with that path set. AppConfig and CameraUtil are static, so any test
 * that changes a flag puts it back.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import helper.CuttingImageHolder;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sticker.view.StickerCanvasView;
import util.*;

/** Saving the editor's picture, the share screen, its rating prompt and the editor's back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    private static String picture(int color, String name) throws Exception {
        // A 100 x 100 picture of one colour in the app's cache folder; returns its path.
        return Screen.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), i -> color).getPath();
    }

    private static MainActivity editor() throws Exception {
        CameraUtil.photoPath = picture(Color.BLUE, "photo.png");
        Bitmap cut = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        CuttingImageHolder.cutBitmap = cut;
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView back = activity.findViewById(R.id.backImageview);
        StickerCanvasView canvas = activity.findViewById(R.id.img_sticker_edit);
        // All three: the photo shown, the source bitmap loaded and the cut-out added, as saving
        // needs both pictures.
        Screen.waitFor(() -> back.getDrawable() != null && AppConfig.sourceBitmap != null && canvas.getStickers().size() == 1);
        return activity;
    }

    @Test
    public void saveWritesThePictureWithoutTheFrameAndOpensTheShareScreen() throws Exception {
        MainActivity activity = editor();
        // The touch at 42% of the canvas selects the sticker, so its frame is showing when Save is
        // tapped.
        Screen.touch(activity.findViewById(R.id.canvasSticker), .42f, .42f); // selects the sticker: its frame shows
        Screen.tap(activity.findViewById(R.id.imagesave));
        // Saving ends on another thread, so the looper runs until the editor finishes.
        Screen.waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(AppConfig.savedImagePath);
        assertEquals(CameraUtil.getAlbumDir(), saved.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        boolean red = false, blue = false;
        // Every second pixel each way is checked: each must have green below 60, so no frame was
        // written, and both the red sticker and the blue photo must appear.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int p = bitmap.getPixel(x, y);
                red |= Color.red(p) > 200 && Color.blue(p) < 60;
                blue |= Color.blue(p) > 200 && Color.red(p) < 60;
                assertTrue("frame", Color.green(p) < 60);
            }
        }
        assertTrue("sticker", red);
        assertTrue("photo", blue);
    }

    @Test
    public void saveWithoutAFileToWriteStaysInTheEditor() throws Exception {
        File dir = CameraUtil.getAlbumDir();
        dir.getParentFile().mkdirs();
        // A plain file at the album folder's path, so no picture file can be made in it; the save
        // must toast and stay.
        assertTrue(dir.createNewFile()); // a file where the pictures folder goes: no picture file can be made
        MainActivity activity = editor();
        Screen.tap(activity.findViewById(R.id.imagesave));
        Screen.waitFor(() -> "Error while saving".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareScreenShowsThePictureAndSendsIt() throws Exception {
        AppConfig.savedImagePath = picture(Color.GREEN, "saved.png");
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing this package makes the share screen's button for it send there.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
        ImageView image = activity.findViewById(R.id.shareimage);
        Screen.waitFor(() -> image.getDrawable() != null);

        activity.findViewById(R.id.lyshareinsta).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        // The stream is the saved file's Uri, so the shared picture is the one written.
        assertEquals(Uri.fromFile(new File(AppConfig.savedImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.lysharemore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        Screen.tap(activity.findViewById(R.id.imagehome));
        assertTrue(activity.isFinishing());

        // adsEnabled is static, so the finally block restores it for the other tests.
        AppConfig.adsEnabled = false; // no interstitial: home and back still close the screen
        try {
            activity = Robolectric.setupActivity(ShareActivity.class);
            Screen.tap(activity.findViewById(R.id.imagehome));
            assertTrue(activity.isFinishing());
            activity = Robolectric.setupActivity(ShareActivity.class);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            AppConfig.adsEnabled = true;
        }
    }

    @Test
    public void onlyTheSecondVisitAsksForARating() {
        // A path with no file: the rating prompt does not depend on the picture.
        AppConfig.savedImagePath = "/none.jpg";
        for (int visit = 1; visit <= 3; visit++) {
            // Reset so getLatestDialog is null unless this visit showed a dialog.
            ShadowDialog.reset();
            // Each visit is a new ShareActivity, so the visit count outlives one screen.
            ShareActivity activity = Robolectric.setupActivity(ShareActivity.class);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (visit == 2) {
                assertTrue(dialog.isShowing());
                dialog.findViewById(R.id.btnYes).performClick();
                // Yes opens a Uri ending in the app's package name and closes the prompt.
                assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith(activity.getPackageName()));
                assertFalse(dialog.isShowing());
            } else {
                assertNull(dialog);
            }
        }
    }

    @Test
    public void editorBackClosesThePanelThenAsksBeforeLeaving() throws Exception {
        MainActivity activity = editor();
        View blurPanel = activity.findViewById(R.id.viewBlurseekbar);
        activity.findViewById(R.id.lay5).performClick();
        assertEquals(View.VISIBLE, blurPanel.getVisibility());
        // The first back only closes the open blur panel and brings back the photo strip.
        activity.onBackPressed();
        assertEquals(View.GONE, blurPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hscrollPhoto).getVisibility());
        assertFalse(activity.isFinishing());

        // Back with no panel asks first: No keeps the editor, Yes finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
