/*
 * Lets the user trace a loop over a photo and cuts that region out. The photo is drawn scaled to
 * fit and centred, and the trace is kept in view coordinates. cut maps the trace back through the
 * inverse of the same fit matrix, so the result is in the photo's own pixels. Each press starts a
 * fresh trace, and lifting the finger closes it.
 */
package cuttinglayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo fitted to the view and the loop a finger traces over it; cuts the traced part out.
 */
public class CutView extends View {
    private final Path trace = new Path();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap photo;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        line.setColor(Color.YELLOW);
    }

    public void setPhoto(Bitmap bitmap) {
        photo = bitmap;
        reset();
    }

    public void reset() {
        trace.reset();
        invalidate();
    }

    /** Maps the photo's pixels onto the view, fitted and centred. */
    private Matrix fit() {
        // CENTER keeps the aspect ratio: a 2000 by 1000 photo in a 1000 by 1000 view is scaled by
        // 0.5 and shifted down 250 pixels.
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) {
            canvas.drawBitmap(photo, fit(), null);
            canvas.drawPath(trace, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new press discards the previous loop, so only the last traced loop is ever cut.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            trace.reset();
            trace.moveTo(event.getX(), event.getY());
        } else {
            trace.lineTo(event.getX(), event.getY());
            if (event.getAction() == MotionEvent.ACTION_UP) {
                trace.close();
            }
        }
        invalidate();
        return true;
    }

    /**
     * The traced part at the photo's own pixels, cropped to the trace's bounds and transparent outside
     * the trace; null where the trace encloses no visible pixel.
     */
    public Bitmap cut() {
        if (photo == null) {
            return null;
        }
        // The trace is copied so the view's own path stays in view coordinates for drawing.
        Path loop = new Path(trace);
        Matrix inverse = new Matrix();
        fit().invert(inverse);
        loop.transform(inverse);
        RectF bounds = new RectF();
        loop.computeBounds(bounds, true);
        Rect box = new Rect();
        bounds.roundOut(box);
        // intersect clips the box to the photo and returns false when they don't overlap. A box
        // narrower or shorter than 2 pixels is rejected as too small to cut.
        if (!box.intersect(0, 0, photo.getWidth(), photo.getHeight()) || box.width() < 2 || box.height() < 2) {
            return null;
        }
        Bitmap part = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(part);
        // Shifting the canvas puts the box's top-left corner at the bitmap's origin, so the loop
        // and the photo can both be drawn at photo coordinates.
        canvas.translate(-box.left, -box.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The loop is filled first as an opaque mask; SRC_IN then keeps the photo only where that
        // mask has alpha.
        canvas.drawPath(loop, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);
        // A freshly created bitmap of the same size is fully transparent, so equality means no
        // photo pixel fell inside the loop.
        return part.sameAs(Bitmap.createBitmap(part.getWidth(), part.getHeight(), part.getConfig())) ? null : part;
    }
}
