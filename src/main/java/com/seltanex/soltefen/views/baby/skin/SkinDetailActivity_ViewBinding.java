/*
 * Binds the skin detail screen's title, download and apply buttons, applied label, cover image and
 * download progress bar from a root view into the activity's fields. Clicks on the download and
 * apply buttons both go to the activity's clickView. The parent binding sets up its own views
 * first through super. unbind clears this level's fields and listeners, then hands off to the
 * parent's unbind.
 */
package com.seltanex.soltefen.views.baby.skin;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ExtraToolbarBoundActivity_ViewBinding;
import com.seltanex.soltefen.widgets.PressTextView;

public class SkinDetailActivity_ViewBinding extends ExtraToolbarBoundActivity_ViewBinding {
    private SkinDetailActivity target;

    /**
     * Held so that unbind can remove the click listener from the download button.
     */
    private View view2131297937;

    private View view2131297935;

    @UiThread
    public SkinDetailActivity_ViewBinding(SkinDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkinDetailActivity_ViewBinding(final SkinDetailActivity target, View source) {
        // The parent binding fills its own fields before this class binds the skin views.
        super(target, source);

        this.target = target;

        View view;
        target.tvSkinName = Utils.findRequiredViewAsType(source, R.id.skin_detail_title, "field 'tvSkinName'", TextView.class);
        // A required lookup fails here, with this description in the error, if the layout lacks
        // the id; the same view is then cast for the field.
        view = Utils.findRequiredView(source, R.id.skin_detail_download, "field 'downloadSkin' and method 'clickView'");
        target.downloadSkin = Utils.castView(view, R.id.skin_detail_download, "field 'downloadSkin'", PressTextView.class);
        view2131297937 = view;
        // DebouncingOnClickListener filters out repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.skin_detail_apply, "field 'applySkin' and method 'clickView'");
        target.applySkin = Utils.castView(view, R.id.skin_detail_apply, "field 'applySkin'", TextView.class);
        view2131297935 = view;
        // Both buttons share clickView, so clickView has to tell them apart by the view it is
        // passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.skinApplied = Utils.findRequiredViewAsType(source, R.id.skin_detail_applied, "field 'skinApplied'", TextView.class);
        target.skinCover = Utils.findRequiredViewAsType(source, R.id.skin_detail_cover, "field 'skinCover'", ImageView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.skin_download_progressbar, "field 'mProgressbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SkinDetailActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSkinName = null;
        target.downloadSkin = null;
        target.applySkin = null;
        target.skinApplied = null;
        target.skinCover = null;
        target.mProgressbar = null;

        // The anonymous listeners hold a reference to the activity, so removing them drops that
        // link from the views.
        view2131297937.setOnClickListener(null);
        view2131297937 = null;
        view2131297935.setOnClickListener(null);
        view2131297935 = null;

        // The parent's unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
