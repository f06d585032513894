package sticker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.core.ImageTransformPanel;
import sticker.core.StickerCallBack;
import sticker.entity.Sticker;
import sticker.entity.StickerEntry;

/** SKELETON: issue 5 completes it. */
public class StickerCanvasView extends View {
    private final List<StickerEntry> stickers = new ArrayList<>();

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCanvas() {
    }

    public void setStickerCallBack(StickerCallBack callBack) {
    }

    public void addSticker(Sticker sticker, Matrix m1, Matrix m2, Matrix m3) {
    }

    public List<StickerEntry> getStickers() {
        return stickers;
    }

    public void refreshStickers() {
    }

    public ImageTransformPanel getImageTransformPanel() {
        return null;
    }

    public Sticker getCurRemoveSticker() {
        return null;
    }

    public void removeCurSticker() {
    }

    public void setTouchResult(boolean result) {
    }
}
