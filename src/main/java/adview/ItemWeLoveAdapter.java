/*
 * Builds the cells of the apps-we-love strip from the server's entries: a vertical layout with a
 * banner image 160 by 100 dp above a white name. A new cell is built only when the list offers
 * none to reuse. Glide then loads the banner into it, and the name is set.
 */
package adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** The "apps we love" strip: each app's banner and name. */
public class ItemWeLoveAdapter extends ArrayAdapter<WeLoveRespone.weLove> {

    public ItemWeLoveAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is taken to be a layout built below, with the image as child 0 and the
        // name as child 1, as getChildAt relies on.
        LinearLayout item = (LinearLayout) view;
        if (item == null) {
            item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            float dp = getContext().getResources().getDisplayMetrics().density;
            item.addView(new ImageView(getContext()), (int) (160 * dp), (int) (100 * dp)); // with the name, within the 140dp strip
            TextView name = new TextView(getContext());
            name.setTextColor(0xFFFFFFFF);
            item.addView(name);
        }
        WeLoveRespone.weLove app = getItem(position);
        Glide.with(getContext()).load(app.banner).into((ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(app.name);
        return item;
    }
}
