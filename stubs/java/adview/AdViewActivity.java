package adview;

import android.app.Activity;

/** SKELETON: issue 3 completes it. */
public class AdViewActivity extends Activity {
}
