package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import model.ColorItem;

/** The text colours, one swatch each. */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private List<ColorItem> items = new ArrayList<>();

    public ColorAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ColorItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (36 * context.getResources().getDisplayMetrics().density)));
        view.setBackgroundColor(Color.parseColor(items.get(position).color));
        return view;
    }
}
