/*
 * Keeps an ordered list of sticker entries that is drawn first to last, so later entries sit on
 * top, and hit-tested last to first. A touch-down either lands on a handle of the selected
 * sticker's frame or picks the topmost sticker under the finger. Moves then scale and rotate, or
 * translate, that sticker's matrix, and the up reports the release. The selection and the gesture
 * flags are shared by the touch handlers and onDraw. The panel that initCanvas creates is used
 * whenever a sticker is selected.
 */
package sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import sticker.core.ImageTransformPanel;
import sticker.core.StickerCallBack;
import sticker.entity.Sticker;
import sticker.entity.StickerEntry;

/**
 * Draws the stickers; a tap selects one (a second tap activates it), a drag moves it, the frame's
 * handles delete, flip, scale and rotate it, ask for its opacity or duplicate it.
 */
public class StickerCanvasView extends View {
    private final List<StickerEntry> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private ImageTransformPanel panel;
    private StickerCallBack callBack;
    /**
     * The selected entry, or null; only this entry gets a frame and has its handles hit-tested.
     */
    private StickerEntry cur;
    /** Whether the gesture in progress moves (or scales) the selected sticker. */
    private boolean touchResult;
    /**
     * scaling is set by a down on the scale handle; moved means the finger left the touch slop
     * since the down; wasSelected means the down hit the sticker that was already selected.
     */
    private boolean scaling, moved, wasSelected;
    /**
     * downX and downY anchor the slop test; lastX and lastY hold the previous event's point, so
     * each move applies only the change since that event.
     */
    private float downX, downY, lastX, lastY;

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCanvas() {
        stickers.clear();
        cur = null;
        panel = new ImageTransformPanel(getResources().getDisplayMetrics().density);
    }

    public void setStickerCallBack(StickerCallBack callBack) {
        this.callBack = callBack;
    }

    /** The sticker is scaled by m3, then moved by m2, then by m1. */
    public void addSticker(Sticker sticker, Matrix m1, Matrix m2, Matrix m3) {
        // The product is m1·m2·m3, so a point goes through m3 first: if m3 scales by 2 and m2
        // moves by (10, 0), the point (5, 0) becomes (10, 0) and then (20, 0).
        Matrix matrix = new Matrix(m3);
        matrix.postConcat(m2);
        matrix.postConcat(m1);
        stickers.add(new StickerEntry(sticker, matrix));
    }

    public List<StickerEntry> getStickers() {
        // The list itself is returned, so a caller's change to it shows up in drawing and
        // hit-testing.
        return stickers;
    }

    public void refreshStickers() {
        invalidate();
    }

    public ImageTransformPanel getImageTransformPanel() {
        return panel;
    }

    /** The selected sticker, whose delete handle was tapped. */
    public Sticker getCurRemoveSticker() {
        return cur.getSticker();
    }

    public void removeCurSticker() {
        stickers.remove(cur);
        // Clearing the selection stops the frame from being drawn and its handles from being hit.
        cur = null;
        invalidate();
    }

