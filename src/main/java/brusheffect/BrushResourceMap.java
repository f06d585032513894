package brusheffect;

import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;

/** What one brush paints with: its colour, width, dash and glow, held as a stroke paint. */
public class BrushResourceMap {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BrushResourceMap(int color, float width, PathEffect effect, MaskFilter mask) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setPathEffect(effect);
        paint.setMaskFilter(mask);
    }
}
