/*
 * Gives each text colour a full-width swatch 36 dp tall, filled with the item's colour string. A
 * view handed back by the list is reused and only resized and recoloured.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import model.ColorItem;

/** The text colours, one swatch each. */
public class ColorAdapter extends ItemAdapter<ColorItem> {

    public ColorAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (36 * context.getResources().getDisplayMetrics().density)));
        // parseColor throws IllegalArgumentException on a string it cannot read, so every item's
        // color must be a valid colour string.
        view.setBackgroundColor(Color.parseColor(items.get(position).color));
        return view;
    }
}
