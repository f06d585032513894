/*
 * Drives the editor, MainActivity, through its canvas and dialogs with real drawing. start() puts
 * a green photo in CameraUtil.photoPath and a 90 x 40 cut, red on its left half and blue on its
 * right, in CuttingImageHolder before building the activity; open() then lets the delayed sticker
 * and the emoji and background lists load. Helpers read the stickers from StickerCanvasView, map
 * each bitmap's bounds through its matrix to find it on screen, dispatch raw touches to
 * canvasSticker in its own coordinates and render views to check their pixels.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import cuttinglayout.CuttingActivity;
import helper.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import sticker.entity.StickerEntry;
import sticker.view.StickerCanvasView;
import util.CameraUtil;

/** The editor's sticker jobs, as a user does them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorStickerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void opensWithPhotoThenCutOut() throws Exception {
        MainActivity a = start(new Intent());
        View box = a.findViewById(R.id.canvasSticker);
        float top = box.getHeight() / 3f;
        assertEquals(0, stickers(a).size());
        // The cut-out is added only once the main looper has run 500 ms on, so the count goes from
        // 0 to 1 here.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, stickers(a).size());
        RectF r = rect(stickers(a).get(0));
        // The sticker is placed at a third of the box's width and height and scaled to a fifth of
        // its width.
        assertEquals(box.getWidth() / 3f, r.left, 1);
        assertEquals(top, r.top, 1);
        assertEquals(box.getWidth() / 5f, r.width(), 1);
        Bitmap shot = shown(a);
        assertEquals(Color.GREEN, shot.getPixel(2, 2));
        // A quarter across the sticker falls in the cut's red left half (columns below 45 of 90).
        assertEquals(Color.RED, at(shot, r, 0.25f));
    }

    @Test
    public void canvasSelectsMovesScalesFlipsDeletes() throws Exception {
        MainActivity a = open();
        View box = a.findViewById(R.id.canvasSticker);
        StickerEntry e = stickers(a).get(0);
        RectF r = rect(e);
        // The frame ring sits 8 dp outside the sticker; the pixel that far left of its top-left
        // corner shows the frame's colour while it is selected and the green photo once a tap on
        // empty canvas at (2, 2) deselects it.
        int ring = (int) (8 * a.getResources().getDisplayMetrics().density);
        touch(box, r.centerX(), r.centerY());
        assertEquals(0xFF37474F, Screen.render(box).getPixel((int) r.left - ring, (int) r.top));
        touch(box, 2, 2);
        assertEquals(Color.GREEN, Screen.render(box).getPixel((int) r.left - ring, (int) r.top));

        touch(box, r.centerX(), r.centerY(), r.centerX() + 30, r.centerY() + 20);
        RectF moved = rect(e);
        assertEquals(r.left + 30, moved.left, 0.5);
        assertEquals(r.top + 20, moved.top, 0.5);

        // The bottom-right handle is half a size from the centre; dragging it to a full size away
        // doubles the scale, so a 100-wide sticker with its corner at cx + 50 dragged to cx + 100
        // becomes 200 wide, and the unflipped red half stays left.
        touch(box, moved.right, moved.bottom, moved.centerX() + moved.width(), moved.centerY() + moved.height());
        r = rect(e);
        assertEquals(2 * moved.width(), r.width(), 0.5);
        assertEquals(Color.RED, at(Screen.render(box), r, 0.25f));

        // The top-right handle flips the sticker, so the blue half now comes first; the top-left
        // handle then deletes it, uncovering the green photo.
        touch(box, r.right, r.top);
        assertEquals(Color.BLUE, at(Screen.render(box), r, 0.25f));

        touch(box, r.left, r.top);
        assertEquals(0, stickers(a).size());
        assertEquals(Color.GREEN, at(Screen.render(box), r, 0.5f));
    }

    @Test
    public void pickedEmojiAddedInOrderPicksOfAClosedDialogNot() throws Exception {
        MainActivity a = open();
        GridView grid = emoji(a);
        // Tiles 2, 1, 0 are picked and tile 1 tapped again unpicks it, so Done adds two stickers
        // in first-pick order: tile 2's emoji1/3.png, then tile 0's emoji1/1.png.
        for (int i : new int[]{2, 1, 0, 1}) {
            Screen.tap(grid.getChildAt(i));
        }
        Dialog d = ShadowDialog.getLatestDialog();
        Screen.tap(d.findViewById(R.id.rydone));
        List<StickerEntry> s = stickers(a);
        assertEquals(3, s.size());
        String[] order = {"emoji1/3.png", "emoji1/1.png"};
        for (int i = 0; i < 2; i++) {
            // Compared by middle pixel; index 0 is the cut-out, so the emoji stickers start at 1.
            assertEquals(middle(BitmapUtils.loadBitmap(a.getResources(), order[i])), middle(s.get(i + 1).getSticker().getBitmap()));
        }
        assertFalse(d.isShowing());

        Screen.tap(emoji(a).getChildAt(0));
        ShadowDialog.getLatestDialog().onBackPressed(); // closed without Done
        grid = emoji(a);
        // Backing out of the dialog drops its picks: the reopened grid draws tile 0 unpicked, and
        // its Done must add nothing.
        assertEquals(0, Screen.render(grid.getChildAt(0)).getPixel(1, 1)); // shown unpicked
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rydone));
        assertEquals(3, s.size());
    }

    /** Opens the emoji dialog: its grid. */
    private GridView emoji(MainActivity a) {
        // Each call taps the emoji button again and so opens a fresh dialog.
        Screen.tap(a.findViewById(R.id.lay3));
        return ShadowDialog.getLatestDialog().findViewById(R.id.gvStickerlist);
    }

    @Test
    public void textAddedInItsColourOrTheFieldsBlankNot() throws Exception {
        MainActivity a = open();
        Dialog d = textDialog(a, "Hi");
        d.findViewById(R.id.ryfontcolor).performClick();
        GridView colours = d.findViewById(R.id.gvcolorlist);
        // performItemClick takes the item's view, its position and its id; colour 40 and font 2
        // are picked this way.
        colours.performItemClick(colours.getAdapter().getView(40, null, colours), 40, 40);
        d.findViewById(R.id.ryfontstyle).performClick();
        GridView fonts = d.findViewById(R.id.gvfontlist);
        fonts.performItemClick(fonts.getAdapter().getView(2, null, fonts), 2, 2);
        d.findViewById(R.id.rydone).performClick();
        assertEquals(2, stickers(a).size());
        // Over 100 pixels in the exact picked colour show the text was drawn in it; without a
        // picked colour the text comes out white.
        assertTrue(count(stickers(a).get(1), Color.parseColor(a.colors.get(40).color)) > 100);
        textDialog(a, "Hi").findViewById(R.id.rydone).performClick(); // no colour chosen: the field's white
        assertTrue(count(stickers(a).get(2), Color.WHITE) > 100);

        // Text of blanks only closes the dialog without adding a sticker.
        d = textDialog(a, "   ");
        d.findViewById(R.id.rydone).performClick();
        assertEquals(3, stickers(a).size());
        assertFalse(d.isShowing());
    }

    /**
     * Counts exact matches only, so blended edge pixels of the text do not count.
     */
    private long count(StickerEntry e, int colour) {
        Bitmap b = e.getSticker().getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return Arrays.stream(pixels).filter(p -> p == colour).count();
    }

    @Test
    public void textStickerOpacityFollowsItsSlider() throws Exception {
        MainActivity a = open();
        View box = a.findViewById(R.id.canvasSticker);
        RectF cut = rect(stickers(a).get(0));
        touch(box, cut.centerX(), cut.centerY()); // selects the cut-out
        // Adding the cut again with true gives a second sticker whose frame has the opacity
        // handle.
        a.addBitmapSticker(CuttingImageHolder.cutBitmap, true); // its frame gets the opacity handle
        // The bottom-left corner of the selected cut-out shows no opacity panel, since no text
        // sticker has been chosen.
        touch(box, cut.left, cut.bottom); // no text sticker chosen yet: nothing to set
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.viewOpacity).getVisibility());
        StickerEntry e = stickers(a).get(1);
        RectF r = rect(e);
        touch(box, r.centerX(), r.centerY()); // selects it
        // A second tap on the selected sticker activates it; only then does its bottom-left handle
        // open the opacity slider.
        touch(box, r.centerX(), r.centerY()); // activates it: the opacity handle shows
        touch(box, r.left, r.bottom);
        // A drag from 90% to 0% across the slider sets the opacity to 0.
        Screen.touch(a.findViewById(R.id.opacity), .9f, .5f, 0, .5f);
        assertEquals(0, e.getSticker().getOpacity());
    }

    @Test
    public void cutPhotoAddedOnlyOnOk() throws Exception {
        MainActivity a = open();
        a.findViewById(R.id.lay2).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CuttingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("getPhoto", started.intent.getStringExtra("getPhoto"));
        // Request code 104 ties the cutter's result to adding a sticker; a cancel adds none, an OK
        // adds the cut held in CuttingImageHolder.
        assertEquals(104, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, stickers(a).size());
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(2, stickers(a).size());
    }

    @Test
    public void sharedPictureIsTheBackground() throws Exception {
        Robolectric.setupContentProvider(HomeScreenTest.Provider.class, "shared"); // gives no file path
        // The picture's path starts with a slash, so it becomes the Uri's path, which the provider
        // opens as a file.
        Uri shared = Uri.parse("content://shared" + png(Color.BLUE));
        MainActivity a = start(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared));
        assertEquals(Color.BLUE, shown(a).getPixel(2, 2));
    }

    private MainActivity start(Intent intent) throws Exception {
        CameraUtil.photoPath = png(Color.GREEN);
        // Left half red, right half blue, so where each half shows tells whether the sticker is
        // flipped.
        Bitmap cut = Bitmap.createBitmap(90, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 40; y++) {
                cut.setPixel(x, y, x < 45 ? Color.RED : Color.BLUE);
            }
        }
        CuttingImageHolder.cutBitmap = cut;
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity open() throws Exception {
        MainActivity a = start(new Intent());
        // The sticker appears after a 500 ms delay; the emoji and background lists load later.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screen.waitFor(() -> !a.emoji2List.isEmpty() && !a.backgrounds.isEmpty());
        return a;
    }

    private String png(int colour) throws Exception {
        return Screen.png(tmp.newFile(), i -> colour).getPath();
    }

    private Dialog textDialog(MainActivity a, String text) {
        a.findViewById(R.id.lay4).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.txtFont)).setText(text);
        return d;
    }

    private List<StickerEntry> stickers(MainActivity a) {
        return ((StickerCanvasView) a.findViewById(R.id.img_sticker_edit)).getStickers();
    }

    private RectF rect(StickerEntry e) {
        Bitmap b = e.getSticker().getBitmap();
        RectF r = new RectF(0, 0, b.getWidth(), b.getHeight());
        // mapRect gives the box holding the mapped bounds, so after moves and scales it is the
        // sticker's place on the canvas.
        e.matrix.mapRect(r);
        return r;
    }

    /** Down at the first point, a move to the last one and up there. */
    private void touch(View v, float... p) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Only the first and last pairs are used: the move jumps straight to the end, and one
            // pair makes a tap.
            int j = i == 0 ? 0 : p.length - 2;
            // Coordinates are in the view's own pixels, as the event goes straight to it rather
            // than through the window.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], p[j], p[j + 1], 0));
        }
    }

    /** The editor's picture once the photo is loaded. */
    private Bitmap shown(MainActivity a) throws Exception {
        Screen.waitFor(() -> ((ImageView) a.findViewById(R.id.backImageview)).getDrawable() != null);
        return Screen.render(a.findViewById(R.id.canvasSticker));
    }

    /** The pixel at a fraction of the sticker's width, on its middle line. */
    private int at(Bitmap shot, RectF r, float fraction) {
        // Truncated to whole pixels; the row is the sticker's centre line.
        return shot.getPixel((int) (r.left + fraction * r.width()), (int) r.centerY());
    }

    private int middle(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
