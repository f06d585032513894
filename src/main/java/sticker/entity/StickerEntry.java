package sticker.entity;

import android.graphics.Matrix;

/** A sticker on the canvas: where it is drawn (its matrix) and whether it is mirrored. */
public class StickerEntry {
    private final Sticker sticker;
    public final Matrix matrix;
    public boolean flipped;

    public StickerEntry(Sticker sticker, Matrix matrix) {
        this.sticker = sticker;
        this.matrix = matrix;
    }

    public Sticker getSticker() {
        return sticker;
    }
}
