/*
 * Element callback that ignores the accepted object and calls ElementContainerView.handleAccept
 * for its stored container, passing null as the second argument.
 */
package ui.camera;

import com.seltanex.soltefen.views.camera.sticker.ElementContainerView;

public final class ContainerAcceptListener implements ElementContainerView.ElementCallback {
  public final ElementContainerView container;

  public ContainerAcceptListener(ElementContainerView container) {
    this.container = container;
  }

  @Override
  public final void accept(Object it) {
    ElementContainerView.handleAccept(this.container, null);
  }
}
