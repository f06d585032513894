package sticker.entity;

import android.graphics.Bitmap;

/** A picture on the sticker canvas and its opacity. */
public class Sticker {
    private Bitmap bitmap;
    private int alpha = 255;

    /** The canvas width is given by the caller; the picture's own size decides the sticker's. */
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

    /** Text and pictures are drawn alike: text comes as a rendered picture. */
    public void setTextMode(boolean textMode) {
    }

    /** The picture's width: a scale of (w / 5) / getBaseScale() draws it w / 5 wide. */
    public float getBaseScale() {
        return bitmap.getWidth();
    }

    /** Nothing locks a sticker. */
    public boolean isLocked() {
        return false;
    }
}
