package photos.cutpastephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * What every screen shares: the image loader, the progress dialog, the cache, view pictures and the native ad.
 */
public class BaseActivity extends Activity {

    protected ImageLoader imageLoader;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void ShowDialog() {
        progressDialog = ProgressDialog.show(this, null, "Please wait...", true, false);
    }

    public void CloseDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Empties the app's cache folder. */
    public void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    /** Lays out a view that is on no screen and returns its picture. */
    public Bitmap loadBitmapFromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return draw(view);
    }

    /** The picture of a laid out view. */
    public Bitmap viewToBitmap(View view) {
        return draw(view);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shows a loaded native ad in its container, in place of the banner. */
    public void inflateAd(NativeAd nativeAd, LinearLayout container, Activity activity, ImageView banner) {
        banner.setVisibility(View.GONE);
        TextView adView = new TextView(activity);
        adView.setText("Ad");
        container.addView(adView);
    }
}
