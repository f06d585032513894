package snapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** SKELETON: issue 7 completes it. */
public class DragSnapView extends FrameLayout {

    public interface SnapListener {
        void onSnapSelected(TextView textView);

        void onSnapCleared();
    }

    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSnapListener(SnapListener listener) {
    }

    public void setSnapText(CharSequence text) {
    }

    public void setSnapAlpha(int alpha) {
    }

    public void reset() {
    }
}
