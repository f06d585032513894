package snapview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** SKELETON: issue 7 completes it. */
public class SnapTextEditor extends FrameLayout {

    public interface Listener {
        void onEditDone();

        void onAlphaChanged(int alpha);

        void onTextChanged(CharSequence text, int alpha);
    }

    public SnapTextEditor(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
    }

    public void setSelectText(TextView textView) {
    }

    public void setUp() {
    }

    public static void finishEditing() {
    }
}
