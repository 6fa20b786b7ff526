/*
 * Wraps the inflated product_variant_select_panel view tree in a holder that exposes its close and
 * logo images, two FlowLayout containers, the confirm text and four info texts as final fields.
 * Callers get an instance through inflate, which inflates the layout and then calls bind. They can
 * also call bind directly on a view tree they already have. bind resolves each child id in a fixed
 * order and passes them all to the private constructor, so an instance exists only when every view
 * was found. The root must be a LinearLayout, and layoutVariant is that same root object rather
 * than a separate child.
 */
package com.seltanex.soltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;

public final class ProductVariantSelectPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout before storing it, so a root of any
   * other type never reaches this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgDeviceLogo;

  /**
   * Same object as rootView, because bind assigns the root itself instead of looking up a child
   * id.
   */
  @NonNull
  public final LinearLayout layoutVariant;

  @NonNull
  public final FlowLayout modelFlow;

  @NonNull
  public final TextView tbConfirm;

  @NonNull
  public final TextView tvDeviceDescription;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePrice;

  @NonNull
  public final TextView tvVariantName;

  @NonNull
  public final FlowLayout variantFlow;

  @NonNull
  public final View viewTopBg;

  private ProductVariantSelectPanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgDeviceLogo,
      @NonNull LinearLayout layoutVariant, @NonNull FlowLayout modelFlow,
      @NonNull TextView tbConfirm, @NonNull TextView tvDeviceDescription,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDevicePrice,
      @NonNull TextView tvVariantName, @NonNull FlowLayout variantFlow, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgDeviceLogo = imgDeviceLogo;
    this.layoutVariant = layoutVariant;
    this.modelFlow = modelFlow;
    this.tbConfirm = tbConfirm;
    this.tvDeviceDescription = tvDeviceDescription;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePrice = tvDevicePrice;
    this.tvVariantName = tvVariantName;
    this.variantFlow = variantFlow;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVariantSelectPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and the root's XML layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductVariantSelectPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet it still gets the parent so it can build
    // matching LayoutParams; the addView below does any attaching. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.product_variant_select_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductVariantSelectPanelBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so when a break leaves the labeled block it still
    // names the view that was missing.
    int id;
    // Lookups run in declaration order, and the first absent id breaks out to the throw below. For
    // example, if img_close exists but img_device_logo does not, id is R.id.img_device_logo and no
    // later lookups run.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_device_logo;
      ImageView imgDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceLogo == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as layoutVariant. A root that is not a LinearLayout
      // fails this cast with ClassCastException before model_flow or any later id is checked.
      LinearLayout layoutVariant = (LinearLayout) rootView;

      id = R.id.model_flow;
      FlowLayout modelFlow = ViewBindings.findChildViewById(rootView, id);
      if (modelFlow == null) {
        break missingId;
      }

      id = R.id.tb_confirm;
      TextView tbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tbConfirm == null) {
        break missingId;
      }

      id = R.id.tv_device_description;
      TextView tvDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDescription == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_price;
      TextView tvDevicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePrice == null) {
        break missingId;
      }

      id = R.id.tv_variant_name;
      TextView tvVariantName = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantName == null) {
        break missingId;
      }

      id = R.id.variant_flow;
      FlowLayout variantFlow = ViewBindings.findChildViewById(rootView, id);
      if (variantFlow == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      return new ProductVariantSelectPanelBinding((LinearLayout) rootView, imgClose, imgDeviceLogo,
          layoutVariant, modelFlow, tbConfirm, tvDeviceDescription, tvDeviceName, tvDevicePrice,
          tvVariantName, variantFlow, viewTopBg);
    }
    // Turns the numeric id back into its package:type/name resource name for the message, and
    // reports the failure as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
