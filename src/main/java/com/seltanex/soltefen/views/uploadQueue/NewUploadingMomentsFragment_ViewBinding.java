/*
 * Connects NewUploadingMomentsFragment's fields to the views of its layout and routes the clicks
 * of its three buttons to the fragment's onClick. The constructor looks up each view by id under
 * the given root; a missing view or one of the wrong type fails at once, and the quoted field name
 * ends up in the error message. The button views are also kept here so unbind can later detach
 * their listeners. unbind may run once; it clears every field and listener, then lets the base
 * class clear its own.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase_ViewBinding;
import com.seltanex.soltefen.views.util.AppMainProgressBar;

public class NewUploadingMomentsFragment_ViewBinding extends FragmentBase_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
     */
    private NewUploadingMomentsFragment target;

    /**
     * Button views kept only so unbind can remove their click listeners.
     */
    private View view2131298844;
    private View view2131298842;
    private View view2131299074;

    @UiThread
    public NewUploadingMomentsFragment_ViewBinding(final NewUploadingMomentsFragment target, View source) {
        // The base class binds the fields it declares before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        target.loadingPB = Utils.findRequiredViewAsType(source, R.id.uploading_loading_PB, "field 'loadingPB'", AppMainProgressBar.class);
        target.uploadingListView = Utils.findRequiredViewAsType(source, R.id.uploadingListView, "field 'uploadingListView'", RecyclerView.class);
        target.bottomProcessStateRL = Utils.findRequiredViewAsType(source, R.id.upload_bottom_state_RL, "field 'bottomProcessStateRL'", RelativeLayout.class);
        target.tvprocess = Utils.findRequiredViewAsType(source, R.id.tvUploadQueueProgress, "field 'tvprocess'", TextView.class);
        target.tvUploadQueueFailed = Utils.findRequiredViewAsType(source, R.id.tvUploadQueueFailed, "field 'tvUploadQueueFailed'", TextView.class);
        // The untyped lookup is used because the raw view is needed for the listener; castView
        // then checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn' and method 'onClick'");
        target.pauseAllBtn = Utils.castView(view, R.id.tvUploadQueuePauseAll, "field 'pauseAllBtn'", TextView.class);
        view2131298844 = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to the
        // fragment's single onClick, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn' and method 'onClick'");
        target.cancelAllBtn = Utils.castView(view, R.id.tvUploadQueueCancelAll, "field 'cancelAllBtn'", TextView.class);
        view2131298842 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View, matching the fragment's field type, so no cast is needed.
        target.errorTipsLL = Utils.findRequiredView(source, R.id.uploadingTopTipsView, "field 'errorTipsLL'");
        target.errorTipsIV = Utils.findRequiredViewAsType(source, R.id.uploadingTopTipsIV, "field 'errorTipsIV'", ImageView.class);
        target.errorTipsTV = Utils.findRequiredViewAsType(source, R.id.uploadingTopTipsTV, "field 'errorTipsTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn' and method 'onClick'");
        target.errorTipsBtn = Utils.castView(view, R.id.uploadingTopTipsBtn, "field 'errorTipsBtn'", TextView.class);
        view2131299074 = view;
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
        // A second call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the fragment holding no references to views of the layout
        // being torn down.
        target.loadingPB = null;
        target.uploadingListView = null;
        target.bottomProcessStateRL = null;
        target.tvprocess = null;
        target.tvUploadQueueFailed = null;
        target.pauseAllBtn = null;
        target.cancelAllBtn = null;
        target.errorTipsLL = null;
        target.errorTipsIV = null;
        target.errorTipsTV = null;
        target.errorTipsBtn = null;
        target.pgbProgress = null;
        target.emptyLayout = null;

        // Detaching the listeners drops their reference to the fragment held through target.
        view2131298844.setOnClickListener(null);
        view2131298844 = null;
        view2131298842.setOnClickListener(null);
        view2131298842 = null;
        view2131299074.setOnClickListener(null);
        view2131299074 = null;

        // The base class clears its bindings last.
        super.unbind();
    }
}
