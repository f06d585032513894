package model;

/** A background picture in the assets. */
public class BackgroundItem {
    public String path;
    public boolean selected;
}
