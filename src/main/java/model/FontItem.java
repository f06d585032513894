package model;

/** A font file name in the assets folder "fonts". */
public class FontItem {
    public String path;

    public FontItem(String path) {
        this.path = path;
    }
}
