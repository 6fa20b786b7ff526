/*
 * Wires a BravaVanMainBottomMenu to its views. It looks up five menu views by id and gives each a
 * debounced click listener that passes the clicked view to target.clickMenuItem. It then fills
 * target.btns with the first four as tab items. unbind undoes this: it clears btns, removes every
 * listener and drops the view references, and calling it twice throws. Build it on the UI thread
 * once the target's views exist, since each lookup is required and fails when an id is absent.
 */
package com.seltanex.soltefen.views.bravavan.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class BravaVanMainBottomMenu_ViewBinding implements Unbinder {
  private BravaVanMainBottomMenu target;

  /**
   * These five view fields exist so that unbind can detach the listeners it set.
   */
  private View view2131296707;

  private View view2131296708;

  private View view2131296709;

  private View view2131296710;

  private View view2131296711;

  @UiThread
  public BravaVanMainBottomMenu_ViewBinding(BravaVanMainBottomMenu target) {
    // Uses the target itself as the view source, so every id must be found inside the target's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public BravaVanMainBottomMenu_ViewBinding(final BravaVanMainBottomMenu target, View source) {
    this.target = target;

    View view;
    // Throws instead of returning null when the id is absent; the quoted description is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.bravavan_main_tab_menu_1, "method 'clickMenuItem'");
    view2131296707 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches clickMenuItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_main_tab_menu_2, "method 'clickMenuItem'");
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_main_tab_menu_3, "method 'clickMenuItem'");
    view2131296709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bravavan_main_tab_menu_4, "method 'clickMenuItem'");
    view2131296710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMenuItem(clicked);
      }
    });
    // The add button shares the same handler but is not put in btns, so clickMenuItem has to tell
    // it apart from the four tabs by the clicked view.
    view = Utils.findRequiredView(source, R.id.bravavan_main_tab_menu_add, "method 'clickMenuItem'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMenuItem(clicked);
      }
    });
    // This order fixes tab indexes 0 to 3. It must match the switch in clickMenuItem and the icon
    // and name tables. Each view must be a BravaVanHomeTabItem or the lookup throws.
    target.btns = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.bravavan_main_tab_menu_1, "field 'btns'", BravaVanHomeTabItem.class), Utils.findRequiredViewAsType(source, R.id.bravavan_main_tab_menu_2, "field 'btns'", BravaVanHomeTabItem.class), Utils.findRequiredViewAsType(source, R.id.bravavan_main_tab_menu_3, "field 'btns'", BravaVanHomeTabItem.class), Utils.findRequiredViewAsType(source, R.id.bravavan_main_tab_menu_4, "field 'btns'", BravaVanHomeTabItem.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    BravaVanMainBottomMenu target = this.target;
    // A second unbind finds target null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above trip on any later call, even if a step below
    // throws.
    this.target = null;

    target.btns = null;

    // Removing the listeners drops the anonymous handlers that hold the target, so the menu is no
    // longer reachable through its views.
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
