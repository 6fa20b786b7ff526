/*
 * Fills and clears the three bound view fields of FamiLogoView for ButterKnife. The constructor
 * looks each view up by id in the source view, and unbind nulls the fields so the binding can be
 * released once.
 */
package com.seltanex.soltefen.views.familytree.circle.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;

public class FamiLogoView_ViewBinding implements Unbinder {
  private FamiLogoView target;

  public FamiLogoView_ViewBinding(FamiLogoView target) {
    // When a view binds itself, the view is both the target whose fields are set and the tree
    // searched for the ids.
    this(target, target);
  }

  public FamiLogoView_ViewBinding(FamiLogoView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view found has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.RVChain = Utils.findRequiredViewAsType(source, R.id.RVChain, "field 'RVChain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamiLogoView target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.RVChain = null;
  }
}
