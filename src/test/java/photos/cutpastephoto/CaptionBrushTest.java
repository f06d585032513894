/*
 * Robolectric tests that drive the editor's caption band and brush through clicks, touches and the
 * keyboard. Before each test the editor starts on an all-white photo, with a 20×20 cut picture
 * placed in CuttingImageHolder. After every action the main looper is idled, so posted work has
 * run before any assertion. The caption test types text, reopens it by tapping the band, raises
 * the band's background alpha and finally empties it to hide the band. Another test checks the
 * band's look, that it can be dragged down, and that touches outside it pass through. The brush
 * test draws with two brushes, then checks undo, delete and that done ends drawing.
 */
package photos.cutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import helper.CuttingImageHolder;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import util.CameraUtil;

/** The editor's caption band and brush, used as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptionBrushTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;
    private ViewGroup canvas;

    @Before
    public void start() throws Exception {
        CameraUtil.photoPath = Screen.png(tmp.newFile(), i -> Color.WHITE).getPath();
        CuttingImageHolder.cutBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        canvas = activity.findViewById(R.id.canvasSticker);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private boolean touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; the result tells whether the view handled the
        // touch.
        boolean handled = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
        return handled;
    }

    private TextView band() {
        return (TextView) ((ViewGroup) activity.findViewById(R.id.drag_snap_view)).getChildAt(0);
    }

    private void tapBand() {
        // The tap goes to the canvas at the band's vertical middle, so the canvas has to route it
        // to the band.
        float y = band().getY() + band().getHeight() / 2f;
        touch(canvas, MotionEvent.ACTION_DOWN, 100, y);
        touch(canvas, MotionEvent.ACTION_UP, 100, y);
    }

    /** The open editor's text field, after checking that it has the focus and the keyboard is up. */
    private EditText editor() {
        // The keyboard must be up, and the focused view in the window is taken to be the caption's
        // text field.
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        return (EditText) activity.getWindow().getDecorView().findFocus();
    }

    private void caption(String text) {
        click(R.id.lay10);
        editor().setText(text);
        click(R.id.lysnapdone);
    }

    private static int pixel(View view, int x, int y) {
        return Screen.render(view).getPixel(x, y);
    }

    @Test
    public void captionIsTypedReopenedFromItsBandAndEmptied() {
        caption("Sale");
        assertEquals(View.VISIBLE, band().getVisibility());
        assertEquals("Sale", band().getText().toString());
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        tapBand();
        EditText edit = editor();
        assertEquals("Sale", edit.getText().toString());
        ((SeekBar) ((ViewGroup) edit.getParent()).getChildAt(1)).setProgress(255);
        // The keyboard's done action must commit the caption the same way the done button does.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("Sale", band().getText().toString());
        assertEquals(255, band().getBackground().getAlpha());

        tapBand();
        edit = editor();
        edit.setText("");
        click(R.id.lysnapdone);
        // An empty caption hides the band, and the canvas still has the same four children.
        assertEquals(View.GONE, band().getVisibility());
        assertEquals(4, canvas.getChildCount());
    }

    @Test
    public void bandIsDarkAcrossTheWidthDragsDownAndLetsOtherTouchesThrough() {
        caption("Sale");
        View snap = activity.findViewById(R.id.drag_snap_view);
        TextView band = band();
        assertEquals(snap.getWidth(), band.getWidth());
        int y = (int) (band.getY() + band.getHeight() / 2f);
        // The band is black at alpha 150 right up to its edge, checked at x = 1.
        assertEquals(Color.argb(150, 0, 0, 0), pixel(snap, 1, y));

        // A touch above the band is not handled, so it falls through to the views beneath.
        assertFalse(touch(snap, MotionEvent.ACTION_DOWN, 100, band.getY() - 20));
        float top = band.getY();
        touch(canvas, MotionEvent.ACTION_DOWN, 100, y);
        touch(canvas, MotionEvent.ACTION_MOVE, 100, y + 40);
        touch(canvas, MotionEvent.ACTION_MOVE, 100, y + 80);
        touch(canvas, MotionEvent.ACTION_UP, 100, y + 80);
        // The band follows the 80 pixel drag to within half a pixel.
        assertEquals(top + 80, band.getY(), 0.5f);
        assertEquals(4, canvas.getChildCount());
    }

    private void stroke(int y) {
        touch(canvas, MotionEvent.ACTION_DOWN, 40, y);
        // The moves run at x = 80, 120, 160, 200 and 240, so the checks at x = 150 land inside
        // each stroke.
        for (int x = 80; x <= 240; x += 40) {
            touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(canvas, MotionEvent.ACTION_UP, 260, y);
    }

    @Test
    public void strokesKeepTheirBrushAndUndoDeleteDoneWork() {
        click(R.id.lay6);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewBrushview).getVisibility());
        View pen = activity.findViewById(R.id.brush_pen_view);
        stroke(60);
        click(R.id.lybrush5);
        stroke(140);
        // The first stroke is opaque yellow; the one drawn after picking lybrush5 is a translucent
        // magenta.
        assertEquals(0xFFFFEB3B, pixel(pen, 150, 60));
        int marker = pixel(pen, 150, 140);
        assertTrue(Color.alpha(marker) < 200 && Color.red(marker) > 240 && Color.green(marker) < 20 && Color.blue(marker) > 240);

        Screen.tap(activity.findViewById(R.id.imgUndo));
        assertEquals(0xFFFFEB3B, pixel(pen, 150, 60));
        // Undo removes only the latest stroke, and delete then clears the one that is left.
        assertEquals(0, pixel(pen, 150, 140));
        Screen.tap(activity.findViewById(R.id.imgDelete));
        assertEquals(0, pixel(pen, 150, 60));

        Screen.tap(activity.findViewById(R.id.imgDone));
        assertEquals(View.GONE, activity.findViewById(R.id.viewBrushview).getVisibility());
        stroke(60);
        // Once done is tapped, strokes on the canvas leave no mark on the pen view.
        assertEquals(0, pixel(pen, 150, 60));
    }
}
