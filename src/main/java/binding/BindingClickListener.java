package binding;

/** The bindings' debounced {@link ClickListener} under the name the uploader test screen uses. */
public abstract class BindingClickListener extends ClickListener {
}
