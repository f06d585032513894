package brusheffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON: issue 7 completes it. */
public class OverlayBrushView extends View {

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(BrushResourceMap map) {
    }

    public void enable() {
    }

    public void deleteStroke() {
    }

    public void undo() {
    }

    public void done() {
    }
}
