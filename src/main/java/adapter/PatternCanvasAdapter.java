package adapter;

import android.content.Context;

/** The same pattern pictures as the background strip. */
public class PatternCanvasAdapter extends BackgroundAdapter {

    public PatternCanvasAdapter(Context context) {
        super(context);
    }
}
