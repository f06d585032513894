package sticker.entity;

/** SKELETON: issue 5 completes it. */
public class StickerEntry {
    private Sticker sticker;

    public Sticker getSticker() {
        return sticker;
    }
}
