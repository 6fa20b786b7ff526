package camera;

/**
 * Marker view factory creation.
 */
public interface MarkerViewFactory extends ViewFactory {
}
