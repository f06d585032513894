package sticker.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * The frame around the selected sticker and its handles: delete (top left), flip (top right), scale and
 * rotate (bottom right) and, while active, opacity (bottom left) and duplicate (top middle).
 */
public class ImageTransformPanel {
    public static final int DELETE = 0, FLIP = 1, SCALE = 2, OPACITY = 3, DUPLICATE = 4;
    private static final String[] LABELS = {"X", "F", "S", "O", "D"};
    public boolean isActive;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] pts = new float[10];

    public ImageTransformPanel(float density) {
        radius = 12 * density;
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /** Maps the corners and the top middle of a w x h picture; returns how many handles show. */
    private int place(Matrix m, float w, float h) {
        m.mapPoints(pts, new float[]{0, 0, w, 0, w, h, 0, h, w / 2, 0});
        return isActive ? 5 : 3;
    }

    public void draw(Canvas canvas, Matrix m, float w, float h) {
        int n = place(m, w, h);
        paint.setColor(0xFFFFFFFF);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], paint);
        }
        for (int i = 0; i < n; i++) {
            paint.setColor(0xFF37474F);
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(LABELS[i], pts[2 * i], pts[2 * i + 1] + radius / 3, paint);
        }
    }

    /** The handle under (x, y), or -1. */
    public int handleAt(Matrix m, float w, float h, float x, float y) {
        int n = place(m, w, h);
        for (int i = 0; i < n; i++) {
            if (Math.hypot(x - pts[2 * i], y - pts[2 * i + 1]) <= radius) {
                return i;
            }
        }
        return -1;
    }
}
