/*
 * Drives the home screen, PhotoPickActivity, by tapping its buttons, reading the intents it starts
 * from its shadow and feeding results back as the picker, camera or gallery would. A picture that
 * opens is handed to the cutter through CuttingImageHolder.imageUri and
 * CameraUtil.selectedImagePath, which assertCutting checks; the camera's output Uri and the media
 * store's answers come from the Provider registered under MediaStore.AUTHORITY. The My Work grid
 * is built from AlbumsActivity on the intent the home screen starts.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adview.AdViewActivity;
import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.widget.*;
import cuttinglayout.CuttingActivity;
import helper.CuttingImageHolder;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import util.CameraUtil;

/** The home screen's own buttons and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up home screen.
     */
    private final PhotoPickActivity home = Robolectric.setupActivity(PhotoPickActivity.class);

    /**
     * Makes the parent folders first, so paths in the album folder or the cache work, and writes a
     * blank 8 x 8 PNG that decodes as a real image.
     */
    static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Returns the intent the click started, or null if none was.
     */
    private Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Pops the next started activity, so it only serves where one must have started.
     */
    private String next() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private void assertCutting(String uri, String path) {
        assertEquals(CuttingActivity.class.getName(), next());
        assertEquals(uri, CuttingImageHolder.imageUri);
        assertEquals(path, CameraUtil.selectedImagePath);
    }

    @Test
    public void galleryPictureOpensTheCutter() throws Exception {
        File picture = png(new File(home.getCacheDir(), "pick.png"));
        Uri uri = Uri.fromFile(picture);
        // The result goes back on the very intent the gallery button started.
        shadowOf(home).receiveResult(click(R.id.lygallery), Activity.RESULT_OK, new Intent().setData(uri));
        assertCutting(uri.toString(), picture.getPath());

        // A Uri to a file that does not exist: the screen toasts and starts nothing.
        uri = Uri.fromFile(new File(picture + ".gone"));
        shadowOf(home).receiveResult(click(R.id.lygallery), Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Please Select Proper Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The device's providers: the media store, which Android has scan the camera's file and which gives the
     * file's Uri, and another app's, which gives a file's name and content but no path.
     */
    public static class Provider extends ContentProvider {
        public Bundle call(String m, String arg, Bundle e) {
            Bundle out = new Bundle();
            // Answers a call with the file Uri of the path in arg as EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // One row whose display name is the Uri's last segment.
            cursor.addRow(new Object[]{u.getLastPathSegment()});
            return cursor;
        }

        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoOpensTheCutter() throws Exception {
        Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
        Intent camera = click(R.id.lycamera);
        // The camera writes no file here, so the test makes one where EXTRA_OUTPUT points; it must
        // lie in the album folder.
        File photo = png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        assertEquals(CameraUtil.getAlbumDir(), photo.getParentFile());
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        assertCutting("file:///" + photo, photo.getPath());

        ActivityController<PhotoPickActivity> screen = Robolectric.buildActivity(PhotoPickActivity.class).setup();
        screen.get().findViewById(R.id.lycamera).performClick();
        camera = shadowOf(screen.get()).getNextStartedActivity();
        photo = png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The screen is rebuilt with the camera open; the result must still lead to the photo's
        // path, so that path survives recreation.
        PhotoPickActivity rebuilt = screen.recreate().get(); // while the camera is open
        shadowOf(rebuilt).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), CameraUtil.selectedImagePath);
    }

    private GridView albums() {
        Activity albums = Robolectric.buildActivity(AlbumsActivity.class, click(R.id.lymywork)).setup().get();
        // The grid is the first view of the albums screen's content.
        return (GridView) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void myWorkListsPicturesNewestFirst() throws Exception {
        assertEquals(0, albums().getCount());
        File dir = CameraUtil.getAlbumDir(), older = png(new File(dir, "a.png")), newer = png(new File(dir, "b.png"));
        // Only the order of the two times matters: b.png is the later.
        older.setLastModified(1L << 40);
        newer.setLastModified(2L << 40);
        // An empty file, as a cancelled shot leaves, is not listed.
        new File(dir, "cancelled.jpg").createNewFile();
        GridView grid = albums();
        assertEquals(2, grid.getCount());
        assertEquals(newer, grid.getItemAtPosition(0));
        assertEquals(older, grid.getItemAtPosition(1));
        View tile = grid.getChildAt(0);
        // A tile less than one and a half times as high as it is wide.
        assertTrue(tile.getHeight() < 1.5 * tile.getWidth()); // a wide picture shows most of itself
    }

    @Test
    public void rateShareAndMoreAppsOpenTheirPages() {
        // Rating opens the app's own market page; share wraps a text ending in its id in a
        // chooser; more apps searches the publisher.
        assertEquals("market://details?id=photos.cutpastephoto", click(R.id.lypick1).getDataString());
        Intent share = click(R.id.lypick2);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=photos.cutpastephoto"));
        assertEquals("market://search?q=pub:CutPastePhotos", click(R.id.lymoreapps).getDataString());
    }

    @Test
    public void backClosesAndOpensTheExitAd() {
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Back finishes the home screen and starts the exit ad screen.
        assertEquals(AdViewActivity.class.getName(), next());
    }
}
