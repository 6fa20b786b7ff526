/*
 * Connects `MapAttackView` to its inflated layout. It assigns the two arrow and icon image fields
 * and attaches click and long-click listeners on the button, which forward to `onAttack` and
 * `OnLongClick`. The click listener is ButterKnife's debouncing one, which ignores rapid repeated
 * taps. `unbind` nulls the fields and detaches both listeners, and calling it a second time
 * throws.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class MapAttackView_ViewBinding implements Unbinder {
  private MapAttackView target;

  private View btnAttack;

  public MapAttackView_ViewBinding(MapAttackView target) {
    // Uses the target view itself as the root to search for the child views.
    this(target, target);
  }

  public MapAttackView_ViewBinding(final MapAttackView target, View source) {
    this.target = target;

    target.ivAttackArrow = Utils.findRequiredViewAsType(source, R.id.ivAttackArrow, "field 'ivAttackArrow'", ImageView.class);
    target.ivAttack = Utils.findRequiredViewAsType(source, R.id.ivAttack, "field 'ivAttack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAttack, "method 'onAttack' and method 'OnLongClick'");
    btnAttack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttack(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapAttackView target = this.target;
    // Clearing `target` first makes a second unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAttackArrow = null;
    target.ivAttack = null;

    btnAttack.setOnClickListener(null);
    btnAttack.setOnLongClickListener(null);
    btnAttack = null;
  }
}
