package y0;

/** {@link b_2} under the name the family-tree invite bindings use; they override {@code b(View)}. */
public abstract class DebouncingOnClickListener extends b_2 {
}
