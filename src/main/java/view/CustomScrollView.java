/*
 * A ScrollView subclass that adds no behaviour; its constructor only passes the inflation
 * arguments up.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The home screen's scroll view. */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
