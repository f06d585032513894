package model;

/** An emoji picture in the assets, and whether it is picked. */
public class EmojiItem {
    public String path;
    public boolean selected;
}
