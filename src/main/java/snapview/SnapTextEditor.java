/*
 * Edits the caption text and the opacity of its backing. The caller first passes the current
 * caption to setSelectText, which copies its text and background alpha, then calls setUp to build
 * the band, text field and slider and raise the keyboard. The editor last set up is held in a
 * static field, so the static finishEditing can close it from elsewhere. Finishing hides the
 * keyboard and calls one listener method: onEditDone for empty text, onAlphaChanged for unchanged
 * text, and onTextChanged for new text.
 */
package snapview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The caption editor: a band across the picture with a focused text field and an opacity slider.
 * Finishing (the panel's Done or the keyboard's done key) reports the outcome to its listener.
 */
public class SnapTextEditor extends FrameLayout {

    public interface Listener {
        void onEditDone();

        void onAlphaChanged(int alpha);

        void onTextChanged(CharSequence text, int alpha);
    }

    /**
     * 150 of 255 is about 59 percent opacity; DragSnapView starts its band at the same value.
     */
    static final int DEFAULT_ALPHA = 150;
    /**
     * Cleared in finish, so another finishEditing does nothing until the next setUp.
     */
    private static SnapTextEditor open;
    private Listener listener;
    private String oldText = "";
    private int alpha = DEFAULT_ALPHA;
    private EditText edit;

    public SnapTextEditor(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectText(TextView textView) {
        oldText = textView.getText().toString();
        // The band's backing comes from setBackgroundColor, so its drawable's alpha is the opacity
        // from 0 to 255 that setSnapAlpha set.
        alpha = textView.getBackground().getAlpha();
    }

    public void setUp() {
        final LinearLayout band = new LinearLayout(getContext());
        band.setOrientation(LinearLayout.VERTICAL);
        band.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        edit = new EditText(getContext());
        edit.setText(oldText);
        // This puts the cursor after the existing text.
        edit.setSelection(oldText.length());
        edit.setGravity(Gravity.CENTER);
        edit.setTextColor(Color.WHITE);
        edit.setTextSize(22);
        edit.setSingleLine();
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Any editor action ends editing, and returning true consumes it.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            finishEditing();
            return true;
        });
        SeekBar seek = new SeekBar(getContext());
        // The slider spans the full alpha range from 0 to 255, and each change is previewed on the
        // band at once.
        seek.setMax(255);
        seek.setProgress(alpha);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = progress;
                band.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        band.addView(edit);
        band.addView(seek);
        addView(band, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        open = this;
        // Focus and the keyboard are requested in a posted task, which runs after the field has
        // been attached.
        edit.post(() -> {
            edit.requestFocus();
            keyboard().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void finishEditing() {
        if (open != null) {
            open.finish();
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void finish() {
        // Cleared first so this instance can no longer be reached through finishEditing.
        open = null;
        keyboard().hideSoftInputFromWindow(edit.getWindowToken(), 0);
        String text = edit.getText().toString();
        if (text.isEmpty()) {
            listener.onEditDone();
        } else if (text.equals(oldText)) {
            listener.onAlphaChanged(alpha);
        } else {
            listener.onTextChanged(text, alpha);
        }
    }
}
