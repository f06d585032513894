/*
 * Builds each background strip cell as a new square image view, 48 dp on a side. The cell shows
 * the asset picture at the item's path, cropped so it fills the square.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import helper.BitmapUtils;
import model.BackgroundItem;

/** The pattern strip: one picture per background in the assets. */
public class BackgroundAdapter extends ItemAdapter<BackgroundItem> {

    public BackgroundAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = new ImageView(context);
        // This converts 48 dp to pixels: at a density of 2 the cell is 96 pixels square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // loadBitmap returns null when the asset can't be opened, which leaves the cell with no
        // picture.
        view.setImageBitmap(BitmapUtils.loadBitmap(context.getResources(), items.get(position).path));
        return view;
    }
}
