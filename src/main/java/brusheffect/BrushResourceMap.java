package brusheffect;

/** SKELETON: issue 7 completes it. */
public class BrushResourceMap {
}
