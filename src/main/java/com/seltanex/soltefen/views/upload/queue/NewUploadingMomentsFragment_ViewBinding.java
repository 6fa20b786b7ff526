/*
 * Connects the fragment's annotated view fields and its click handler to the inflated layout. The
 * constructor looks up each required view in source, casts it to the field's type and stores it on
 * target; for the four clickable views it also adds a debouncing listener that forwards to
 * target.onClick. Those four views are also kept here so that unbind can detach their listeners.
 * unbind clears target, sets every fragment field back to null, removes the listeners and then
 * calls the base unbind; a second call throws IllegalStateException.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.widgets.AppMainProgressBar;

public class NewUploadingMomentsFragment_ViewBinding extends FragmentBase_ViewBinding {
  private NewUploadingMomentsFragment target;

  /**
   * Holds the pause-all view so that unbind can remove its click listener; the three fields below
   * do the same for cancel-all, start-all and the tip button.
   */
  private View view7f0a1109;

  private View view7f0a1107;

  private View view7f0a110b;

  private View view7f0a12ce;

  public NewUploadingMomentsFragment_ViewBinding(final NewUploadingMomentsFragment target,
      View source) {
    // The base binding runs first, for the fields declared in FragmentBase.
    super(target, source);

    this.target = target;

    View view;
    target.loadingPB = Utils.findRequiredViewAsType(source, R.id.uploading_loading_PB, "field 'loadingPB'", AppMainProgressBar.class);
    target.uploadingListView = Utils.findRequiredViewAsType(source, R.id.uploadingListView, "field 'uploadingListView'", RecyclerView.class);
    target.bottomProcessStateRL = Utils.findRequiredViewAsType(source, R.id.upload_bottom_state_RL, "field 'bottomProcessStateRL'", RelativeLayout.class);
    target.tvprocess = Utils.findRequiredViewAsType(source, R.id.tvUploadQueueProgress, "field 'tvprocess'", TextView.class);
    target.tvUploadQueueFailed = Utils.findRequiredViewAsType(source, R.id.tvUploadQueueFailed, "field 'tvUploadQueueFailed'", TextView.class);
    // The same view is used both as a field and as a click source. The description string names
    // both and is used in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn' and method 'onClick'");
    target.pauseAllBtn = Utils.castView(view, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn'", TextView.class);
    view7f0a1109 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn' and method 'onClick'");
    target.cancelAllBtn = Utils.castView(view, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn'", TextView.class);
    view7f0a1107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUploadQueueStartAll, "field 'startAllBtn' and method 'onClick'");
    target.startAllBtn = Utils.castView(view, R.id.tvUploadQueueStartAll, "field 'startAllBtn'", TextView.class);
    view7f0a110b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // errorTipsLL and emptyLayout are declared as plain View, so they are bound without a cast.
    target.errorTipsLL = Utils.findRequiredView(source, R.id.uploadingTopTipsView, "field 'errorTipsLL'");
    target.errorTipsIV = Utils.findRequiredViewAsType(source, R.id.uploadingTopTipsIV, "field 'errorTipsIV'", ImageView.class);
    target.errorTipsTV = Utils.findRequiredViewAsType(source, R.id.uploadingTopTipsTV, "field 'errorTipsTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn' and method 'onClick'");
    target.errorTipsBtn = Utils.castView(view, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn'", TextView.class);
    view7f0a12ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.pgbProgress, "field 'pgbProgress'", ProgressBar.class);
    target.emptyLayout = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'emptyLayout'");
  }

  @Override
  public void unbind() {
    NewUploadingMomentsFragment target = this.target;
    // Guards against a second unbind, since target has already been cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingPB = null;
    target.uploadingListView = null;
    target.bottomProcessStateRL = null;
    target.tvprocess = null;
    target.tvUploadQueueFailed = null;
    target.pauseAllBtn = null;
    target.cancelAllBtn = null;
    target.startAllBtn = null;
    target.errorTipsLL = null;
    target.errorTipsIV = null;
    target.errorTipsTV = null;
    target.errorTipsBtn = null;
    target.pgbProgress = null;
    target.emptyLayout = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners that call target.
    view7f0a1109.setOnClickListener(null);
    view7f0a1109 = null;
    view7f0a1107.setOnClickListener(null);
    view7f0a1107 = null;
    view7f0a110b.setOnClickListener(null);
    view7f0a110b = null;
    view7f0a12ce.setOnClickListener(null);
    view7f0a12ce = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
