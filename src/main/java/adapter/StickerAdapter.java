/*
 * Shows the emoji grid and tracks which emoji are picked. Each cell is a new 72 dp image view with
 * a light blue backing when its item is selected. A tap flips the item's flag, adds it to or
 * removes it from the picked list, recolours the cell and reports the path and new state to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import helper.BitmapUtils;
import listener.SelectionListener;
import model.EmojiItem;

/** The emoji grid: a tap picks or unpicks an emoji, a picked one shows a coloured backing. */
public class StickerAdapter extends ItemAdapter<EmojiItem> {
    private final SelectionListener listener;
    /**
     * Items picked through this adapter, in tap order. The list survives setItems, so it can hold
     * items no longer shown, which is why clearSelection walks both lists.
     */
    private final List<EmojiItem> picked = new ArrayList<>();

    public StickerAdapter(Context context, SelectionListener listener) {
        super(context);
        this.listener = listener;
    }

    /** Unpicks every item it holds, and those picked in another tab. */
    public void clearSelection() {
        for (EmojiItem item : items) {
            item.selected = false;
        }
        for (EmojiItem item : picked) {
            item.selected = false;
        }
        picked.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView view = new ImageView(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // This gives one eighth padding on each side: at a density of 2 the cell is 144 pixels
        // wide with an 18 pixel border around the emoji.
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        final EmojiItem item = items.get(position);
        view.setImageBitmap(BitmapUtils.loadBitmap(context.getResources(), item.path));
        view.setBackgroundColor(item.selected ? 0xFF4FC3F7 : 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the item itself, so a cell rebuilt by getView shows the same
                // backing colour as before.
                item.selected = !item.selected;
                if (item.selected) {
                    picked.add(item);
                } else {
                    picked.remove(item);
                }
                view.setBackgroundColor(item.selected ? 0xFF4FC3F7 : 0);
                listener.onSelectionChanged(item.path, item.selected);
            }
        });
        return view;
    }
}
