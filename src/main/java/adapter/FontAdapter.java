/*
 * Shows each font as a centred white sample "Abc" at 24sp, drawn in the typeface loaded from the
 * item's file under the assets folder fonts. Recycled text views are reused and restyled.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.FontItem;

/** The fonts of the assets folder "fonts", each showing a sample in itself. */
public class FontAdapter extends ItemAdapter<FontItem> {

    public FontAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setText("Abc");
        view.setTextSize(24);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        // The typeface is created from the asset again on every call, including for a recycled
        // row, and the path is always prefixed with the folder fonts.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + items.get(position).path));
        return view;
    }
}
