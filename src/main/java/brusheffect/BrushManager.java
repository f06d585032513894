/*
 * Keeps one shared set of six brush paints, built once with widths, dash lengths and glow radius
 * in dp. getInstance creates the set on its first call, and getBrushResources hands out the brush
 * at an index from 0 to 5.
 */
package brusheffect;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.DashPathEffect;

/** The six brushes: thin red, broad yellow, dashed blue, glowing green, translucent magenta marker, white dots. */
public class BrushManager {
    private static BrushManager instance;
    private final BrushResourceMap[] brushes;

    /**
     * d is pixels per dp, so at a density of 3 the broad yellow brush is 30 pixels wide. The last
     * brush's zero-length dashes with round caps draw dots 14 dp apart.
     */
    private BrushManager(float d) {
        brushes = new BrushResourceMap[]{
                new BrushResourceMap(0xFFE53935, 4 * d, null, null),
                new BrushResourceMap(0xFFFFEB3B, 10 * d, null, null),
                new BrushResourceMap(0xFF2196F3, 6 * d, new DashPathEffect(new float[]{16 * d, 10 * d}, 0), null),
                new BrushResourceMap(0xFF00E676, 8 * d, null, new BlurMaskFilter(6 * d, BlurMaskFilter.Blur.NORMAL)),
                new BrushResourceMap(0x99FF00FF, 20 * d, null, null),
                new BrushResourceMap(0xFFFFFFFF, 7 * d, new DashPathEffect(new float[]{0, 14 * d}, 0), null)};
    }

    public static BrushManager getInstance(Context context) {
        // The density of the first context passed is kept for as long as the instance lives.
        if (instance == null) {
            instance = new BrushManager(context.getResources().getDisplayMetrics().density);
        }
        return instance;
    }

    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public BrushResourceMap getBrushResources(int index) {
        return brushes[index];
    }
}
