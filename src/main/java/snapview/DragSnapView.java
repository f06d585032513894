/*
 * Hosts one caption TextView as a band centred vertically across the view. setSnapText shows the
 * band only for non-empty text, and setSnapAlpha sets the opacity of its black backing. A press
 * counts only when it lands on the visible band. Movement past the touch slop drags the band
 * vertically within the view, while a release without such movement hands the band to
 * onSnapSelected.
 */
package snapview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The caption band: its text centred on a dark translucent band across the picture, hidden while empty.
 * The band is dragged up and down and a tap on it asks for editing; touches elsewhere pass through.
 */
public class DragSnapView extends FrameLayout {

    public interface SnapListener {
        void onSnapSelected(TextView textView);

        void onSnapCleared();
    }

    private final TextView band;
    private final int slop;
    private SnapListener listener;
    /**
     * downY is where the press landed and startY is the band's offset at that moment; the drag is
     * measured from both.
     */
    private float downY, startY;
    /**
     * Latches true once the finger passes the slop and is reset on each press.
     */
    private boolean moved;

    public DragSnapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        band = new TextView(context);
        band.setGravity(Gravity.CENTER);
        band.setTextColor(Color.WHITE);
        band.setTextSize(22);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        band.setPadding(pad, pad, pad, pad);
        band.setVisibility(GONE);
        setSnapAlpha(SnapTextEditor.DEFAULT_ALPHA);
        addView(band, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setSnapListener(SnapListener listener) {
        this.listener = listener;
    }

    public void setSnapText(CharSequence text) {
        band.setText(text);
        band.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSnapAlpha(int alpha) {
        band.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Clearing the text also hides the band; the band goes back to centre and the listener is
     * told.
     */
    public void reset() {
        setSnapText("");
        band.setTranslationY(0);
        listener.onSnapCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false from the press gives up the whole gesture, so touches off the
                // band reach the views behind it.
                if (band.getVisibility() != VISIBLE || y < band.getY() || y > band.getY() + band.getHeight()) {
                    return false;
                }
                downY = y;
                startY = band.getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= latch keeps a drag going even if the finger later comes back within the
                // slop of its start.
                moved |= Math.abs(y - downY) > slop;
                if (moved) {
                    float t = startY + y - downY;
                    // The offset is clamped so the band stays inside the view. With the band laid
                    // out from 400 to 500 in a view 1000 tall, the translation ranges from -400 to
                    // 500.
                    band.setTranslationY(Math.max(-band.getTop(), Math.min(getHeight() - band.getBottom(), t)));
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release without a drag counts as a tap on the band.
                if (!moved) {
                    listener.onSnapSelected(band);
                }
                break;
        }
        return true;
    }
}
