package sticker.core;

/** SKELETON: issue 5 completes it. */
public class ImageTransformPanel {
    public boolean isActive;

    public void setActive(boolean active) {
        isActive = active;
    }
}
