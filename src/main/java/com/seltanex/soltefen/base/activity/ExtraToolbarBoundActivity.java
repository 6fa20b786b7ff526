/*
 * Base activity that places each screen's layout inside a shared toolbar layout and lets
 * subclasses control the back button, content overlap and bar transparency. setContentView must be
 * called first. It inflates the shared frame, adds the screen's layout to its content container,
 * binds both views, then sets up the toolbar and the status bar colour. The layout-rule methods
 * depend on that bound container.
 */
package com.seltanex.soltefen.base.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;

public class ExtraToolbarBoundActivity extends AppCompatBaseActivity implements Runnable {

    public boolean actionBarColorChanged;
    @BindView(R.id.root)
    ViewGroup mRoot;
    @BindView(R.id.activity_content_layout_container)
    FrameLayout activityContentLayoutContainer;

    public void resetToolbar() {
        getHeaderHelper().setBackIcon(null);
        getHeaderHelper().setBackButtonVisible(false);
    }

    /**
     * Runs onDelayedRun, which does nothing unless overridden, so the activity itself can serve as
     * a Runnable.
     */
    @Override
    public void run() {
        onDelayedRun();
    }

    public void onDelayedRun() {
    }

    @Override
    public void setContentView(int layoutId) {
        // The given layout is inflated into the content container of the shared toolbar layout
        super.setContentView(R.layout.raldevio_activity_style_2);
        LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.activity_content_layout_container));
        // Binding comes after both inflations so that root and the content container can be found.
        ButterKnife.bind(this);
        setupToolbar();
		applyStatusBarColor(R.color.soltefen_main);
    }

    /**
     * True removes the BELOW rule, so the container starts at the top of the root layout and
     * overlaps the toolbar; false places it under action_bar.
     */
    public void setContentBelowActionBar(boolean below) {
        if (below)
            ((RelativeLayout.LayoutParams) activityContentLayoutContainer.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        else
            ((RelativeLayout.LayoutParams) activityContentLayoutContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.action_bar);
    }

    /**
     * True lets the content fill the screen under the toolbar (the same as
     * setContentBelowActionBar(true)); false starts it below the toolbar.
     */
    public void setToolbarOverlay(boolean overlay) {
        setContentBelowActionBar(overlay);
    }

    public void setActionBarBackBtnColor(@ColorRes int resColor) {
        setActionBarBackBtnReallyColor(ResourceUtils.getColor(resColor));
    }

    /**
     * Takes a colour value, not a resource id, and SRC_ATOP tints only the icon's opaque pixels.
     * The flag lets onDestroy restore the icon to black.
     */
    public void setActionBarBackBtnReallyColor(@ColorInt int resColor) {
        actionBarColorChanged = true;
        Drawable d = ResourceUtils.getDrawable(R.drawable.back_button);
        d.setColorFilter(resColor, PorterDuff.Mode.SRC_ATOP);
        getHeaderHelper().setBackIcon(d);
    }

    public void resetActionBarDefault() {
        getHeaderHelper().setBackButtonVisible(true);
        setActionBarBackBtnReallyColor(Color.BLACK);
    }

    /**
     * Content overlaps the toolbar, and the toolbar background becomes transparent so the content
     * shows through it.
     */
    public void setActionBarTransparent(){
        setContentBelowActionBar(true);
        getHeaderHelper().setBackgroundColorRes(R.color.transparent);
    }

    @Override
    public void setStatusBarTransparent() {
        Window window = getWindow();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content extend behind the status bar, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionBarColorChanged)
            setActionBarBackBtnReallyColor(Color.BLACK);
    }
}
