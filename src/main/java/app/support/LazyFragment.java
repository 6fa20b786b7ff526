package app.support;

/**
 * Page fragment of the photo viewers and pickers; the same as {@link LazyPageFragment}, which
 * reports through {@link #onVisible} / {@link #onInvisible} when the user starts and stops
 * seeing the page.
 */
public abstract class LazyFragment extends LazyPageFragment {
}
