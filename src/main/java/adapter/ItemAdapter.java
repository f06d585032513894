/*
 * Holds the item list that each subclass turns into views. The screen replaces the list whole
 * through setItems; the count and the items come from that list, and each item's id is simply its
 * position.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list of items that the screen sets; each adapter makes its items' views. */
public abstract class ItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as passed, not copied. The notify makes the attached view ask for its cells
     * again.
     */
    public void setItems(List<T> items) {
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
}
