/*
 * A dialog without a title, built from the dialog_exit layout, whose message and two buttons are
 * set by resource id. Each button setter replaces that button's label and click listener. Nothing
 * here dismisses the dialog on a click, so a listener has to do that itself.
 */
package snapview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import photos.cutpastephoto.R;

/**
 * A small question dialog: a message, a yes and a no button.
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView; once content is added the window
        // rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
    }

    public void setMessage(int resId) {
        ((TextView) findViewById(R.id.txtMessage)).setText(resId);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        setButton(R.id.btnYes, resId, listener);
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        setButton(R.id.btnNo, resId, listener);
    }

    private void setButton(int id, int resId, View.OnClickListener listener) {
        Button button = findViewById(id);
        button.setText(resId);
        button.setOnClickListener(listener);
    }
}
