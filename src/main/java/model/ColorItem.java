/*
 * A colour string for the swatches, with a selected flag given at construction.
 */
package model;

/** A text colour, "#RRGGBB". */
public class ColorItem {
    public String color;
    public boolean selected;

    public ColorItem(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
