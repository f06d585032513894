package adview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** SKELETON: issue 9 completes it. */
public class ItemWeLoveAdapter extends ArrayAdapter<WeLoveRespone.weLove> {

    public ItemWeLoveAdapter(Context context) {
        super(context, 0);
    }
}
