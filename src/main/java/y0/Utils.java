package y0;

/**
 * The bindings' view finder under the name {@code Utils}, for the bindings that call both the
 * full names (findRequiredViewAsType, castView …) and the short ones ({@code e}, {@code d},
 * {@code b}) of {@link d}.
 */
public class Utils extends d {

    private Utils() {
    }
}
