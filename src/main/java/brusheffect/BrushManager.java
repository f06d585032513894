package brusheffect;

import android.content.Context;

/** SKELETON: issue 7 completes it. */
public class BrushManager {

    public static BrushManager getInstance(Context context) {
        return new BrushManager();
    }

    public BrushResourceMap getBrushResources(int index) {
        return new BrushResourceMap();
    }
}
