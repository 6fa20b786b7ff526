/*
 * Binds R.layout.recycler_list: a ConstraintLayout root with a RecyclerView list and two
 * LinearLayouts. inflate builds and optionally attaches the tree, then bind looks up the three
 * children in order and throws with the resource name of the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltanex.soltefen.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Filled from R.id.no_data_layout; the field name joins the words differently from the id.
   */
  @NonNull
  public final LinearLayout nodataLayout;

  /**
   * Filled from the camelCase id R.id.tipsLayout, unlike the snake_case no_data_layout.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull LinearLayout nodataLayout, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.list = list;
    this.nodataLayout = nodataLayout;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false takes layout params from it without attaching, so the root is
    // added at most once; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Worked case: if list and tipsLayout are both absent, the block exits at list, so the message
    // names list.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout nodataLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodataLayout == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new RecyclerListBinding((ConstraintLayout) rootView, list, nodataLayout, tipsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
