/*
 * Events the sticker canvas reports to its screen: selection changes, a second tap on a sticker,
 * the end of a drag, and taps on the frame's handles.
 */
package sticker.core;

import sticker.entity.Sticker;

/** What the sticker canvas tells its screen. */
public interface StickerCallBack {
    void onStickerSelected(Sticker sticker);

    void onStickerUnselected(Sticker sticker);

    void onStickerActivated(Sticker sticker);

    void onStickerDeleted();

    void onStickerReleased();

    void onStickerFlip();

    void onOpacityRequested();

    void onStickerDuplicated();
}
