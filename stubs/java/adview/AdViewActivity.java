/* Stand-in for the maker's exit-ad screen (an ad, which is not rebuilt): it only says so, and closes on a tap or back. */
package adview;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** The exit-ad screen's stand-in. */
public class AdViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Stand-in for an ad\nTap to close");
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}
