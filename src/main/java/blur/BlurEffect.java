package blur;

import android.graphics.Bitmap;

/** SKELETON: issue 6 completes it. */
public class BlurEffect {
    private final Bitmap source;

    public BlurEffect(Bitmap source) {
        this.source = source;
    }

    public void setBlurRadius(int radius) {
    }

    public Bitmap getBlurredBitmap() {
        return source;
    }
}
