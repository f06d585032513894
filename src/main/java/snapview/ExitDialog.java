package snapview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** SKELETON: issue 8 completes it. */
public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
    }

    public void setMessage(int resId) {
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
    }
}
