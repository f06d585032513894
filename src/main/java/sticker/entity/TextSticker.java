package sticker.entity;

/** A sticker made from text, with its focused and activated state. */
public class TextSticker extends Sticker {
    private boolean focused;
    private boolean activated;

    public TextSticker(int width) {
        super(width);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
