package photos.cutpastephoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.os.*;
import android.view.*;
import java.io.*;
import java.time.Duration;
import java.util.function.*;
import org.robolectric.shadows.*;

/** What the tests share: pictures to open, a finger on the screen, what a view draws, waiting for the app. */
class Screen {

    /** A 100 x 100 PNG, pixel i (row by row) colorAt(i). */
    static File png(File file, IntUnaryOperator colorAt) throws Exception {
        int[] pixels = new int[10000];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colorAt.applyAsInt(i);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A finger on the view's window, once the screen is still: down at the first point, moving through the
     * others, up at the last. Points are fractions (x, y, ...) of the part of the view that the window shows.
     */
    static void touch(View view, float... at) {
        run(true);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        int n = at.length / 2;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= n; i++) {
            int j = 2 * Math.min(i, n - 1), action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = shown.left + at[j] * shown.width(), y = shown.top + at[j + 1] * shown.height();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            run(i == n);
        }
    }

    /** Runs what is due; where time passes, until the screen is still (a second at most: scrolls end). */
    private static void run(boolean timePasses) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int k = 0; k < 100 && !looper.isIdle(); k++) {
            looper.runOneTask();
            if (timePasses) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            }
        }
    }

    static void tap(View view) {
        touch(view, .5f, .5f);
    }

    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
