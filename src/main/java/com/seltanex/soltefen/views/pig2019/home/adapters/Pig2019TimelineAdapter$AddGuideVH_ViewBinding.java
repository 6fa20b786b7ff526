/*
 * Connects an AddGuideVH to its inflated item view. The constructor fills the holder's four card
 * containers and sends the add-child and add-pet button clicks to the holder's methods through
 * ButterKnife's debouncing listeners. unbind reverses this once: it nulls the holder fields and
 * removes both listeners.
 */
package com.seltanex.soltefen.views.pig2019.home.adapters;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class Pig2019TimelineAdapter$AddGuideVH_ViewBinding implements Unbinder {
  private Pig2019TimelineAdapter.AddGuideVH target;

  /**
   * This field and the next hold the two buttons only so unbind can remove their listeners; the
   * holder has no field for either button.
   */
  private View view2131365032;

  private View view2131365035;

  public Pig2019TimelineAdapter$AddGuideVH_ViewBinding(final Pig2019TimelineAdapter.AddGuideVH target,
      View source) {
    this.target = target;

    View view;
    target.mChildLite = Utils.findRequiredViewAsType(source, R.id.pig_2019_add_guide_add_child_lite, "field 'mChildLite'", ViewGroup.class);
    target.mChildFull = Utils.findRequiredViewAsType(source, R.id.pig_2019_add_guide_add_child_full, "field 'mChildFull'", ViewGroup.class);
    target.mPetLite = Utils.findRequiredViewAsType(source, R.id.pig_2019_add_guide_add_pet_lite, "field 'mPetLite'", ViewGroup.class);
    target.mPetFull = Utils.findRequiredViewAsType(source, R.id.pig_2019_add_guide_add_pet_full, "field 'mPetFull'", ViewGroup.class);
    // The button lookup is also required, so a layout without this id throws here instead of
    // leaving the click unwired.
    view = Utils.findRequiredView(source, R.id.pig_2019_add_guide_add_child_btn, "method 'clickAddChildBtn'");
    view2131365032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddChildBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pig_2019_add_guide_add_pet_btn, "method 'clickPetChildBtn'");
    view2131365035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPetChildBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Pig2019TimelineAdapter.AddGuideVH target = this.target;
    // Clearing target below makes a second unbind throw here, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChildLite = null;
    target.mChildFull = null;
    target.mPetLite = null;
    target.mPetFull = null;

    view2131365032.setOnClickListener(null);
    view2131365032 = null;
    view2131365035.setOnClickListener(null);
    view2131365035 = null;
  }
}
