/*
 * Element callback that ignores the accepted object and calls ElementContainerView.handleRemove
 * for its stored container, passing null as the second argument.
 */
package ui.camera;

import com.seltanex.soltefen.views.camera.sticker.ElementContainerView;

public final class ContainerRemoveListener implements ElementContainerView.ElementCallback {
  public final ElementContainerView container;

  public ContainerRemoveListener(ElementContainerView container) {
    this.container = container;
  }

  @Override
  public final void accept(Object it) {
    ElementContainerView.handleRemove(this.container, null);
  }
}
