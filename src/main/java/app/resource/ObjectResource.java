package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} that wraps a single object; its size is always 1 and recycling does nothing.
 */
public abstract class ObjectResource<T> implements Resource<T> {
  public final T value;

  /**
   * Null is rejected here, so get() and getResourceClass() never need their own null checks.
   */
  public ObjectResource(T value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class<T> getResourceClass() {
    // This is the runtime class of value, which can be a subclass of T.
    return (Class<T>) value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
