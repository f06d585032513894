/*
 * Records finger strokes over the picture and redraws them in order. Touches are taken only
 * between enable and done. Each press starts a new path paired with the paint last given to
 * setBrushResFoundMap, and later moves extend the newest path. undo drops the newest stroke and
 * deleteStroke drops all of them.
 */
package brusheffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Strokes drawn with the finger over the picture, each with the brush in use when it was drawn. */
public class OverlayBrushView extends View {
    /**
     * Each stroke keeps its own paint reference, so picking another brush leaves earlier strokes
     * as they were drawn.
     */
    private final List<Pair<Path, Paint>> strokes = new ArrayList<>();
    private Paint paint;
    private boolean enabled;
    private float lastX, lastY;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(BrushResourceMap map) {
        paint = map.paint;
    }

    public void enable() {
        enabled = true;
    }

    public void deleteStroke() {
        strokes.clear();
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void done() {
        enabled = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> stroke : strokes) {
            canvas.drawPath(stroke.first, stroke.second);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch go to the views beneath.
        if (!enabled) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            path.moveTo(x, y);
            strokes.add(new Pair<>(path, paint));
        } else {
            Path path = strokes.get(strokes.size() - 1).first;
            // This curves through the previous point to the midpoint between it and the current
            // point, smoothing the line. For example, from (0,0) to (10,20) the segment ends at
            // (5,10).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // On lift, the path is carried the rest of the way to the finger's last point.
                path.lineTo(x, y);
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
