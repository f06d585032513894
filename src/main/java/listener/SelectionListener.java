package listener;

/** Told when an emoji is picked or unpicked. */
public interface SelectionListener {
    void onSelectionChanged(String path, boolean isSelected);
}