    public void setTouchResult(boolean result) {
        touchResult = result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerEntry entry : stickers) {
            Bitmap bitmap = entry.getSticker().getBitmap();
            drawMatrix.set(entry.matrix);
            if (entry.flipped) {
                // The mirror is applied before the placement, about the picture's vertical centre
                // line, so the sticker stays inside its frame; for a 100 wide picture, x = 0 maps
                // to x = 100 and x = 30 to x = 70.
                drawMatrix.preScale(-1, 1, bitmap.getWidth() / 2f, 0);
            }
            // One paint serves every entry, so the alpha is set again for each one.
            paint.setAlpha(entry.getSticker().getOpacity());
            canvas.drawBitmap(bitmap, drawMatrix, paint);
        }
        if (cur != null) {
            Bitmap bitmap = cur.getSticker().getBitmap();
            // The frame is drawn after all stickers so it stays on top; it uses the unflipped
            // matrix, which has the same corners because the flip is about the centre.
            panel.draw(canvas, cur.matrix, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only when the down started a drag or scale of a selected sticker.
                if (touchResult && cur != null) {
                    move(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchResult && cur != null) {
                    touchResult = false;
                    // Activation needs both a down on the sticker that was already selected and a
                    // finger that stayed within the slop, so the second tap of a tap-tap activates
                    // but a drag does not.
                    if (wasSelected && !moved) {
                        callBack.onStickerActivated(cur.getSticker());
                    }
                    callBack.onStickerReleased();
                }
                break;
        }
        // The last point is updated on every action, the down included, so the first move's change
        // is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void down(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        touchResult = false;
        // Handles are tested before stickers, so a handle that overlaps another sticker wins. The
        // opacity and duplicate handles are found only while the panel is active.
        if (cur != null) {
            Bitmap b = cur.getSticker().getBitmap();
            int handle = panel.handleAt(cur.matrix, b.getWidth(), b.getHeight(), x, y);
            if (handle == ImageTransformPanel.DELETE) {
                callBack.onStickerDeleted();
            } else if (handle == ImageTransformPanel.FLIP) {
                cur.flipped = !cur.flipped;
                invalidate();
                callBack.onStickerFlip();
            } else if (handle == ImageTransformPanel.OPACITY) {
                callBack.onOpacityRequested();
            } else if (handle == ImageTransformPanel.DUPLICATE) {
                callBack.onStickerDuplicated();
            }
            if (handle >= 0) {
                // Only the scale handle leads on to moves; other handles end the gesture here, and
                // clearing wasSelected keeps the up from activating the sticker.
                touchResult = scaling = handle == ImageTransformPanel.SCALE;
                wasSelected = false;
                return;
            }
        }
        StickerEntry hit = stickerAt(x, y);
        wasSelected = hit != null && hit == cur;
        // Changing the selection reports the old sticker as unselected before the new one is
        // reported as selected; a tap on empty space just clears it.
        if (hit != cur) {
            if (cur != null) {
                callBack.onStickerUnselected(cur.getSticker());
            }
            cur = hit;
            if (hit != null) {
                callBack.onStickerSelected(hit.getSticker());
            }
            invalidate();
        }
        // A drag that starts on any sticker moves it, a sticker that was selected by this very
        // down included.
        touchResult = hit != null;
        scaling = false;
    }

    private void move(float x, float y) {
        // The distance is measured from the down point, not from the last point, so a slow drift
        // still counts once it adds up past the slop.
        if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            moved = true;
        }
        if (scaling) {
            Bitmap b = cur.getSticker().getBitmap();
            float[] c = {b.getWidth() / 2f, b.getHeight() / 2f};
            cur.matrix.mapPoints(c);
            // The scale is the ratio of the finger's distances from the sticker's on-screen centre
            // and the turn is the change in its angle: with the centre at (0, 0), going from (10,
            // 0) to (0, 20) gives f = 2 and a 90° turn.
            float f = (float) (Math.hypot(x - c[0], y - c[1]) / Math.hypot(lastX - c[0], lastY - c[1]));
            double turn = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
            // Both the scale and the rotation pivot on the centre, so the centre stays put while
            // the corner follows the finger.
            cur.matrix.postScale(f, f, c[0], c[1]);
            cur.matrix.postRotate((float) Math.toDegrees(turn), c[0], c[1]);
        } else {
            // A plain drag shifts the sticker by the finger's change since the last event.
            cur.matrix.postTranslate(x - lastX, y - lastY);
        }
        invalidate();
    }

    /** The topmost sticker whose picture covers (x, y). */
    private StickerEntry stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        // Walking from the end finds the sticker that is drawn last, which is the one on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerEntry entry = stickers.get(i);
            Bitmap b = entry.getSticker().getBitmap();
            float[] p = {x, y};
            // The inverse maps the touch into the picture's own coordinates, where the sticker
            // covers exactly 0..width by 0..height.
            entry.matrix.invert(inverse);
            inverse.mapPoints(p);
            if (p[0] >= 0 && p[1] >= 0 && p[0] <= b.getWidth() && p[1] <= b.getHeight()) {
                return entry;
            }
        }
        return null;
    }
}
