/*
 * Base activity that wraps a subclass's layout inside a shared frame. That frame holds a
 * coordinator layout, a scrim-insets layout for the status bar, and a content container below the
 * toolbar. setContentView inflates the frame and places the subclass layout in the container. It
 * then binds views with both binder styles and initializes the toolbar. The other methods move the
 * content relative to the status bar and the action bar by rewriting top margins, so they need the
 * bound fields and must not run before setContentView.
 */
package com.seltanex.soltefen.views.impl.activity;

import android.support.annotation.LayoutRes;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class ExtraToolbarBoundActivity extends AppCompatBaseActivity{
    @BindView(R.id.activityContentLayout)
    public RelativeLayout activityContentLayout;
    @BindView(R.id.activityContentLayoutContainer)
    FrameLayout activityContentLayoutContainer;
    @BindView(R.id.scrimInsetsFrameLayout)
    public ScrimInsetsFrameLayout scrimInsetsFrameLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The frame layout always replaces the requested one. The subclass layout is attached
        // inside activityContentLayoutContainer, so subclass views become children of that
        // container.
        super.setContentView(R.layout.activity_with_extra_toolbar_layout);
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup)findViewById(R.id.activityContentLayoutContainer), true);

        // Both binders run after inflation so that fields from both annotation styles are filled.
        // initToolbar is called last, once both have assigned the view fields.
        ButterKnife.bind(this);
        // Subclasses still written with ButterKnife 7's @Bind are bound by their $$ViewBinder.
        binding.ButterKnife.bind(this);
        initToolbar();
    }

    /**
     * With overlay, the scrim layout starts at the top of the window (margin 0) and sits under the
     * status bar. Without it, the top margin equals DeviceUtils.statusBarHeight, so content starts
     * below the bar.
     */
    public void setStatusOverlayOverlay(boolean overlay){
        if (overlay) {
            CoordinatorLayout.LayoutParams rlParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) scrimInsetsFrameLayout.getLayoutParams();
            rlParams.topMargin = 0;
            scrimInsetsFrameLayout.setLayoutParams(rlParams);
        } else{
            CoordinatorLayout.LayoutParams rlParams = (android.support.design.widget.CoordinatorLayout.LayoutParams) scrimInsetsFrameLayout.getLayoutParams();
            rlParams.topMargin = DeviceUtils.statusBarHeight;
            scrimInsetsFrameLayout.setLayoutParams(rlParams);
        }
    }

    @Override
    public void setStatusBarTransparent() {
        super.setStatusBarTransparent();
        // This only applies from Lollipop on. fitsSystemWindows is set only when the scrim layout
        // is already bound; the margin change that follows does not check for null.
        if(DeviceUtils.isUpAsLollipop()){
            if(scrimInsetsFrameLayout!=null)
                scrimInsetsFrameLayout.setFitsSystemWindows(true);
            setStatusOverlayOverlay(true);
        }
    }

    /**
     * Fresh full-size params replace any existing ones. With overlay the content fills the area
     * under the toolbar. Without it, the content is pushed down by R.dimen.actionbar_height
     * converted to int, which truncates any fractional pixels.
     */
    public void setToolbarOverlay(boolean overlay){
        if (overlay) {
            android.widget.RelativeLayout.LayoutParams rlParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activityContentLayoutContainer.setLayoutParams(rlParams);
        } else{
            android.widget.RelativeLayout.LayoutParams rlParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlParams.topMargin = (int) ResourceUtils.getDimension(R.dimen.actionbar_height);
            activityContentLayoutContainer.setLayoutParams(rlParams);
        }
    }
}
