package sticker.entity;

/** SKELETON: issue 5 completes it. */
public class TextSticker extends Sticker {

    public TextSticker(int width) {
        super(width);
    }

    public void setFocused(boolean focused) {
    }

    public void setActivated(boolean activated) {
    }
}
