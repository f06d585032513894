package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import helper.BitmapUtils;
import model.BackgroundItem;

/** The pattern strip: one picture per background in the assets. */
public class BackgroundAdapter extends BaseAdapter {
    private final Context context;
    private List<BackgroundItem> items = new ArrayList<>();

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<BackgroundItem> items) {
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
        ImageView view = new ImageView(context);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(BitmapUtils.loadBitmap(context.getResources(), items.get(position).path));
        return view;
    }
}
