package sticker.entity;

import android.graphics.Bitmap;

/** SKELETON: issue 5 completes it. */
public class Sticker {
    private Bitmap bitmap;
    private int alpha = 255;

    public Sticker(int width) {
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getOpacity() {
        return alpha;
    }

    public void setTextMode(boolean textMode) {
    }

    public float getBaseScale() {
        return 1f;
    }

    public boolean isLocked() {
        return false;
    }
}
